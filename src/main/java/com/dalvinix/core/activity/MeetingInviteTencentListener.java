/*
 * The callback object is cast to ModelResult without a check, so this listener fits only requests
 * whose result has that type.
 */
package com.dalvinix.core.activity;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

/**
 * Closes the progress dialog and reports the result of a Tencent Weibo invite.
 */
final class MeetingInviteTencentListener implements HttpCallback {
	final MeetingBroadcastFriendActivity activity;

	MeetingInviteTencentListener(MeetingBroadcastFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object object) {
		DialogHelper.closeProgress();
		// isSuccess alone picks the success or failure toast; no detail from the result is shown.
		ToastUtils.show(this.activity.context, ((ModelResult) object).isSuccess() ? "邀请成功" : "邀请失败");
	}
}
