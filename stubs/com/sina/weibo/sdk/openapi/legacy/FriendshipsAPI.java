// Stand-in for the Sina Weibo friendship API: no Weibo server here; the signed-in account's mutual followers are those of the setting dalvinix.sina.friends (id:name, comma-separated).
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboAnswer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendshipsAPI {

	final Oauth2AccessToken accessToken;

	public FriendshipsAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Ignores uid, count and page; Weibo's API pages the list.
	 */
	public void bilateral(long uid, int count, int page, RequestListener listener) {
		JSONArray users = new JSONArray();
		try {
			for (String friend : System.getProperty("dalvinix.sina.friends", "1000000002:小红,1000000003:小明").split(",")) {
				String[] f = friend.split(":", 2);
				if (f.length == 2) {
					users.put(new JSONObject().put("id", f[0]).put("name", f[1]).put("screen_name", f[1]).put("avatar_large", "0"));
				}
			}
			WeiboAnswer.post(accessToken, new JSONObject().put("users", users).put("total_number", users.length()).toString(), listener);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
