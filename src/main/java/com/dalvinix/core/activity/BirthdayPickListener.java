/*
 * Checks a date picked as the birthday on UserInfoPerfectActivity. It stores the year, month and
 * day and a year-month-day string on the activity, then either shows a toast giving the reason the
 * date was refused or writes the string into birthdayText.
 */
package com.dalvinix.core.activity;

import com.android.dialog.OnDatePickedListener;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

import java.util.Calendar;

final class BirthdayPickListener implements OnDatePickedListener {
    final UserInfoPerfectActivity activity;

    BirthdayPickListener(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(int year, int monthOfYear, int dayOfMonth) {
        activity.birthYear = year;
        activity.birthDay = dayOfMonth;
        activity.birthMonth = monthOfYear;
        // The month is incremented before use, so monthOfYear 2 is stored and printed as 3, giving
        // a string such as 2000-3-15.
        activity.birthMonth += 1;
        activity.birthday = activity.birthYear + "-" + activity.birthMonth + "-" + activity.birthDay;
        // spareInt holds the current year for the range checks that follow.
        activity.spareInt = Calendar.getInstance().get(Calendar.YEAR);

        // The checks run in order and stop at the first match. With current year Y, years Y-4 to
        // Y-1 are refused as under five, year Y is refused when Tool.compareDate accepts the date,
        // years below Y-100 are refused as over a hundred, and any date compareDate rejects is
        // refused as later than now.
        if (activity.birthYear > activity.spareInt - 5 && activity.birthYear < activity.spareInt) {
            ToastUtils.show(activity.context, "用户年龄不得小于5岁");
        }
        else if (Tool.compareDate(activity.birthday) && activity.birthYear == activity.spareInt) {
            ToastUtils.show(activity.context, "用户年龄不得小于5岁");
        }
        else if (activity.birthYear < activity.spareInt - 100) {
            ToastUtils.show(activity.context, "用户年龄不得大于100岁");
        }
        else if (!Tool.compareDate(activity.birthday)) {
            ToastUtils.show(activity.context, "用户年龄不得大于当前时间");
        }
        else {
            activity.birthdayText.setText(activity.birthday);
        }
    }
}
