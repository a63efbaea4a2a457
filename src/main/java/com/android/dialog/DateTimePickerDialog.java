/*
 * Builds an alert dialog whose body is a DayTimePicker and whose title holds a toggle and a
 * summary text, and reports the chosen moment in milliseconds to an OnDateTimeSetListener when OK
 * is pressed. Toggle changes (through DialogToggleListener) and calls to refresh both lead to
 * updateDisplay. While the dialog is showing, updateDisplay copies the picker's time into
 * selectedMillis and enables OK only for a moment past the creation time. The picker's date and
 * time fields go into and come back from the instance-state bundle.
 */
package com.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvinix.core.R;

import java.util.Calendar;

/**
 * A smartphone-style date time picker dialog.
 */
public final class DateTimePickerDialog extends BaseAlertDialog implements
        DialogInterface.OnClickListener,
        Refreshable {

    /**
     * Told the date and time set, as a Calendar. There is no platform DatePicker here, so view
     * is null.
     */
    public interface OnDateSetListener extends OnDateTimeSetListener {

        void onDateSet(DatePicker view, Calendar calendar);

        /**
         * Adapts the millisecond callback by building a Calendar in the default zone at that time
         * and dropping timeIgnored, so implementers only write onDateSet.
         */
        @Override
        default void onDateTimeSet(long time, boolean timeIgnored) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            onDateSet(null, calendar);
        }
    }

    /**
     * Package-private so DialogToggleListener can write it; false until the toggle changes.
     */
    boolean timeIgnored;
    private final OnDateTimeSetListener listener;
    private final long minGapMillis;
    /**
     * Creation time and the lower bound for an acceptable selection.
     */
    private final long startMillis;
    /**
     * The moment onClick reports; it only changes in updateDisplay while the dialog is showing.
     */
    private long selectedMillis;
    final DayTimePicker dateTimePicker;
    private final ToggleButton timeToggle;
    private final TextView summaryText;

    /**
     * @param context The context the dialog is to run in.
     */
    public DateTimePickerDialog(Context context, OnDateTimeSetListener listener) {
        super(context);
        this.listener = listener;
        this.minGapMillis = 100;
        // Start and selection come from one Calendar, so they begin equal and OK cannot pass the
        // check until the picker moves.
        Calendar calendar = Calendar.getInstance();
        startMillis = calendar.getTimeInMillis();
        selectedMillis = calendar.getTimeInMillis();

        Context dialogContext = getContext();
        setPositiveButton(
                dialogContext.getText(android.R.string.ok),
                this);
        LayoutInflater inflater = (LayoutInflater) dialogContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.custom_alert_future_time_picker_dialog, null);
        setBodyView(view);
        dateTimePicker = (DayTimePicker) view.findViewById(R.id.future_time_picker);
        // Seeds the picker with the current date, hour and minute, and passes this dialog, which
        // is a Refreshable.
        dateTimePicker.init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                false,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                0,
                365,
                this);

        View titleView = inflater.inflate(R.layout.custom_alert_future_time_title, null);
        setTitleView(titleView);
        timeToggle = (ToggleButton) titleView.findViewById(R.id.future_time_toggle);
        summaryText = (TextView) titleView.findViewById(R.id.future_time_summary);

        timeToggle.setOnCheckedChangeListener(new DialogToggleListener(this));

        // The dialog is not showing yet, so only the summary text is set here.
        updateDisplay();
    }

    final void updateDisplay() {
        summaryText.setText(dateTimePicker.getSummaryText());
        // Before the dialog is shown, selectedMillis keeps its constructor value. With startMillis
        // 1000, a selection of 1100 is not above 1000 + 100, so OK stays disabled, while 1101
        // enables it.
        if (isShowing()) {
            selectedMillis = dateTimePicker.getCalendar().getTimeInMillis();
            // Only allow confirming a moment later than when the dialog was created
            getPositiveButton()
                    .setEnabled(selectedMillis > startMillis + minGapMillis);
        }
    }

    @Override
    public final void refresh() {
        updateDisplay();
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // With a null listener, the click reports nothing.
        if (listener != null) {
            listener.onDateTimeSet(
                    selectedMillis,
                    timeIgnored);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys must match those written in onSaveInstanceState; Bundle.getInt yields 0 for a
        // missing key.
        int year = savedInstanceState.getInt("year");
        int month = savedInstanceState.getInt("month");
        int day = savedInstanceState.getInt("day");
        int hour = savedInstanceState.getInt("hour");
        int minute = savedInstanceState.getInt("minute");
        dateTimePicker.init(year, month, day, false, hour, minute,
                0, 365, this);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle savedInstanceState = super.onSaveInstanceState();
        savedInstanceState.putInt("year", dateTimePicker.getYear());
        savedInstanceState.putInt("month", dateTimePicker.getMonth());
        savedInstanceState.putInt("day", dateTimePicker.getDayOfMonth());
        savedInstanceState.putInt("hour", dateTimePicker.getHour());
        savedInstanceState.putInt("minute", dateTimePicker.getMinute());
        return savedInstanceState;
    }

    @Override
    public final void show() {
        super.show();
        // OK starts disabled on every show, and only a later updateDisplay can enable it.
        getPositiveButton().setEnabled(false);
    }
}
