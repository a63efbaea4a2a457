package com.android.dialog;

import android.content.DialogInterface;

/**
 * Told the number confirmed in a {@link LimitPickerDialog}. The dialog closes after this returns.
 */
public interface OnNumberSetListener {

    /**
     * The number is the picker's value, within 2 to 100.
     */
    void onNumberSet(DialogInterface dialog, int number);
}
