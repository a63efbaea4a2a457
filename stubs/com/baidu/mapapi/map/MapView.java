// Stand-in for the Baidu map SDK: a plain view holding a BaiduMap; it draws no tiles and shows only the info window it is given.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Nothing is drawn continuously, so there is nothing to pause. */
	public void onPause() {
	}

	/**
	 * Empty here as well; the SDK's MapView resumes drawing its map on this call.
	 */
	public void onResume() {
	}

	/** Stops reporting status changes and drops what the map shows. */
	public void onDestroy() {
		map.destroyed = true;
		map.handler.removeCallbacksAndMessages(null);
		map.statusListener = null;
		map.overlays.clear();
		map.infoWindow = null;
		removeAllViews();
	}
}
