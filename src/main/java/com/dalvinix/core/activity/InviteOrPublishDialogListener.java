/*
 * Handles the two-choice dialog on the chat screen. Both choices pass user as JSON under "user",
 * open a meeting screen and then dismiss activity.inviteDialog.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.Utils;

final class InviteOrPublishDialogListener implements DialogInterface.OnClickListener {
    final AChatActivity activity;
    final User user ;
    InviteOrPublishDialogListener(AChatActivity activity, User user) {
        this.activity = activity; this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("user", Utils.json(user));

        // Any other index does nothing here, and the dialog stays open.
        switch (which) {
            case 0:
                // Choice 0 also sets "type" to true and opens MeetingInviteListActivity.
                bundle.putBoolean("type", true);
                SysApplication.startActivity(activity.context, MeetingInviteListActivity.class,true, bundle);
                ((AChatActivity)activity).inviteDialog.dismiss();
                break;
            case 1:
                // Choice 1 opens MeetingPublishActivity with only the user entry.
                SysApplication.startActivity(activity.context, MeetingPublishActivity.class,true, bundle);
                ((AChatActivity)activity).inviteDialog.dismiss();
                break;
        }
    }
}
