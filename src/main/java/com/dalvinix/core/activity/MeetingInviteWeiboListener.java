/*
 * Ends a Sina Weibo invite request: any completed response counts as success and a WeiboException
 * as failure, and both close the progress dialog.
 */
package com.dalvinix.core.activity;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

final class MeetingInviteWeiboListener implements RequestListener {
	final MeetingBroadcastFriendActivity activity;

	MeetingInviteWeiboListener(MeetingBroadcastFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(String response) {
		// The response body is not inspected before the success toast.
		ToastUtils.show(this.activity.context, "邀请成功");
		DialogHelper.closeProgress();
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		e.printStackTrace();
		DialogHelper.closeProgress();
		ToastUtils.show(this.activity.context, "邀请失败");
	}
}
