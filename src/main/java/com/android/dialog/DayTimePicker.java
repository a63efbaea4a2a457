package com.android.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvinix.core.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day, counted in days from a first day, and a time of day (hour and minute). The time
 * may be ignored, which hides its pickers.
 */
public class DayTimePicker extends LinearLayout {

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    // Midnight of the day that offset 0 stands for.
    private final Calendar firstDay = Calendar.getInstance();
    private boolean timeIgnored;

    public DayTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.custom_day_time_picker, this, true);
        dayPicker = (NumberPicker) findViewById(R.id.custom_day_picker);
        hourPicker = (NumberPicker) findViewById(R.id.custom_hour_picker);
        minutePicker = (NumberPicker) findViewById(R.id.custom_minute_picker);
        TwoDigitFormatter formatter = new TwoDigitFormatter();
        hourPicker.setFormatter(formatter);
        // Minimums stay at NumberPicker's default of 0, so hours run 0 to 23 and minutes 0 to 59.
        hourPicker.setMaxValue(23);
        minutePicker.setFormatter(formatter);
        minutePicker.setMaxValue(59);
    }

    /**
     * Starts the pickers at the given day and time. The days offered run from minDays to maxDays
     * days after the given day; refreshable is told of every change.
     */
    public void init(int year, int month, int day, boolean timeIgnored, int hour, int minute,
            int minDays, int maxDays, Refreshable refreshable) {
        // clear() zeroes the time fields, so firstDay is midnight and getCalendar only sets hour
        // and minute on top.
        firstDay.clear();
        firstDay.set(year, month, day);
        SimpleDateFormat labelFormat = new SimpleDateFormat("M月d日 EEE", Locale.CHINA);
        // One label per offset, so maxDays must be at least minDays. For example, minDays -1 and
        // maxDays 6 give 8 labels, the first for the day before.
        String[] labels = new String[maxDays - minDays + 1];
        Calendar labelDay = (Calendar) firstDay.clone();
        labelDay.add(Calendar.DAY_OF_MONTH, minDays);
        for (int k = 0; k < labels.length; k++) {
            labels[k] = labelFormat.format(labelDay.getTime());
            labelDay.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Labels are dropped first. The range setters redraw through updateView, which would index
        // the old labels with the new range.
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(minDays);
        dayPicker.setMaxValue(maxDays);
        // Starts at offset 0, the given day itself; if 0 lies outside the range it is clamped to
        // the nearer bound.
        dayPicker.setValue(0);
        // Set only once the range is final, so labels[k] belongs to offset minDays + k.
        dayPicker.setDisplayedValues(labels);
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        // setValue never notifies, so init itself does not call refreshable; only later user
        // changes do.
        dayPicker.setRefreshable(refreshable);
        hourPicker.setRefreshable(refreshable);
        minutePicker.setRefreshable(refreshable);
        setTimeIgnored(timeIgnored);
    }

    public void setTimeIgnored(boolean timeIgnored) {
        this.timeIgnored = timeIgnored;
        int visibility = timeIgnored ? View.GONE : View.VISIBLE;
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
    }

    /**
     * The day and time picked, to the minute.
     */
    public Calendar getCalendar() {
        Calendar calendar = (Calendar) firstDay.clone();
        // add rolls over months and years; for example, a first day of 30 April plus 3 gives 3
        // May.
        calendar.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        // Seconds and milliseconds stay 0 from the cleared firstDay.
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        return calendar;
    }

    /**
     * The day picked, and its time unless the time is ignored, e.g. "2014年5月6日 星期二 18:30".
     */
    public String getSummaryText() {
        // 全天 replaces the time when it is ignored, though getCalendar still carries the hidden
        // hour and minute.
        String pattern = timeIgnored ? "yyyy年M月d日 EEEE 全天" : "yyyy年M月d日 EEEE HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(getCalendar().getTime());
    }

    public int getYear() {
        return getCalendar().get(Calendar.YEAR);
    }

    public int getMonth() {
        return getCalendar().get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return getCalendar().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returned even when the time is ignored and its pickers are hidden.
     */
    public int getHour() {
        return hourPicker.getValue();
    }

    public int getMinute() {
        return minutePicker.getValue();
    }
}
