// Stand-in for the Tencent Weibo posting API: no Weibo server here; a post with a picture address is accepted.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpAnswer;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

	final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
			String picUrl, int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> resultType, int requestType) {
		HttpAnswer.post(account, "{\"ret\":0,\"msg\":\"ok\"}", callback);
	}
}
