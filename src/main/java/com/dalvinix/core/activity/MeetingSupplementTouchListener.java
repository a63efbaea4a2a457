package com.dalvinix.core.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dalvinix.core.utils.LogUtils;

/**
 * Any touch hides the soft input and passes the input container to the helper.
 */
final class MeetingSupplementTouchListener implements View.OnTouchListener {

    final MeetingSupplementActivity activity;

    MeetingSupplementTouchListener(MeetingSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideInputPanel();
        activity.touchHelper.dispatchTouch(activity.inputContainer);
        LogUtils.e("TAG", "onTouch " + event.getX() + " -  " + event.getY());
        // Returning false leaves the event for the touched view to handle too.
        return false;
    }
}
