/*
 * Receives the Tencent Weibo friends response. It closes the progress dialog and, on success,
 * broadcasts TENCENT_FRIENDS_COMPLETE_ACTION with the result carried as a string extra. On failure
 * it sends message 104 to helper.handler.
 */
package com.dalvinix.core.social;

import android.content.Intent;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;

/**
 * 从腾讯微博获取关注列表的回调
 * 
 */
final class TencentFriendsCallback implements HttpCallback {
	final TencentWeiboHelper helper;

	TencentFriendsCallback(TencentWeiboHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onResult(Object object) {
		DialogHelper.closeProgress();
		ModelResult result = (ModelResult) object;

		if (result.isSuccess()) {
			LogUtils.i(TencentWeiboHelper.TAG, "friendsTencentWeiboComplete"
					+ result.getObj());
			Intent intent = new Intent(
					"android.intent.action.TENCENT_FRIENDS_COMPLETE_ACTION");
			// The receiver gets the result object's toString() under the key "tencentfriends", not
			// a parsed structure.
			intent.putExtra("tencentfriends", result.getObj().toString());
			BroadCastUtils.sendBroadCast(helper.activity, intent);
		} else {
			helper.handler.sendEmptyMessage(104);
			DialogHelper.closeProgress();
		}
	}
}
