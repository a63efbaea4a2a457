// Stand-in for the Sina Weibo user API: no Weibo server here; a user's profile is only the id asked for.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboAnswer;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {

	final Oauth2AccessToken accessToken;

	public UsersAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void show(long uid, RequestListener listener) {
		JSONObject user = new JSONObject();
		try {
			user.put("id", String.valueOf(uid));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		WeiboAnswer.post(accessToken, user.toString(), listener);
	}
}
