/*
 * Uploads the avatar at the activity's headPath through UserApi2.saveAvatar and keeps the response
 * in the activity's userList. pendingFlag is true while the upload runs. Afterwards busyFlag is
 * true only when the response code is 0, and in that case the new avatar and avatar time are
 * stored in the account manager.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class UserInfoPerfectTask extends Task {
	final UserInfoPerfectActivity activity;

	UserInfoPerfectTask(UserInfoPerfectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void after(String result) {
		LogUtils.e("TAG", activity.userList.getMessage() + "   " + activity.userList.getCode());
		if (activity.userList.getCode().intValue() == 0) {
			activity.pendingFlag = false;
			activity.busyFlag = true;
			activity.accountManager.setAvatar(((User) activity.userList.first()).getAvatar());
			activity.accountManager.setAvatarTime(((User) activity.userList.first()).getAvatartime());
		} else {
			// On failure, the message returned by run is shown as a toast, and both flags end up
			// false.
			ToastUtils.show(activity.context, result);
			activity.pendingFlag = false;
			activity.busyFlag = false;
		}
	}

	@Override
	public final void before() {
		activity.pendingFlag = true;
		activity.busyFlag = false;
	}

	@Override
	public final String run(Bundle... params) {
		activity.userList = (UserList) UserApi2.getInstance().saveAvatar(activity.headPath, "0");
		return activity.userList.getMessage();
	}
}
