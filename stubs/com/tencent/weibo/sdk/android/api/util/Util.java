// Stand-in for the Tencent Weibo SDK: its app configuration (APP_KEY numeric) and the preferences it keeps a sign-in in.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.util.Properties;

public class Util {

	static final String PREFERENCES = "tencent_weibo_sdk";

	/** No app is registered with Tencent here: key 0 and an empty secret. */
	public static Properties getConfig() {
		Properties config = new Properties();
		config.setProperty("APP_KEY", "0");
		config.setProperty("APP_KEY_SEC", "");
		return config;
	}

	/** Gives "" for a key never saved. */
	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
