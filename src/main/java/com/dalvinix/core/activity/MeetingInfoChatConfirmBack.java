/*
 * Dialog callback from MeetingInfoActivity. Confirming builds a ChatUser from the forum user's
 * uid, name and avatar time, puts it as JSON under "from", and opens ChatActivity. Cancelling does
 * nothing.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.utils.DialogHelper.DialgBack;
import com.dalvinix.core.utils.Utils;

final class MeetingInfoChatConfirmBack implements DialgBack {
	final MeetingInfoActivity activity;

	MeetingInfoChatConfirmBack(final MeetingInfoActivity meetingInfoActivity) {
		this.activity = meetingInfoActivity;
	}

	@Override
	public final void cancelBack() {
	}

	@Override
	public final void confirmBack() {
		ChatUser chatUser = new ChatUser(activity.forum.getUser().getUid(), activity.forum.getUser().getName(), activity.forum.getUser().getAvatartime());
		Bundle bundle = new Bundle();
		bundle.putString("from", Utils.json(chatUser));
		SysApplication.startActivity(activity.context, ChatActivity.class, bundle);
	}
}
