/*
 * Receives fixes for LocationHelper and stores each usable one as a "longitude,latitude" string.
 */
package com.dalvinix.core.media;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.LogUtils;

final class LocationReceiver implements BDLocationListener {
	
	final LocationHelper owner;
	
	LocationReceiver(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if(location != null) {
			final String gps = location.getLongitude() + "," + location.getLatitude();
			LogUtils.i(LocationHelper.TAG, "gps = " + gps);
			// A fix printed in Double exponent notation, which contains an E, is skipped, so
			// neither the session nor the flag changes.
			if(!gps.contains("E")) {
				UserSession.getInstance().setLocation(gps);
				owner.located = true;
			}
		}
	}
}
