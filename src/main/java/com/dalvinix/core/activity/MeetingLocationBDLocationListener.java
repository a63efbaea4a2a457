/*
 * Receives location fixes from the Baidu location client and moves the meeting-location map to
 * them. It publishes the fix as the map's my-location data, stores it on the activity as both the
 * selected and the current point, animates the map there, and then posts message 1 to the
 * activity's handler.
 */
package com.dalvinix.core.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public final class MeetingLocationBDLocationListener implements
		BDLocationListener {
	final MeetingLocationActivity activity;

	public MeetingLocationBDLocationListener(MeetingLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// Fixes that arrive empty, or after the map view is gone, are dropped before any state
		// changes.
		if (location == null || activity.mapView == null) {
			return;
		}
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		activity.baiduMap.setMyLocationData(locData);
		activity.selectedLatLng = new LatLng(location.getLatitude(), location
				.getLongitude());
		// Both fields now refer to the same LatLng instance until one of them is reassigned.
		activity.currentLatLng = activity.selectedLatLng;

		MapStatusUpdate u = MapStatusUpdateFactory
				.newLatLng(activity.selectedLatLng);
		activity.baiduMap.animateMapStatus(u);

		activity.handler.sendEmptyMessage(1);
	}

}
