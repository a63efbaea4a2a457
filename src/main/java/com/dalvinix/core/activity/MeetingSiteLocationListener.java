/*
 * Receives location fixes: each non-null fix is stored as activity.latLng and message 2 is sent,
 * the what value MeetingSiteSearchHandler answers with a nearby search around that point. A null
 * fix is ignored.
 */
package com.dalvinix.core.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

public final class MeetingSiteLocationListener implements BDLocationListener {

    final MeetingSiteActivity activity;

    public MeetingSiteLocationListener(MeetingSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            activity.latLng = new LatLng(location.getLatitude(), location.getLongitude());
            activity.handler.sendEmptyMessage(2);
        }
    }
}
