/*
 * Returns the tapped preset as a string under the extra "time" with result code 14, then finishes;
 * the value is String.valueOf of the timeList entry at that position.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MeetingTimeChangeItemClickListener implements AdapterView.OnItemClickListener {

    final MeetingTimeChangeActivity activity;

    MeetingTimeChangeItemClickListener(MeetingTimeChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("time", String.valueOf(activity.timeList.get(position)));
        activity.setResult(14, intent);
        activity.finish();
    }
}
