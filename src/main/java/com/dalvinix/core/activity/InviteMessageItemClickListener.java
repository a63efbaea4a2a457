/*
 * Opens the meeting info screen for a tapped invite message. The bundle carries the group id as
 * forumId, a fixed from value of invite, whether the invite was accepted, and the inviter's user
 * id.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.model.im.SystemInviteMessage;

final class InviteMessageItemClickListener implements AdapterView.OnItemClickListener {
	final InviteMessageActivity activity;

	InviteMessageItemClickListener(InviteMessageActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		// The item is read through the adapter, so position has to index the activity's invite
		// list.
		SystemInviteMessage systeminvitemessage = (SystemInviteMessage) activity.adapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("forumId", systeminvitemessage.getChatGroup().getId());
		bundle.putString("from", "invite");
		bundle.putBoolean("accept", systeminvitemessage.isAccept());
		bundle.putString("userId", systeminvitemessage.getSimpleUser().getUid());
		SysApplication.startActivity(activity.context2, MeetingInfoActivity.class, bundle);
	}
}
