/*
 * Fetches the user's ended meetings for activity.page through UserApi.getMyForums and replaces
 * MeetingEndListActivity's rows with them. On a non-empty successful reply, the old rows are
 * dropped, the new ones saved through ForumDBOperator.saveJoinForums with true, and the adapter
 * notified. An empty reply only shows a toast. activity.page is shared with the load-more task,
 * which counts up from the value set here.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

/**
 * Reloads the ended meetings list from the first page.
 */
final class MeetingEndListRefreshTask extends Task {
	private ForumList forumList;
	final MeetingEndListActivity activity;

	MeetingEndListRefreshTask(final MeetingEndListActivity meetingEndListActivity) {
		this.activity = meetingEndListActivity;
	}

	@Override
	public final void after(String message) {
		super.after(message);
		if (forumList != null && forumList.getCode().intValue() == 0) {
			if (forumList.getData().size() > 0) {
				// Clearing happens only for a non-empty success, so an empty or failed reply
				// leaves the earlier rows on screen.
				activity.forums.clear();
				activity.forums.addAll(forumList.getData());
				ForumDBOperator.getInstance().saveJoinForums(activity.forums, true);
				activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.show(activity.context, activity.getString(R.string.pull_refresh_no_data));
			}
			activity.listView.onLoadComplete(forumList.isHasMore());
			return;
		} else {
			ToastUtils.show(activity.context, message);
			activity.listView.stopRefreshing();
			return;
		}
	}

	@Override
	public final void before() {
		super.before();
		// A refresh starts again from the first page.
		activity.page = 1;
	}

	@Override
	public String run(Bundle... bundle) {
		forumList = (ForumList) UserApi.getInstance().getMyForums(UserSession.getInstance().getUser().getUid(), "0", String.valueOf(activity.page), "2");
		return forumList == null ? null : forumList.getMessage();
	}
}
