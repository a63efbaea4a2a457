// Stand-in for the Sina Weibo service: delivers a request's answer on the main thread, or "expired_token" when the token is no longer valid.
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

public final class WeiboAnswer implements Runnable {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	final Oauth2AccessToken token;
	final String response;
	final RequestListener listener;

	private WeiboAnswer(Oauth2AccessToken token, String response, RequestListener listener) {
		this.token = token;
		this.response = response;
		this.listener = listener;
	}

	public static void post(Oauth2AccessToken token, String response, RequestListener listener) {
		handler.post(new WeiboAnswer(token, response, listener));
	}

	@Override
	public void run() {
		if (token == null || !token.isSessionValid()) {
			listener.onWeiboException(new WeiboException("expired_token"));
		} else {
			listener.onComplete(response);
		}
	}
}
