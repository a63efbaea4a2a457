/*
 * Wraps one location client whose fixes go to LocationReceiver, which stores them in the user
 * session and sets the located flag. startLocation builds and configures the client once and then
 * starts it. requestLocation asks for a new fix if the client is running and starts it otherwise.
 * stopLocation stops and discards the client, so the next start builds a fresh one.
 */
package com.dalvinix.core.media;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.LogUtils;

public class LocationHelper {

	static final String TAG = LocationHelper.class.getSimpleName();
	
	private static LocationHelper instance;
	
	private LocationClient locClient;
	
	/**
	 * Set only by LocationReceiver and never cleared, not even by stopLocation.
	 */
	boolean located;
	
	private LocationHelper() { }
	
	public static LocationHelper getInstance() {
		if(instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}
	
	public final void startLocation() {
		if(locClient == null) {
			locClient = new LocationClient(SysApplication.getContext());
			locClient.registerLocationListener(new LocationReceiver(this));
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(300 * 1000);// 最快5分钟更新一次
			locClient.setLocOption(option);
			locClient.requestOfflineLocation();
		}
		if(!locClient.isStarted()) {
			locClient.start();
		}
	}
	
	public final boolean isLocated() {
		return located;
	}
	
	public final void requestLocation() {
		if(locClient == null) {
			LogUtils.d("log", "locClient is null or not started");
			startLocation();
		} else {
			if(locClient.isStarted()) {
				locClient.requestLocation();
			} else {
				locClient.start();
			}
		}
	}
	
	public final void stopLocation() {
		if(locClient != null) {
			locClient.stop();
			locClient = null;
		}
	}
}
