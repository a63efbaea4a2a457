/*
 * Submit button handler. With at least one selected user it runs the invitation task through the
 * activity; with none, it does nothing.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MeetingInvitationSubmitListener implements OnClickListener {
    final MeetingInvitationActivity activity;

    MeetingInvitationSubmitListener(MeetingInvitationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.selectedUsers.size() != 0) {
        	activity.executeTask(new MeetingInvitationSubmitTask(this));
        }
    }
}
