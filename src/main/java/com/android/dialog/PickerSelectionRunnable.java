/*
 * Applies the selection range stored by NumberPicker.postSetSelection; start and end are
 * overwritten before each post.
 */
package com.android.dialog;

final class PickerSelectionRunnable implements Runnable {
    final NumberPicker picker;
    int start;
    int end;

    PickerSelectionRunnable(NumberPicker picker) {
        this.picker = picker;
    }

    public final void run() {
        picker.inputText.setSelection(start, end);
    }
}
