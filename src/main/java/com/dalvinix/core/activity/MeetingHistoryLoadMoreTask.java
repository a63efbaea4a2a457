/*
 * Appends the next page of meeting history for activity.uid to MeetingHistoryActivity. before
 * raises activity.page, run stores the getMyForums reply in the shared activity.forumList field,
 * and after copies its rows into activity.forums and reports whether more pages exist. Unlike the
 * ended-meetings tasks, it calls neither super.before nor super.after.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class MeetingHistoryLoadMoreTask extends Task {
	final MeetingHistoryActivity activity;
	/**
	 * Set when getMyForums throws, which sends after down the failure branch.
	 */
	private boolean failed;

	MeetingHistoryLoadMoreTask(final MeetingHistoryActivity meetingHistoryActivity) {
		this.activity = meetingHistoryActivity;
	}

	@Override
	public final void after(String message) {
		if (!failed && activity.forumList.getCode().intValue() == 0) {
			if (activity.forumList.getData() != null && activity.forumList.getData().size() > 0) {
				for (int i = 0; i < activity.forumList.getData().size(); i++) {
					activity.forums.add(activity.forumList.getData().get(i));
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.show(activity.context, R.string.pull_load_no_history_meet);
			}
			activity.listView.onLoadComplete(activity.forumList.isHasMore());
			return;
		} else {
			// Rolls back the page rise from before, so a retry asks for the same page.
			activity.page--;
			ToastUtils.show(activity.context, message);
			activity.listView.stopRefreshing();
			return;
		}
	}

	@Override
	public final void before() {
		activity.page++;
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
