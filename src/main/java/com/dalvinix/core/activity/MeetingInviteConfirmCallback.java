/*
 * Confirm-dialog callback for inviting a user to one forum. Confirming passes that forum to the
 * invite list activity's requestForum, and cancelling does nothing.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.utils.DialogHelper;

final class MeetingInviteConfirmCallback implements DialogHelper.DialgBack {
    final MeetingInviteListItemClickListener listener;
    final Forum forum;

    MeetingInviteConfirmCallback(MeetingInviteListItemClickListener listener, Forum forum) {
        this.listener = listener;
        this.forum = forum;
    }

    public final void cancelBack() {
    }

    public final void confirmBack() {
    	MeetingInviteListActivity.requestForum(listener.activity, forum);
    }
}
