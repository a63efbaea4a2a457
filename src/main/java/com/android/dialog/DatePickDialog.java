package com.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.dalvinix.core.R;

/**
 * Picks a date; confirming hands it to the listener.
 */
public class DatePickDialog extends BaseAlertDialog implements DialogInterface.OnClickListener {

    private final OnDatePickedListener listener;
    private final DatePicker datePicker;

    /**
     * @param month The month to start at, zero-based as in {@link java.util.Calendar}.
     */
    public DatePickDialog(Context context, OnDatePickedListener listener, int year, int month, int day) {
        super(context);
        this.listener = listener;
        setTitle("选择日期");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_alert_date_picker_dialog, null);
        setBodyView(view);
        datePicker = (DatePicker) view.findViewById(R.id.custom_alert_date_picker);
        // With a null change listener, the picked value is read only on confirm. Month 0 is
        // January.
        datePicker.init(year, month, day, null);
        setPositiveButton("确定", this);
        setNegativeButton("取消", null);
    }

    /**
     * Runs only for the confirm button, because cancel has no listener. The dialog closes after
     * this returns.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing the focus takes a typed value in.
        datePicker.clearFocus();
        if (listener != null) {
            listener.onDatePicked(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
