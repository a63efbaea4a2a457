// Stand-in for the Sina Weibo user API: no Weibo server here; a user's profile is the id asked for with the settings dalvinix.sina.name, dalvinix.sina.gender (m, f) and dalvinix.sina.avatar (a picture address).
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
			String name = System.getProperty("dalvinix.sina.name", "新浪用户");
			String avatar = System.getProperty("dalvinix.sina.avatar", "");
			user.put("screen_name", name).put("name", name).put("gender", System.getProperty("dalvinix.sina.gender", "m"));
			user.put("profile_image_url", avatar).put("avatar_large", avatar);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		WeiboAnswer.post(accessToken, user.toString(), listener);
	}
}
