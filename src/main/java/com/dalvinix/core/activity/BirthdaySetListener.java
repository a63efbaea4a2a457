/*
 * Checks a date picked as a birthday and, if it passes every check, writes it into
 * UserInfoEditActivity's birthday field and age label. Each failed check only shows a toast, and
 * by then the activity's year, month and day have already been overwritten.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.DateUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

import java.util.Calendar;

final class BirthdaySetListener implements com.android.dialog.OnDatePickedListener {
    final UserInfoEditActivity activity;

    BirthdaySetListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDatePicked(int year, int month, int day) {
        this.activity.year = year;
        this.activity.day = day;
        this.activity.month = month;
        // Calendar months run from 0 to 11, so a picked month of 0 is stored as 1, while the raw
        // month still goes to Calendar.set below.
        this.activity.month += 1;
        String time;
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.set(year, month, day);
        time = DateUtils.getDayString(localCalendar
                .getTimeInMillis() / 1000L);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // If the current year is Y, years Y-4 to Y-1 are rejected here, and year Y itself falls
        // through to the Tool.compareDate check.
        if ((this.activity.year > currentYear - 5)
                && (this.activity.year < currentYear))
            ToastUtils.show(this.activity.context, "用户年龄不得小于5岁");
        else if (Tool.compareDate(time) && this.activity.year == currentYear)
            ToastUtils.show(this.activity.context, "用户年龄不得小于5岁");
        else if (this.activity.year < currentYear - 100) {
            ToastUtils.show(this.activity.context,
                    "用户年龄不得大于100岁");
        } else if (!Tool.compareDate(time)) {
            ToastUtils.show(this.activity.context,
                    "用户年龄不得大于当前时间");
        } else {
            // Only the first pick that differs from birthdayText flips modified and enables the
            // title bar's right button; later picks just update the text.
            if (!this.activity.modified
                    && !time.equals(this.activity.birthdayText)) {
                this.activity.modified = true;
                this.activity.titleBar.setRightEnabled(true);
            }
            this.activity.ageText.setText(time);
            this.activity.birthday = time;
        }
    }
}
