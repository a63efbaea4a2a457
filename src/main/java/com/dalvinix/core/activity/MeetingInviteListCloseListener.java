/*
 * Click handler that finishes the invite list activity, closing the screen without inviting to any
 * forum.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MeetingInviteListCloseListener implements OnClickListener {
    final MeetingInviteListActivity activity;

    MeetingInviteListCloseListener(MeetingInviteListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
