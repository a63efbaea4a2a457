/*
 * Leaves or disbands the meeting shown in MeetingSettingsActivity. before shows a progress dialog,
 * and run stores the API reply in activity.jsonData. On code 0, after removes the local forum
 * relation, updates the cached Forum, closes MeetingInfoActivity and GroupChatActivity, and
 * finishes this activity. The reply message is always toasted and the dialog closed.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

import java.util.List;

final class MeetingSettingsQuitTask extends Task {
	final MeetingSettingsActivity activity;

	MeetingSettingsQuitTask(final MeetingSettingsActivity meetingSettingsActivity) {
		this.activity = meetingSettingsActivity;
	}

	@Override
	public final void after(String message) {
		super.after(message);
		if (activity.jsonData.getCode().intValue() == 0) {
			ForumDBOperator.getInstance().deleteForumRelation(activity.forum.getId());
			// With status 1, the forum is only flagged deleted. Otherwise, the current user is
			// dropped from members, the count is set to the new size, and the join status becomes
			// 0.
			if (1 == activity.forum.getJoinStatus()) {
				activity.forum.setDel(true);
			} else {
				List<User> members = activity.forum.getMembers();
				for (int i = 0; i < members.size(); i++) {
					if (members.get(i).getUid().equals(UserSession.getInstance().getUser().getUid())) {
						members.remove(i);
					}
				}
				activity.forum.setMembers(members);
				activity.forum.setMemberCount(members.size());
				activity.forum.setJoinStatus(0);
			}
			// Runs after both branches, so the local record keeps either the deletion flag or the
			// reduced member list.
			ForumDBOperator.getInstance().updateForum(activity.forum);
			SysApplication.finishActivity(MeetingInfoActivity.class.getName());
			SysApplication.finishActivity(GroupChatActivity.class.getName());
			activity.finish();
		}
		ToastUtils.show(activity.context, message);
		DialogHelper.closeProgress();
	}

	@Override
	public final void before() {
		super.before();
		DialogHelper.showProgress(activity.context, activity.getString(R.string.operation_loading));
	}

	@Override
	public final String run(Bundle... bundle) {
		// Join status 1 (the owner) deletes the forum; other statuses call quitForum.
		if (1 == activity.forum.getJoinStatus()) {
			activity.jsonData = ForumApi.getInstance().deleteForum(activity.forum.getId());
		} else {
			activity.jsonData = ForumApi.getInstance().quitForum(activity.forum.getId());
		}
		return activity.jsonData.getMessage();
	}
}
