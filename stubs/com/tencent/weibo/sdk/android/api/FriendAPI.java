// Stand-in for the Tencent Weibo friend API: no Weibo server here; the account has no mutual friends.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpAnswer;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class FriendAPI {

	final AccountModel account;

	public FriendAPI(AccountModel account) {
		this.account = account;
	}

	public void getMutualList(Context context, String format, String name, String openid, int startIndex, int count,
			int install, HttpCallback callback, Class<?> resultType, int requestType) {
		HttpAnswer.post(account, "{\"ret\":0,\"msg\":\"ok\",\"data\":{\"info\":[]}}", callback);
	}
}
