/*
 * Selects a suggested address row: the row is checked in the adapter, its title becomes
 * lastKeyword, which the confirm listener later matches against addressTitles, and the map
 * animates to the row's LatLng.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

final class MeetingLocationItemClickListener implements AdapterView.OnItemClickListener {

    final MeetingLocationActivity activity;

    MeetingLocationItemClickListener(MeetingLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with an empty title are ignored entirely.
        if (!activity.addressTitles.get(position).equals("")) {
            activity.addressAdapter.setCheckedPosition(position);
            LatLng latLng = activity.addressLatLngs.get(position);
            activity.lastKeyword = activity.addressTitles.get(position);
            if (latLng != null) {
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                activity.baiduMap.animateMapStatus(mapStatusUpdate);
            }
            // followCenter is cleared even when the row has no LatLng and the map did not move.
            activity.followCenter = false;
        }
    }
}
