/*
 * Loads the first page of forums for the signed-in user and refreshes BisMeetingActivity's list.
 * before resets the activity's shared pageIndex to 1, and run requests that page with the user's
 * uid and returns the response message. after then applies the result: on code 0 with data it
 * replaces the forums, caches them and tells the adapter to redraw. Any success reports to the
 * list whether more pages exist.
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

final class ForumListTask extends Task {
	private ForumList forumList;
	final BisMeetingActivity activity;

	ForumListTask(BisMeetingActivity bisMeetingActivity) {
		super();
		activity = bisMeetingActivity;
	}

	public final void after(String s) {
		super.after(s);
		// A missing response or a nonzero code takes the else path, which toasts s and stops the
		// refresh spinner.
		if (forumList != null && forumList.getCode().intValue() == 0) {
			if (forumList.getData().size() > 0) {
				// Clearing before addAll replaces the list rather than appending, which fits the
				// page index being reset to 1.
				activity.forums.clear();
				activity.forums.addAll(forumList.getData());
				// 保存圈子数据，到缓存
				ForumDBOperator.getInstance().saveFriendsterForums(
						activity.forums);
				activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.show(activity.context, activity
						.getString(R.string.pull_refresh_no_data));

			}
			activity.listView.onLoadComplete(forumList.isHasMore());
		} else {
			ToastUtils.show(activity.context, s);
			activity.listView.stopRefreshing();
		}
	}

	public final void before() {
		super.before();
		// A refresh starts again from the first page.
		activity.pageIndex = 1;
	}

	public final String run(Bundle bundles[]) {
		UserApi.getInstance();
		forumList = (ForumList) UserApi.getForumList(UserSession.getInstance().getUser()
				.getUid(), String.valueOf(activity.pageIndex));
		return forumList == null ? null : forumList.getMessage();
	}
}
