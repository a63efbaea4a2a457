/*
 * Keeps the dialog's timeIgnored flag the inverse of the title toggle, passes it to the picker,
 * then refreshes the summary text and the OK button state.
 */
package com.android.dialog;

import android.widget.CompoundButton;

final class DialogToggleListener implements CompoundButton.OnCheckedChangeListener {

    final DateTimePickerDialog dialog;

    DialogToggleListener(DateTimePickerDialog thisDialog) {
        this.dialog = thisDialog;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.timeIgnored = !isChecked;
        dialog.dateTimePicker.setTimeIgnored(dialog.timeIgnored);
        dialog.updateDisplay();
    }
}
