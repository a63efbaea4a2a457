// Stand-in for the Sina Weibo SDK sign-in: no Weibo client or server here; it signs in the one account of the setting dalvinix.sina.uid with a fresh token.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

/** The answer reaches the listener on the main thread after authorize returns. */
public class SsoHandler {

	/** A token lasts 30 days. */
	static final String EXPIRES_IN = String.valueOf(30L * 24 * 3600);

	final Activity activity;
	final WeiboAuth weiboAuth;
	final Handler handler = new Handler(Looper.getMainLooper());

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.activity = activity;
		this.weiboAuth = weiboAuth;
	}

	public void authorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("uid", System.getProperty("dalvinix.sina.uid", "1000000001"));
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", EXPIRES_IN);
		// Always answers with a successful sign-in; the Weibo SDK also reports cancelling and
		// errors.
		handler.post(new AuthAnswer(listener, values));
	}

	/** No Weibo client screen is ever started, so no activity result belongs to a sign-in. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
