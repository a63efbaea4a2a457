package com.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.dalvinix.core.R;

/**
 * Picks a number of people, from 2 to 100; confirming hands it to the listener.
 */
public class LimitPickerDialog extends BaseAlertDialog implements DialogInterface.OnClickListener {

    /**
     * Told the number picked.
     */
    public interface OnDateSetListener extends OnNumberSetListener {

        /**
         * Implementing only this is enough, because onNumberSet forwards the number to it and
         * drops the dialog.
         */
        void onDateSet(int num);

        @Override
        default void onNumberSet(DialogInterface dialog, int number) {
            onDateSet(number);
        }
    }

    private final OnNumberSetListener listener;
    private final NumberPicker numberPicker;

    /**
     * @param limit The number to start at; one outside the limits starts at the nearest limit.
     */
    public LimitPickerDialog(Context context, CharSequence title, OnNumberSetListener listener, int limit) {
        super(context);
        this.listener = listener;
        setTitle(title);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_alert_number_picker_dialog, null);
        setBodyView(view);
        numberPicker = (NumberPicker) view.findViewById(R.id.custom_alert_number_picker);
        // The range is set before the value. Per the constructor's contract, a start of 1 shows 2
        // and a start of 150 shows 100.
        numberPicker.setMinValue(2);
        numberPicker.setMaxValue(100);
        numberPicker.setValue(limit);
        setPositiveButton("确定", this);
        setNegativeButton("取消", null);
    }

    /**
     * Runs only for the confirm button, because cancel is given no listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing the focus takes a typed number in.
        numberPicker.clearFocus();
        if (listener != null) {
            // Passes this dialog itself, so the listener can reach it.
            listener.onNumberSet(this, numberPicker.getValue());
        }
    }
}
