/*
 * Action button for the friend-invite screen. When at least one user is selected, it runs the
 * share or invite step that matches the activity's channel type; with no selection, a click does
 * nothing.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingBroadcastFriendActionListener implements View.OnClickListener {

    final MeetingBroadcastFriendActivity activity;

    MeetingBroadcastFriendActionListener(MeetingBroadcastFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.selectedUsers.isEmpty()) {
            // Switching on an enum dereferences it, so a null type would throw here.
            switch (activity.type) {
            case SINA:
                activity.shareToSina();
                break;
            case CONTACTS:
                activity.sendSmsInvite();
                break;
            case ZNW:
                activity.sendInvites();
                break;
            case TENCENT:
                activity.shareToTencent();
                break;
            }
        }
    }

}
