// Stand-in for the Sina Weibo SDK: a sign-in's token, the Weibo user id and the expiry time in milliseconds.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

	private String uid = "";
	private String token = "";
	private long expiresTime;

	/** expiresTime is the expiry in milliseconds as getExpiresTime gave it; 0 when not a number. */
	public Oauth2AccessToken(String token, String expiresTime) {
		this.token = token;
		try {
			this.expiresTime = Long.parseLong(expiresTime);
		} catch (NumberFormatException e) {
			this.expiresTime = 0;
		}
	}

	private Oauth2AccessToken() {
	}

	/** Reads a sign-in answer: "access_token", "uid" and "expires_in" (seconds from now). */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		if (values == null) {
			return accessToken;
		}
		accessToken.token = values.getString("access_token", "");
		accessToken.uid = values.getString("uid", "");
		try {
			accessToken.expiresTime = System.currentTimeMillis()
					+ Long.parseLong(values.getString("expires_in", "0")) * 1000L;
		} catch (NumberFormatException e) {
			accessToken.expiresTime = 0;
		}
		return accessToken;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
	}
}
