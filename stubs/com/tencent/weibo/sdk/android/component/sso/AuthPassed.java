// Stand-in for the Tencent Weibo SDK sign-in: hands a passed sign-in to the listener still registered, if any.
package com.tencent.weibo.sdk.android.component.sso;

final class AuthPassed implements Runnable {

	final WeiboToken token;

	AuthPassed(WeiboToken token) {
		this.token = token;
	}

	@Override
	public void run() {
		if (AuthHelper.listener != null) {
			AuthHelper.listener.onAuthPassed("", token);
		}
	}
}
