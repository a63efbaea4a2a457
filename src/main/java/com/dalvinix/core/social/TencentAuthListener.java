/*
 * Handles the outcome of a Tencent Weibo SSO attempt for a TencentWeiboHelper. On success it saves
 * the token fields to shared preferences, copies them into helper.accessInfo and UserSession, then
 * signals helper.handler. The message is 101 when loginType is 1 and 102 when loginType is 2. If
 * the Weibo client is missing or its version mismatches, it opens the Authorize activity through
 * helper.activity instead. Every callback unregisters AuthHelper from the context.
 */
package com.dalvinix.core.social;

import android.content.Context;
import android.content.Intent;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;

final class TencentAuthListener implements OnAuthListener {
	final TencentWeiboHelper helper;

	public TencentAuthListener(TencentWeiboHelper helper, Context context, int loginType) {
		this.helper = helper;
		this.context = context;
		this.loginType = loginType;
	}

	private Context context;
	private int loginType;// 刚登陆完毕还是进来的已登陆故绑定的

	@Override
	public void onAuthPassed(String name, WeiboToken token) {
		Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
		Util.saveSharePersistent(context, "EXPIRES_IN",
				String.valueOf(token.expiresIn));
		Util.saveSharePersistent(context, "OPEN_ID", token.openID);
		Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
		Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig()
				.getProperty("APP_KEY"));
		Util.saveSharePersistent(context, "AUTHORIZETIME",
				String.valueOf(System.currentTimeMillis() / 1000l));
		AuthHelper.unregister(context);

		helper.accessInfo.setAccessToken(token.accessToken);
		helper.accessInfo.setExpiresIn(String.valueOf(token.expiresIn));
		helper.accessInfo.setOpenid(token.openID);
		// helper.accessInfo is filled before the handler message is sent, so the code handling 101
		// or 102 sees the new token.
		UserSession.getInstance().saveTencentAccessInfo(helper.accessInfo);

		// Any loginType other than 1 or 2 still saves the token but sends no message.
		if (loginType == 1) {
			LogUtils.i(TencentWeiboHelper.TAG, "AuthComplete login");
			helper.handler.sendEmptyMessage(101);
		} else if (loginType == 2) {
			LogUtils.i(TencentWeiboHelper.TAG, "AuthComplete bind");
			helper.handler.sendEmptyMessage(102);
		}
	}

	@Override
	public void onWeiBoNotInstalled() {
		AuthHelper.unregister(context);

		Intent i = new Intent(context, Authorize.class);
		// The request code is 1001 for login (loginType 1) and 1000 for every other loginType, so
		// the activity result can tell the two flows apart.
		helper.activity.startActivityForResult(i, loginType == 1 ? 1001
				: 1000);
	}

	@Override
	public void onWeiboVersionMisMatch() {
		AuthHelper.unregister(context);

		Intent i = new Intent(context, Authorize.class);
		helper.activity.startActivityForResult(i, loginType == 1 ? 1001
				: 1000);
	}

	@Override
	public void onAuthFail(int result, String err) {
		ToastUtils.show(context, "获取腾讯微博授权失败！");
		AuthHelper.unregister(context);
	}
}
