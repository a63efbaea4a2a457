// Stand-in for the Sina Weibo friendship API: no Weibo server here; the signed-in account has no mutual followers.
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboAnswer;

public class FriendshipsAPI {

	final Oauth2AccessToken accessToken;

	public FriendshipsAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void bilateral(long uid, int count, int page, RequestListener listener) {
		WeiboAnswer.post(accessToken, "{\"users\":[],\"total_number\":0}", listener);
	}
}
