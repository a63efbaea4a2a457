/*
 * Handles a two-item dialog on UserInfoActivity: choice 0 opens MeetingInviteListActivity and
 * choice 1 opens MeetingPublishActivity, each receiving the viewed user as JSON under the "user"
 * key. Any other index starts nothing.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.Utils;

final class MeetingChoiceListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    MeetingChoiceListener(UserInfoActivity paramUserInfoActivity) {
        this.activity = paramUserInfoActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        Bundle localBundle = new Bundle();
        // The bundle is built before the switch, so the user is serialized even when the index
        // matches neither case.
        localBundle.putString("user", Utils.json(activity.user));
        switch (paramInt) {
            default:
                return;
            case 0:
                SysApplication.startActivity(this.activity.context,
                        MeetingInviteListActivity.class, false, localBundle);
                return;
            case 1:
                SysApplication.startActivity(this.activity.context,
                        MeetingPublishActivity.class, false, localBundle);
                return;
        }
    }
}
