/*
 * Runs off the main thread behind a progress dialog: the selected uids go out in one request, and
 * only on a zero code does each user get an invite message. The screen finishes on both outcomes
 * after a success or failure toast.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;

import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.model.SortUser;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

/**
 * Invites the selected users to the meeting in one request and sends each an invite message,
 * then closes the screen.
 */
final class MeetingInviteTask extends AsyncTask<Void, Void, Boolean> {
	final MeetingBroadcastFriendActivity activity;

	MeetingInviteTask(MeetingBroadcastFriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Boolean doInBackground(Void... p) {
		// The id list goes to the server in one request; once it accepts, each user gets a separate
		// message.
		StringBuffer uids = new StringBuffer();
		// Ids are comma separated with no leading comma, so three users give u1,u2,u3.
		for (int i = 0; i < this.activity.selectedUsers.size(); i++) {
			if (uids.length() > 0) {
				uids.append(",");
			}
			uids.append(((SortUser) this.activity.selectedUsers.get(i)).getUser().getUid());
		}
		// Any nonzero code returns false before any message is sent.
		if (ForumApi.getInstance().inviteToForum(this.activity.forum.getId(), uids.toString(), "0").getCode().intValue() != 0) {
			return false;
		}
		for (int i = 0; i < this.activity.selectedUsers.size(); i++) {
			User u = ((SortUser) this.activity.selectedUsers.get(i)).getUser();
			// The last argument is "true" when the forum's join status is 1, else "false"; the
			// chat group and gather time come from the activity.
			MessageManager.sendInviteMessage(this.activity.context, new ChatUser(u.getUid(), u.getName(), u.getAvatartime()), this.activity.chatGroup, "remind_invite", this.activity.forum.getGatherTime(), this.activity.forum.getJoinStatus() == 1 ? "true"
					: "false");
		}
		return true;
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result.booleanValue()) {
			ToastUtils.show(this.activity.context, "邀请成功！");
		} else {
			ToastUtils.show(this.activity.context, "邀请失败");
		}
		DialogHelper.closeProgress();
		// finish runs after closeProgress whichever way the invite went.
		this.activity.finish();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.showProgress(this.activity.context, "邀请好友中···");
	}
}
