package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

/**
 * Reloads the meeting history of activity.uid from the first page.
 */
final class MeetingHistoryRefreshTask extends Task {
	final MeetingHistoryActivity activity;
	private boolean failed;

	MeetingHistoryRefreshTask(final MeetingHistoryActivity meetingHistoryActivity) {
		this.activity = meetingHistoryActivity;
	}

	@Override
	public final void after(String message) {
		super.after(message);
		// The list is cleared only on success, so a failed reply keeps the history shown.
		if (!failed && activity.forumList.getCode().intValue() == 0) {
			activity.forums.clear();
			if (activity.forumList.getData() != null && activity.forumList.size() > 0) {
				activity.forums.addAll(activity.forumList.getData());
				activity.adapter.notifyDataSetChanged();
			} else if (activity.forums.size() == 0) {
				activity.listView.setVisibility(View.GONE);
			} else {
				ToastUtils.show(activity.context, R.string.pull_refresh_no_history_meet);
			}
			// The result is stored on the activity, so the load more task reads the same field.
			activity.listView.onLoadComplete(activity.forumList.isHasMore());
			return;
		} else {
			ToastUtils.show(activity.context, message);
			activity.listView.stopRefreshing();
			return;
		}
	}

	@Override
	public final void before() {
		// Unlike the other tasks, super.before() is not called here.
		// A refresh starts again from the first page.
		activity.page = 1;
	}

	@Override
	public final String run(Bundle... bundle) {
		try {
			activity.forumList = (ForumList) UserApi.getInstance().getMyForums(activity.uid, "0", String.valueOf(activity.page), "0");
		} catch (Exception exception) {
			exception.printStackTrace();
			failed = true;
			return activity.forumList.getMessage();
		}
		return activity.forumList.getMessage();
	}
}
