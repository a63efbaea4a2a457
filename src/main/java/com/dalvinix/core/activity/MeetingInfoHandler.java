/*
 * Handler that hides MeetingInfoActivity's action bar progress for every message. For codes 0 and
 * 1 it reloads the forum from UserSession and redraws the view and members; for code 2 it shows
 * the inactive dialog.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.UserSession;

final class MeetingInfoHandler extends Handler {
	final MeetingInfoActivity activity;

	MeetingInfoHandler(final MeetingInfoActivity meetingInfoActivity) {
		this.activity = meetingInfoActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		activity.actionBar.hideProgress();
		if (message.what == 0 || message.what == 1) {
			activity.forum = UserSession.getInstance().getForum(activity.forumId);
			activity.refreshView();
			activity.updateMembers();
		} else if (message.what == 2) {
			activity.showInactiveDialog();
		}
	}
}
