// Stand-in for the Baidu search SDK: one place of a search answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public String name;
	public String uid;
	public String address;
	public String city;
	public String phoneNum;
	public POITYPE type;
	public LatLng location;
	public boolean isPano;
	public boolean hasCaterDetails;

	/** The "type" number of the place data: 0 a place, 1 a bus line, 2 a subway line. */
	public enum POITYPE {
		POINT(0), BUS_LINE(1), SUBWAY_LINE(2);

		private final int value;

		POITYPE(int value) {
			this.value = value;
		}

		/** Gives null for a number that names no type. */
		public static POITYPE fromInt(int value) {
			for (POITYPE type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}
}
