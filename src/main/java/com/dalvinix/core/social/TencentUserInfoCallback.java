/*
 * Receives the Tencent Weibo user-info response. On success it parses the result text with
 * ThirdPartyParser.parseQq into helper.userInfo and sends 100 to helper.handler; on failure it
 * sends 103.
 */
package com.dalvinix.core.social;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.dalvinix.core.api.ThirdPartyParser;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;

/**
 * 腾讯微博成功以后初始化用户信息
 *
 */
final class TencentUserInfoCallback implements HttpCallback {
	final TencentWeiboHelper helper;

	TencentUserInfoCallback(TencentWeiboHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onResult(Object object) {
		DialogHelper.closeProgress();
		ModelResult result = (ModelResult) object;

		if (result.isSuccess()) {
			String info = result.getObj().toString();
			// helper.userInfo is assigned before message 100 is sent, so the handler can read it.
			helper.userInfo = ThirdPartyParser.parseQq(info);
			LogUtils.i(TencentWeiboHelper.TAG, "initUserInfo Complete");
			helper.handler.sendEmptyMessage(100);
		} else {
			helper.handler.sendEmptyMessage(103);
		}
	}
}
