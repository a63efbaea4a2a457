/*
 * Location callback that puts each received fix on the activity's map. It sets the my-location
 * marker, using the fix's radius as accuracy, and animates the map to center on the fix.
 */
package com.dalvinix.core.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

class MyLocationListener implements BDLocationListener {

	final LocationChooseActivity activity;
	
	MyLocationListener(LocationChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Returns early on a null fix or once the activity's map view is null.
		if (location == null || activity.mapView == null) {
			return;
		}
		
		// The direction is a fixed 100 and is not taken from the fix.
		MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
		
		activity.baiduMap.setMyLocationData(locData);
		
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
		activity.baiduMap.animateMapStatus(update);
	}

}
