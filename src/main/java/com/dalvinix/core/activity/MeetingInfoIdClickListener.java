/*
 * Shows a toast with the meeting's forumId, but only when Tool.isAdmin accepts the current user's
 * uid; for any other user the click does nothing.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

final class MeetingInfoIdClickListener implements View.OnClickListener {

    final MeetingInfoActivity activity;

    MeetingInfoIdClickListener(MeetingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Tool.isAdmin(UserSession.getInstance().getCurrentUser().getUid())) {
            ToastUtils.show(activity.context, " 活动信息 :      Id ->   "
                    + activity.forumId);
        }
    }

}
