// Stand-in for the Tencent Weibo SDK sign-in: no Weibo client or server here; it signs in the one account of the setting dalvinix.tencent.openid with a fresh token.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/** The answer reaches the registered listener on the main thread after auth returns. */
public class AuthHelper {

	/** A token lasts 30 days. */
	static final long EXPIRES_IN = 30L * 24 * 3600;

	static final Handler handler = new Handler(Looper.getMainLooper());
	static OnAuthListener listener;

	public static void register(Context context, long appId, String appKey, OnAuthListener authListener) {
		listener = authListener;
	}

	public static void unregister(Context context) {
		listener = null;
	}

	public static void auth(Context context, String name) {
		handler.post(new AuthPassed(issueToken()));
	}

	/** The token a sign-in gives; the sign-in web page uses it too. */
	public static WeiboToken issueToken() {
		WeiboToken token = new WeiboToken();
		token.accessToken = UUID.randomUUID().toString().replace("-", "");
		token.expiresIn = EXPIRES_IN;
		token.openID = System.getProperty("dalvinix.tencent.openid", "00000000000000000000000000000001");
		return token;
	}
}
