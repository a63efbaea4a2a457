/*
 * On click, takes the map coordinate under the centre of the map view and starts a reverse-geocode
 * lookup for it, showing a progress dialog while it runs.
 */
package com.dalvinix.core.activity;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.dalvinix.core.R;
import com.dalvinix.core.utils.DialogHelper;

final class LocationChooseLocateListener implements View.OnClickListener {

    final LocationChooseActivity activity;

    LocationChooseLocateListener(LocationChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reverse-geocode the point at the center of the map view
        LatLng point = activity.baiduMap.getProjection().fromScreenLocation(
                new Point(activity.mapView.getWidth() / 2, activity.mapView.getHeight() / 2));
        // The lookup is asynchronous and this method never closes the dialog it opens.
        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        DialogHelper.showProgress(activity.context, activity.getString(R.string.get_location_info));
    }

}
