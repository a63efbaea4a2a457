// Stand-in for the Tencent Weibo friend API: no Weibo server here; the account's mutual friends are those of the setting dalvinix.tencent.friends (openid:name, comma-separated).
package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpAnswer;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the mutual-friends list from the dalvinix.tencent.friends setting through HttpAnswer,
 * ignoring paging, openid and other arguments, where the Tencent Weibo SDK queries its server.
 */
public class FriendAPI {

	final AccountModel account;

	public FriendAPI(AccountModel account) {
		this.account = account;
	}

	public void getMutualList(Context context, String format, String name, String openid, int startIndex, int count,
			int install, HttpCallback callback, Class<?> resultType, int requestType) {
		JSONArray info = new JSONArray();
		try {
			for (String friend : System.getProperty("dalvinix.tencent.friends", "00000000000000000000000000000002:小红,00000000000000000000000000000003:小明").split(",")) {
				String[] f = friend.split(":", 2);
				if (f.length == 2) {
					info.put(new JSONObject().put("openid", f[0]).put("name", f[1]).put("nick", f[1]));
				}
			}
			HttpAnswer.post(account, new JSONObject().put("ret", 0).put("msg", "ok").put("data", new JSONObject().put("info", info)).toString(), callback);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
