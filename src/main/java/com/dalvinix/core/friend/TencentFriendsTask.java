/*
 * Server task, run through HttpAsyncTask, that asks which Tencent friends already have accounts;
 * on result code 0 it hands the list to the fragment's bindFriends, otherwise it toasts the
 * message.
 */
package com.dalvinix.core.friend;

import android.os.Bundle;

import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class TencentFriendsTask extends Task {
	final TencentFriendsFragment fragment;

	TencentFriendsTask(TencentFriendsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Written in run and read in after, so after relies on run having executed first.
	 */
	UserList result;

	@Override
	public void after(String message) {
		super.after(message);
		if (result != null && result.getCode() == 0) {
			fragment.fetched = true;
			// 绑定已经加入的和没有加入的人
			fragment.bindFriends(fragment.tencentUsers, result.getData());
		} else {
			ToastUtils.show(fragment.context, message);
		}
	}

	@Override
	public void before() {
		super.before();
	}

	@Override
	public String run(Bundle... params) {
		result = (UserList) UserApi.getInstance().getThirdPartyFriends("tencent");
		// This message is what after toasts on failure; it is null when no result came back.
		return result == null ? null : result.getMessage();
	}

}
