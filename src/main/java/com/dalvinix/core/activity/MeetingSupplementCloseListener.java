/*
 * Finishes the supplement screen on a close tap, skipping the forumInfoTag check the back listener
 * makes.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingSupplementCloseListener implements View.OnClickListener {

    final MeetingSupplementActivity activity;

    MeetingSupplementCloseListener(MeetingSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
