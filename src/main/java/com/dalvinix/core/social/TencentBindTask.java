/*
 * Binds a Tencent Weibo account to the current user. onPreExecute shows a progress dialog and
 * builds the request from helper.accessInfo on the UI thread. doInBackground then calls thirdLogin
 * with "tencent" and stores the reply in helper.users. onPostExecute closes the dialog. On success
 * it updates the session with the first user and broadcasts the bind-complete action; otherwise it
 * toasts the server message.
 */
package com.dalvinix.core.social;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

final class TencentBindTask extends AsyncTask<Object, Object, Object> {
	final TencentWeiboHelper helper;
	/**
	 * Built in onPreExecute; the varargs passed to doInBackground are ignored in favour of this
	 * field.
	 */
	private Bundle params;

	TencentBindTask(TencentWeiboHelper helper) {
		this.helper = helper;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		DialogHelper.closeProgress();
		// The result is the Boolean from doInBackground: true only when helper.users has code 0.
		if ((Boolean) result) {
			UserSession.getInstance().updateUser((User) helper.users.first());
			BroadCastUtils.sendBroadCast(helper.activity, "android.intent.action.TENCENT_BIND_COMPLETE_ACTION");
		} else {
			ToastUtils.show(helper.activity, helper.users.getMessage());
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.showProgress(helper.activity, "腾讯微博账号绑定中");
		params = new Bundle();
		params.putString("accesstoken", helper.accessInfo.getAccessToken());
		params.putString("openid", helper.accessInfo.getOpenid());
		params.putString("expires", helper.accessInfo.getExpiresIn());
	}

	@Override
	protected Object doInBackground(Object... params) {
		helper.users = (UserList) UserApi2.getInstance().thirdLogin(
				"tencent", this.params, false);
		return helper.users.getCode() == 0;
	}

}
