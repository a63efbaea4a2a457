// Stand-in for the Baidu location SDK: a device that reports this machine's test position, set by the system properties dalvinix.location.lat / dalvinix.location.lng.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixes reach the listeners on the main thread: one after start, one per request, and one every
 * scan span while started when the option sets a span of at least a second.
 */
public final class LocationClient {

	/** The test position (bd09ll), near 天安门 in Beijing, among the search stand-in's place data. */
	static final String DEFAULT_LAT = "39.915119";
	static final String DEFAULT_LNG = "116.403963";
	/**
	 * Every fix reports this radius, where the SDK reports each fix's own accuracy.
	 */
	static final float RADIUS = 30f;

	final Context context;
	final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	final Handler handler = new Handler(Looper.getMainLooper());
	LocationClientOption option = new LocationClientOption();
	boolean started;
	private final FixReport scheduledFix = new FixReport(this, true);

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(scheduledFix);
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (started) {
			handler.post(new FixReport(this, false));
		}
	}

	public void requestOfflineLocation() {
		requestLocation();
	}

	/** The position from the settings, read at each fix so a test can move the device. */
	static BDLocation currentFix() {
		double lat = Double.parseDouble(System.getProperty("dalvinix.location.lat", DEFAULT_LAT));
		double lng = Double.parseDouble(System.getProperty("dalvinix.location.lng", DEFAULT_LNG));
		return new BDLocation(lat, lng, RADIUS);
	}
}
