/*
 * Returns the tapped site with result code 2: the title as plain text, and the subtitle and LatLng
 * as JSON via Utils.json.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.utils.Utils;

final class MeetingSiteItemClickListener implements AdapterView.OnItemClickListener {

    final MeetingSiteActivity activity;

    MeetingSiteItemClickListener(MeetingSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The POI result listener fills addressTitles from each POI's address and addressSubtitles
        // from its name, so "adress_name" carries the address.
        intent.putExtra("adress_name", activity.addressTitles.get(position));
        intent.putExtra("adress_detail", (Utils.json(activity.addressSubtitles.get(position))));
        intent.putExtra("adress_poi", (Utils.json(activity.addressLatLngs.get(position))));
        activity.setResult(2, intent);
        activity.finish();
    }
}
