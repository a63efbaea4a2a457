package com.android.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.dalvinix.core.R;

/**
 * Steps the picker by one on a tap of its increment or decrement button, and repeats the step
 * while the button is held.
 */
final class PickerButtonListener implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {

    final NumberPicker picker;

    PickerButtonListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // Typed text is taken before the step.
        picker.inputText.clearFocus();
        // Any button other than increment steps down.
        picker.changeValueByOne(v.getId() == R.id.custom_numberpicker_increment);
    }

    @Override
    public boolean onLongClick(View v) {
        picker.inputText.clearFocus();
        picker.repeatRunnable.increment = v.getId() == R.id.custom_numberpicker_increment;
        picker.post(picker.repeatRunnable);
        // Returning true consumes the long click, so no extra onClick step fires on release.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release or cancel stops the repeat; removing a callback that isn't posted does
            // nothing.
            picker.removeCallbacks(picker.repeatRunnable);
        }
        // False leaves the event to the button, so its click and long click still fire.
        return false;
    }
}
