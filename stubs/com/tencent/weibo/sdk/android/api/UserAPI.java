// Stand-in for the Tencent Weibo user API: no Weibo server here; the profile is the open id of the signed-in account with the settings dalvinix.tencent.name, dalvinix.tencent.gender (1 male, 2 female) and dalvinix.tencent.avatar (a picture address that takes /50 or /100 for the size).
package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpAnswer;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPI {

	final AccountModel account;

	public UserAPI(AccountModel account) {
		this.account = account;
	}

	public void getUserInfo(Context context, String format, HttpCallback callback, Class<?> resultType, int requestType) {
		JSONObject answer = new JSONObject();
		try {
			answer.put("ret", 0);
			String name = System.getProperty("dalvinix.tencent.name", "腾讯用户");
			answer.put("data", new JSONObject().put("openid", Util.getSharePersistent(context, "OPEN_ID")).put("name", name).put("nick", name)
					.put("sex", System.getProperty("dalvinix.tencent.gender", "1")).put("head", System.getProperty("dalvinix.tencent.avatar", "")));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		HttpAnswer.post(account, answer.toString(), callback);
	}
}
