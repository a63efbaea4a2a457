/*
 * Loads the current user's forums with two UserApi calls in run and then, in after, applies them
 * to ContactFragment's ongoing and ended lists. run stores the replies in the forumList and
 * countList fields, and after reads them later, so after depends on run having been called first.
 * Each successful reply replaces the owner's list, saves it through ForumDBOperator, and the
 * second reply also sets the ended section's forums and count. A failed or missing reply leaves
 * that list unchanged and shows the run result as a toast.
 */
package com.dalvinix.core.friend;

import android.os.Bundle;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

/**
 * 加载活动列表
 */
final class ForumListTask extends Task {

	private ForumList forumList;
	private ForumList countList;

	final ContactFragment owner;

	ForumListTask(ContactFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void after(final String result) {
		super.after(result);
		// The refresh indicator stops before either reply is checked, so it ends whether or not
		// the loads succeeded.
		owner.activityListView.stopRefreshing();
		// A null reply from the API is treated as an error here and is not replaced, unlike in
		// UserListTask.
		if (forumList != null && forumList.getCode() == 0) {
			owner.ongoingForums.clear();
			owner.ongoingForums.addAll(forumList.getData());
			owner.meetingAdapter.notifyDataSetChanged();
			// 更新本地活动
			ForumDBOperator.getInstance().saveJoinForums(owner.ongoingForums, false);
		} else {
			ToastUtils.show(owner.context, result);
		}
		if (countList != null && countList.getCode() == 0) {
			owner.endedForums.clear();
			owner.endedForums.addAll(countList.getData());

			// Saved with true, while the ongoing list above is saved with false, so the two sets
			// are stored under different flags.
			ForumDBOperator.getInstance().saveJoinForums(owner.endedForums, true);
			owner.endedSection.setForums(owner.endedForums);
			// The ended count comes from the reply's content string, not from the size of its data
			// list; Integer.parseInt throws on a value that is not a number.
			owner.endedSection.setCount(Integer.parseInt(countList.getContent()));
		} else {
			ToastUtils.show(owner.context, result);
		}

	}

	@Override
	public final void before() {
		super.before();
	}

	@Override
	public final String run(final Bundle... params) {
		// Both requests use the same uid and the same first string; they differ only in the last
		// two string arguments passed to getMyForums.
		forumList = (ForumList) UserApi.getInstance().getMyForums(UserSession.getInstance().getCurrentUser().getUid(), "0", "0", "1");
		countList = (ForumList) UserApi.getInstance().getMyForums(UserSession.getInstance().getCurrentUser().getUid(), "0", "1", "2");
		// Only the first reply's message is returned, so after shows that text for a failure of
		// either list; it is null when the first reply is missing.
		return forumList != null ? forumList.getMessage() : null;
	}

}
