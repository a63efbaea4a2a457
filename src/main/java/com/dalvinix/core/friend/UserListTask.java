/*
 * Fetches the friend list in run and applies it in after, which reads the userList field that run
 * leaves behind. On success it replaces ContactFragment's friends, stores them through
 * UserDbOperator, passes them to the adapter, and shows the greeting and share view while
 * UserSession reports the greeting as not yet shown. On failure it keeps any friends already
 * listed, sets a failure hint only when the list is empty, and toasts the run result.
 */
package com.dalvinix.core.friend;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

/**
 * 加载好友列表
 */
final class UserListTask extends Task {

	private UserList userList;

	final ContactFragment owner;

	UserListTask(ContactFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void after(final String result) {
		super.after(result);
		owner.userListView.stopRefreshing();
		if (userList.getCode() == 0) {
			owner.friendUsers.clear();
			owner.friendUsers.addAll(userList.getData());

			UserDbOperator.getInstance().replaceFriendsters(owner.friendUsers);
			// 通知页面
			owner.friendAdapter.setUsers(owner.friendUsers);
			
			
			if(!UserSession.getInstance().isFriendCircleGreeted()){
				// Marked before the text is set, so the greeting is not shown again after later
				// successful loads.
				UserSession.getInstance().markFriendCircleGreeted();
				owner.hintView.setText("恭喜你啦！\n你竟然是你的朋友圈中第一个来的哦！");
				owner.shareView.setVisibility(View.VISIBLE);
			}
		}else {
			if(owner.friendUsers.size()==0){
				owner.hintView.setText("加载朋友圈失败!");
				owner.shareView.setVisibility(View.GONE);
			}
			ToastUtils.show(owner.context, result);
		}

	}

	@Override
	public final void before() {
		super.before();
	}

	@Override
	public final String run(final Bundle... params) {
		userList = (UserList) UserApi.getInstance().getFriendList();
		// A missing reply becomes a new UserList with code Integer.MAX_VALUE. That code is not
		// zero, so after takes the failure branch, and the returned message is whatever a new
		// UserList holds.
		if (userList == null) {
			userList = new UserList();
			userList.setCode(Integer.MAX_VALUE);
		}
		return userList.getMessage();
	}

}
