/*
 * The back button runs the menu runnable directly on the click thread rather than posting it. The
 * transition is set even when no forum is loaded and no screen opens.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingInfoBackListener implements View.OnClickListener {

    final MeetingInfoActivity activity;

    MeetingInfoBackListener(MeetingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the broadcast menu, then applies the fade-in transition.
        new MeetingInfoMenuRunnable(activity).run();
        activity.overridePendingTransition(android.R.anim.fade_in, 0);
    }

}
