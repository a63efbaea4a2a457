/*
 * Checkbox listener bound to one user's row. For a user who has not joined, it records the new
 * check state under that user's index in the friends list and redraws the list.
 */
package com.dalvinix.core.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.dalvinix.core.model.common.User;

final class MeetingInvitationCheckListener implements OnCheckedChangeListener {
	final MeetingInvitationAdapter adapter;
	final User user;

	MeetingInvitationCheckListener(MeetingInvitationAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onCheckedChanged(CompoundButton c, boolean isCheck) {
		if (!user.isJoin()) {
			adapter.activity.checkedStates.put(adapter.activity.friends.indexOf(user), isCheck);
			adapter.notifyDataSetChanged();
		}
	}
}
