// Stand-in for the Tencent Weibo service: delivers a request's answer on the main thread, a failure when the account has no token.
package com.tencent.weibo.sdk.android.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;

public final class HttpAnswer implements Runnable {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	final AccountModel account;
	final String response;
	final HttpCallback callback;

	private HttpAnswer(AccountModel account, String response, HttpCallback callback) {
		this.account = account;
		this.response = response;
		this.callback = callback;
	}

	public static void post(AccountModel account, String response, HttpCallback callback) {
		handler.post(new HttpAnswer(account, response, callback));
	}

	@Override
	public void run() {
		if (account == null || TextUtils.isEmpty(account.getAccessToken())) {
			callback.onResult(new ModelResult(false, "{\"ret\":3,\"msg\":\"no access token\"}"));
		} else {
			callback.onResult(new ModelResult(true, response));
		}
	}
}
