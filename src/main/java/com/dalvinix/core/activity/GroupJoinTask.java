/*
 * Joins the group's forum or accepts an invite to it off the main thread, then on success updates
 * the forum's status and members and writes them to the message and forum tables. A progress
 * dialog covers the run, and the join buttons are refreshed from the forum's status at the end.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

import java.util.List;

final class GroupJoinTask extends AsyncTask<Void, Void, Boolean> {
	final GroupChatActivity activity;

	GroupJoinTask(GroupChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Boolean doInBackground(Void... p) {
		// With no forum, resultCode keeps its initial 1 and the task fails.
		if (this.activity.forum != null) {
			// Join status 0 calls joinForum and status 4 calls acceptJoin for the current user;
			// any other status returns false without a request.
			if (this.activity.forum.getJoinStatus() == 0) {
				this.joinData = ForumApi.getInstance().joinForum(this.activity.forum.getId());
			} else if (this.activity.forum.getJoinStatus() == 4) {
				this.joinData = ForumApi.getInstance().acceptJoin(this.activity.forum.getId(), UserSession.getInstance().getCurrentUser().getUid());
			} else {
				return false;
			}
			this.resultCode = this.joinData.getCode();
		}

		// Codes 0 and 31003 both count as success; onPostExecute tells them apart.
		if ((this.resultCode == 0) || (this.resultCode == 31003)) {
			return true;
		}
		return false;
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result.booleanValue()) {
			// Code 0 sets status 2, adds the current user to the members and marks the forum
			// joined; code 31003 sets status 3 and not joined.
			if (this.resultCode == 0) {
				this.activity.forum.setJoinStatus(2);
				this.forumMembers = this.activity.forum.getMembers();
				this.forumMembers.add(UserSession.getInstance().getCurrentUser());
				this.activity.forum.setMembers(this.forumMembers);
				this.activity.forum.setJoin(true);
			} else {
				this.activity.forum.setJoinStatus(3);
				this.activity.forum.setJoin(false);
			}

			// Both success codes mark the invite accepted and store the forum and its relation
			// with the deadline.
			MessageDBOperator.getInstance().acceptInvite(this.activity.forum.getId());
			ForumDBOperator.getInstance().updateForum(this.activity.forum);
			ForumDBOperator.getInstance().insertForumRelation(this.activity.forum.getId(), this.activity.forum.getDeadline());
		} else {
			ToastUtils.show(this.activity.context, "加入活动失败");
		}

		// Runs on failure too, when forum may not be loaded yet.
		if (this.activity.forum != null) {
			this.activity.updateJoinButtons(this.activity.forum.getJoinStatus());
		}

		DialogHelper.closeProgress();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.showProgress(this.activity.context, this.activity.getString(R.string.meeting_join_loading));
	}

	private JSONData joinData = null;
	private List<User> forumMembers = null;
	/**
	 * Starts at 1 so a run that makes no request reads as a failure.
	 */
	private int resultCode = 1;
}
