/*
 * Confirms a location choice. If lastKeyword matches a listed address title, that row's address
 * and JSON-encoded LatLng are returned with result code 13. Otherwise the point under the map's
 * centre is sent for reverse geocoding, and no reply is handled in this listener.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.dalvinix.core.R;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Utils;

final class MeetingLocationConfirmListener implements View.OnClickListener {

    final MeetingLocationActivity activity;

    MeetingLocationConfirmListener(MeetingLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isLoading is set before either branch, and the progress dialog is closed here only on a
        // match; on the geocode path it stays open.
        activity.isLoading = true;
        DialogHelper.showProgress(activity.context, activity.getString(R.string.get_location_info));
        boolean userInput = false;
        for (int i = 0; i < activity.addressTitles.size(); i++) {
            if (activity.lastKeyword.equals(activity.addressTitles.get(i))) {
                userInput = true;
                DialogHelper.closeProgress();
                Intent intent = new Intent();
                // When the keyword equals locationLabel, the row's subtitle is returned as the
                // address instead of the label itself.
                if (activity.lastKeyword.equals(activity.locationLabel)) {
                    activity.lastKeyword = activity.addressSubtitles.get(i);
                }
                intent.putExtra("address", activity.lastKeyword);
                intent.putExtra("geoPoint", Utils.json(activity.addressLatLngs.get(i)));
                LogUtils.e("TAG", "onClick " + activity.addressLatLngs.get(i));
                activity.setResult(13, intent);
                activity.finish();
            }
        }
        if (!userInput) {
            LatLng position = activity.baiduMap.getProjection().fromScreenLocation(
                    new Point(activity.mapView.getWidth() / 2, activity.mapView.getHeight() / 2));
            activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(position));
        }
    }
}
