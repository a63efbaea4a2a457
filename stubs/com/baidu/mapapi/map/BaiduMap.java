// Stand-in for the Baidu map SDK: keeps the status, own position and overlays a MapView is given and reports status changes to its listener.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes are reported on the main thread after the call returns, as a drawn map reports them once
 * it has moved; an animated change takes effect at that point.
 */
public class BaiduMap {

	/** The map opens on the centre of Beijing at city zoom. */
	static final LatLng DEFAULT_CENTRE = new LatLng(39.915119, 116.403963);

	final MapView mapView;
	final Handler handler = new Handler(Looper.getMainLooper());
	MapStatus status = new MapStatus(DEFAULT_CENTRE, 12f);
	OnMapStatusChangeListener statusListener;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	final List<MarkerOptions> overlays = new ArrayList<MarkerOptions>();
	InfoWindow infoWindow;
	boolean destroyed;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
		handler.post(new MapStatusReport(this, null));
	}

	public void animateMapStatus(MapStatusUpdate update) {
		handler.post(new MapStatusReport(this, update));
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.statusListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		this.myLocationData = data;
	}

	public void addOverlay(MarkerOptions options) {
		overlays.add(options);
	}

	/** Shows the window's view on the map, in place of any window shown before. */
	public void showInfoWindow(InfoWindow window) {
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
		}
		infoWindow = window;
		window.view.setOnClickListener(new InfoWindowClickForwarder(window));
		mapView.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public Projection getProjection() {
		return new Projection(mapView, status);
	}

	public interface OnMapStatusChangeListener {

		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}
}
