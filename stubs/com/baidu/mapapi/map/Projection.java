// Stand-in for the Baidu map SDK: turns a pixel of the map view into the point shown there, around the centre at the current zoom.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

	final MapView mapView;
	final MapStatus status;

	Projection(MapView mapView, MapStatus status) {
		this.mapView = mapView;
		this.status = status;
	}

	/** The view's centre pixel is the status target; a 256-pixel tile spans 360/2^zoom degrees. */
	public LatLng fromScreenLocation(Point point) {
		double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, status.zoom));
		double dx = point.x - mapView.getWidth() / 2;
		double dy = point.y - mapView.getHeight() / 2;
		double lng = status.target.longitude + dx * degreesPerPixel;
		double lat = status.target.latitude - dy * degreesPerPixel * Math.cos(Math.toRadians(status.target.latitude));
		return new LatLng(lat, lng);
	}
}
