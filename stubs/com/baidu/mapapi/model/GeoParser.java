// Stand-in for the Baidu search SDK: reads the "geo" text of the place data, "longitude,latitude" as the app writes positions.
package com.baidu.mapapi.model;

public class GeoParser {

	/** Gives null for an empty or malformed value. */
	public static LatLng parseLocation(String geo) {
		if (geo == null) {
			return null;
		}
		String[] parts = geo.split(",");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new LatLng(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
