/*
 * Hides the keyboard of AChatActivity on every touch; returning false leaves the event unconsumed,
 * so the view still handles it.
 */
package com.dalvinix.core.activity;

import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {

    final AChatActivity activity;

    DragTouchListener(AChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
