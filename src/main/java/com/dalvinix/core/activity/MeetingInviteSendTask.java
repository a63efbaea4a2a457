/*
 * Invites one user to one forum behind a progress dialog. On a zero code it shows a confirmation
 * toast, sends an invite chat message carrying the gather time, opens the chat with that user when
 * typeFlag is set, and finishes the activity. Otherwise it shows the server message as a toast.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Utils;

final class MeetingInviteSendTask extends Task {
	final MeetingInviteListActivity activity;
	final Forum forum;

	MeetingInviteSendTask(MeetingInviteListActivity activity, Forum forum) {
		this.activity = activity;
		this.forum = forum;
	}

	public final void after(String s) {
		super.after(s);
		if (activity.forumData.getCode().intValue() == 0) {
			ToastUtils.show(activity.mContext, "邀请已发出");
			MessageManager.sendInviteMessage(activity.mContext, new ChatUser(activity.user), new ChatGroup(forum), "normal_invite", forum.getGatherTime(), "false");
			if (activity.typeFlag) {
				Bundle bundle = new Bundle();
				// The chat screen receives the user as JSON under "from" and the gather time under
				// "time".
				bundle.putString("from", Utils.json(new ChatUser(activity.user)));
				bundle.putString("time", forum.getGatherTime());
				SysApplication.startActivity(activity.mContext, ChatActivity.class, bundle);
			}
			activity.finish();
		} else {
			ToastUtils.show(activity.mContext, s);
		}
		// The progress dialog closes on both branches, after finish has already been requested on
		// success.
		DialogHelper.closeProgress();
	}

	public final void before() {
		super.before();
		DialogHelper.showProgress(activity.mContext, activity.getString(R.string.meeting_invite_person_loading));
	}

	public final String run(Bundle... bundles) {
		// The third argument here is "1", while the group invitation task passes "0".
		activity.forumData = ForumApi.getInstance().inviteToForum(forum.getId(), activity.user.getUid(), String.valueOf(1));
		return activity.forumData.getMessage();
	}
}
