/*
 * Finishes the friend-invite activity when the attached view is clicked.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingBroadcastFriendCloseListener implements View.OnClickListener {

    final MeetingBroadcastFriendActivity activity;

    MeetingBroadcastFriendCloseListener(MeetingBroadcastFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
