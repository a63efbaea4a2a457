/*
 * Applies a date from the picker to the activity: it stores the millis and whether a time of day
 * was chosen, then shows a matching label.
 */
package com.dalvinix.core.activity;

import com.android.dialog.OnDateTimePickedListener;
import com.dalvinix.core.utils.StringUtil;

import java.util.Date;

final class MeetingTimeChangeDateListener implements OnDateTimePickedListener {

    final MeetingTimeChangeActivity activity;

    MeetingTimeChangeDateListener(MeetingTimeChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimePicked(long date, boolean timeChosen) {
        activity.timeChosen = timeChosen;
        activity.selectedMillis = date;
        String label = "";
        // A date without a time is shown as the day in yyyy.MM.dd with a whole-day range suffix,
        // and the activity's time range is reset.
        if (!timeChosen) {
            label = StringUtil.getDate(new Date(date), "yyyy.MM.dd") + " (0点 - 24点)";
            activity.resetTimeRange();
        } else {
            label = StringUtil.getDate(new Date(date));
        }
        activity.diyTimeText.setText(label);
    }
}
