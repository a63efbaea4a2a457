// Stand-in for the Xiaomi push SDK: no push service here; a registration is kept and no push ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

	static String appId;
	static String appKey;

	/**
	 * No registration result follows, unlike the SDK, which reports one to the app's receiver.
	 */
	public static synchronized void registerPush(Context context, String appId, String appKey) {
		MiPushClient.appId = appId;
		MiPushClient.appKey = appKey;
	}
}
