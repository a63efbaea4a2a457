package com.dalvinix.core.activity;

import com.android.dialog.u;
import com.dalvinix.core.utils.StringUtil;

import java.util.Date;

/**
 * Shows the picked date; the flag picks which label format is used.
 */
final class MeetingTimeChangeDateListener implements u {

    final MeetingTimeChangeActivity activity;

    MeetingTimeChangeDateListener(MeetingTimeChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(long date, boolean allTimeSelected) {
        activity.allDay = allTimeSelected;
        activity.selectedMillis = date;
        String label = "";
        // When the flag is false, the label covers the whole day and the time range is reset.
        if (!allTimeSelected) {
            label = StringUtil.getDate(new Date(date), "yyyy.MM.dd") + " (0点 - 24点)";
            activity.resetTimeRange();
        } else {
            label = StringUtil.getDate(new Date(date));
        }
        activity.diyTimeText.setText(label);
    }
}
