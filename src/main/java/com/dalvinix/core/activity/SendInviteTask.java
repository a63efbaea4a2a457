/*
 * Sends an invite through UserApi, with the content, the third-party name and the user names in a
 * bundle, behind a progress dialog. run stores the response and returns its message. after shows a
 * success toast when the stored code is 0 and otherwise shows that message.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class SendInviteTask extends Task {
	final InviteActivity activity;
	final String content;
	final String thirdParty;
	final String userNames;
	/**
	 * Written by run and read by after, which depends on run having completed.
	 */
	private JSONData response;

	SendInviteTask(InviteActivity activity, String content, String thirdParty,
			String userNames) {
		this.activity = activity;
		this.content = content;
		this.thirdParty = thirdParty;
		this.userNames = userNames;
	}

	public final void after(String s) {
		super.after(s);
		DialogHelper.closeProgress();
		if (response.getCode().intValue() == 0)
			ToastUtils.show(activity.context, "邀请成功！");
		else
			ToastUtils.show(activity.context, s);
	}

	public final void before() {
		super.before();
		DialogHelper.showProgress(activity.context, "邀请好友中···");
	}

	public final String run(Bundle bundles[]) {
		Bundle bundle = new Bundle();
		bundle.putString("content", content);
		bundle.putString("thirdparty", thirdParty);
		bundle.putString("unames", userNames);
		response = UserApi.getInstance().inviteFriends(bundle);
		return response.getMessage();
	}
}
