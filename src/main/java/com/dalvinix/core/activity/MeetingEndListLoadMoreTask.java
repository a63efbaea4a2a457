/*
 * Fetches the next page of the user's ended meetings and appends it to MeetingEndListActivity.
 * before raises activity.page, run asks UserApi.getMyForums for that page with the arguments "0"
 * and "2", and after appends the rows, stores them through ForumDBOperator and tells the list
 * whether more pages exist. run depends on before having run first.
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

final class MeetingEndListLoadMoreTask extends Task {
	/**
	 * The reply from the last run, which after reads. It is null when the API returned nothing.
	 */
	private ForumList forumList;
	final MeetingEndListActivity activity;

	MeetingEndListLoadMoreTask(final MeetingEndListActivity meetingEndListActivity) {
		this.activity = meetingEndListActivity;
	}

	@Override
	public final void after(String message) {
		super.after(message);
		if (forumList != null && forumList.getCode().intValue() == 0) {
			if (forumList.getData().size() > 0) {
				activity.forums.addAll(forumList.getData());
				ForumDBOperator.getInstance().insertJoinEndForums(forumList.getData());
				activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.show(activity.context, activity.getString(R.string.pull_load_no_data));
			}
			activity.listView.onLoadComplete(forumList.isHasMore());
			return;
		} else {
			// Undoes the rise made in before, so a retry asks for the same page; for example, a
			// failed page 3 puts page back to 2.
			activity.page--;
			ToastUtils.show(activity.context, message);
			activity.listView.stopRefreshing();
			return;
		}
	}

	@Override
	public final void before() {
		super.before();
		activity.page++;
	}

	@Override
	public String run(Bundle... bundle) {
		forumList = (ForumList) UserApi.getInstance().getMyForums(UserSession.getInstance().getUser().getUid(), "0", String.valueOf(activity.page), "2");
		return forumList == null ? null : forumList.getMessage();
	}
}
