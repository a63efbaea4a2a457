/*
 * Also logs the x and y of every touch event at error level.
 */
package com.dalvinix.core.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Tool;

/**
 * Any touch hides the soft input.
 */
final class MeetingSupplementTouchListener implements View.OnTouchListener {

    final MeetingSupplementActivity activity;

    MeetingSupplementTouchListener(MeetingSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Tool.closeInput(activity.context);
        LogUtils.e("TAG", "onTouch " + event.getX() + " -  " + event.getY());
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
