// Stand-in for the Sina Weibo status API: no Weibo server here; a posted status is answered with its own text and picture address.
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboAnswer;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusesAPI {

	final Oauth2AccessToken accessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Drops picIds, lat and lng, which Weibo would post.
	 */
	public void uploadUrlText(String status, String imageUrl, String picIds, String lat, String lng,
			RequestListener listener) {
		JSONObject posted = new JSONObject();
		try {
			posted.put("text", status);
			posted.put("original_pic", imageUrl);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		WeiboAnswer.post(accessToken, posted.toString(), listener);
	}
}
