/*
 * Handles back: when forumInfoTag is set the screen just finishes, otherwise openMeetingInfo runs
 * with a fade-in entry and no exit animation, the same split the submit task uses after saving.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingSupplementBackListener implements View.OnClickListener {

    final MeetingSupplementActivity activity;

    MeetingSupplementBackListener(MeetingSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.forumInfoTag) {
            activity.finish();
        } else {
            activity.openMeetingInfo();
            activity.overridePendingTransition(android.R.anim.fade_in, 0);
        }
    }
}
