package com.dalvinix.core.activity;

import android.view.View;

final class MeetingBroadcastFriendActionListener implements View.OnClickListener {

    final MeetingBroadcastFriendActivity activity;

    MeetingBroadcastFriendActionListener(MeetingBroadcastFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent with no selection. Each channel uses its own request.
        if (!activity.selectedUsers.isEmpty()) {
            switch (activity.type) {
            case SINA:
                activity.sendSargeFriendRequest();
                break;
            case CONTACTS:
                activity.sendBroadcastRequest();
                break;
            case ZNW:
                activity.sendBroadcastWischRequest();
                break;
            case TENCENT:
                activity.sendTencentFriendRequest();
                break;
            }
        }
    }

}
