/*
 * Click handler that finishes the invitation activity, closing the screen without sending any
 * invitation.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MeetingInvitationCloseListener implements OnClickListener {
    final MeetingInvitationActivity activity;

    MeetingInvitationCloseListener(MeetingInvitationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
