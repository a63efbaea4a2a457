/*
 * Reloads followers from the first page: before resets pageIndex, run fetches that page, and after
 * replaces the list contents, the adapter's rows and the cached fan records with the result.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class FollowerRefreshTask extends Task {
	final FollowerListActvity activity;

	FollowerRefreshTask(FollowerListActvity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void after(String res) {
		super.after(res);
		if (this.userList != null && this.userList.getCode().intValue() == 0) {
			// The list is cleared and refilled in place rather than reassigned.
			this.activity.users.clear();
			this.activity.users.addAll(this.userList.getData());
			this.activity.userAdapter.notifyDataSetChanged();
			this.activity.actionBar.setTitle("粉丝(" + this.userList.getContent() + ")");
			// replaceFans gets the refreshed list, so the cache ends up matching what is shown.
			UserDbOperator.getInstance().replaceFans(this.activity.users);
			if (this.activity.users.size() == 0)
				ToastUtils.show(this.activity.context, this.activity.getString(R.string.pull_refresh_no_data));
			this.activity.listView.onLoadComplete(this.userList.isHasMore());
		} else {
			ToastUtils.show(this.activity.context, res);
			this.activity.listView.stopRefreshing();
		}
	}

	@Override
	public final void before() {
		super.before();
		this.activity.resetPageIndex();
	}

	@Override
	public final String run(Bundle... params) {
		this.userList = ((UserList) UserApi.getInstance().getMyFans(String.valueOf(this.activity.pageIndex)));
		return this.userList == null ? null : this.userList.getMessage();
	}

	private UserList userList;
}
