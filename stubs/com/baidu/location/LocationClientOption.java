// Stand-in for the Baidu location SDK: the options a LocationClient is started with.
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String coorType = "bd09ll";
	/** Milliseconds between scheduled fixes; below 1000 only one fix per start or request. */
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/**
	 * Stored only; fixes are never converted to this type, unlike the SDK.
	 */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
