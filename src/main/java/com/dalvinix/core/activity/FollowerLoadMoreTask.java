/*
 * Loads the next page of followers and appends it: before advances pageIndex, run requests that
 * page, and after either adds the rows to the list, adapter and local cache or rolls pageIndex
 * back.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class FollowerLoadMoreTask extends Task {
	final FollowerListActvity activity;

	FollowerLoadMoreTask(FollowerListActvity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void after(String res) {
		super.after(res);
		if (this.userList != null && this.userList.getCode().intValue() == 0) {
			if (this.userList.getData().size() > 0) {
				this.activity.users.addAll(this.userList.getData());
				this.activity.userAdapter.notifyDataSetChanged();
				this.activity.actionBar.setTitle("粉丝(" + this.userList.getContent() + ")");
				UserDbOperator.getInstance().appendFans(this.userList.getData());
			} else {
				// An empty page still reaches onLoadComplete below with the server's hasMore flag.
				ToastUtils.show(this.activity.context, this.activity.getString(R.string.pull_load_no_data));
			}

			this.activity.listView.onLoadComplete(this.userList.isHasMore());
		} else {
			// Undoing the increment makes the next attempt request the same page; page 2 becomes 3
			// in before and returns to 2 here.
			this.activity.pageIndex -= 1;
			ToastUtils.show(this.activity.context, res);
			this.activity.listView.stopRefreshing();
		}
	}

	@Override
	public final void before() {
		super.before();
		this.activity.pageIndex += 1;
	}

	@Override
	public final String run(Bundle... params) {
		this.userList = ((UserList) UserApi.getInstance().getMyFans(String.valueOf(this.activity.pageIndex)));
		// A null response leaves userList null, which after treats as a failure.
		return this.userList == null ? null : this.userList.getMessage();
	}

	private UserList userList;
}
