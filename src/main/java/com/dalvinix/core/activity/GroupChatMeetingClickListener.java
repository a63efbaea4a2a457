/*
 * Opens the meeting info screen for the current group, passing the group id under the key forumId.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.SysApplication;

final class GroupChatMeetingClickListener implements View.OnClickListener {
	final GroupChatActivity activity;

	GroupChatMeetingClickListener(GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		// chatGroup must be set before this click, since its id is read directly.
		bundle.putString("forumId", this.activity.chatGroup.getId());
		SysApplication.startActivity(this.activity.context, MeetingInfoActivity.class, bundle);
	}
}
