/*
 * Runs a user search and shows the outcome. before opens a progress dialog. run stores the API's
 * UserList in the fragment and returns null. after closes the dialog and reads fragment.userList.
 */
package com.dalvinix.core.friend;

import android.content.Intent;
import android.os.Bundle;

import com.dalvinix.core.activity.SearchResultActivity;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ParamsData;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class SearchUserTask extends Task {

	final FindFriendFragment fragment;
	final String keyword;

	SearchUserTask(FindFriendFragment fragment, String keyword) {
		super();
		this.fragment = fragment;
		this.keyword = keyword;
	}

	@Override
	public final void after(String msg) {
		super.after(msg);
		DialogHelper.closeProgress();
		
		// A success code with no data gives a toast. Otherwise the list is stored in ParamsData
		// under "userList" and SearchResultActivity is started.
		if (fragment.userList.getCode() == 0) {
			if (fragment.userList.getData().size() == 0) {
				ToastUtils.show(fragment.context, "无匹配数据");
			} else {
				Intent intent = new Intent(fragment.getActivity(),
						SearchResultActivity.class);
				ParamsData.addData("userList", fragment.userList.getData());
				fragment.startActivity(intent);
			}
		} else {
			// msg is the value that run returned.
			ToastUtils.show(fragment.context, msg);
		}
	}

	@Override
	public final void before() {
		super.before();
		DialogHelper.showProgress(fragment.context, "正在加载···");
	}

	@Override
	public final String run(Bundle... arg0) {
		fragment.userList = (UserList) UserApi.getInstance().search(keyword);
		return null;
	}
}
