/*
 * Sends broadcasts for the app; only sendWish limits its intent to this app's own package.
 */
package com.dalvinix.core.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 应用内广播。
 */
public class BroadCastUtils {

	public static void sendBroadCast(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	public static void sendBroadCast(Context context, Intent intent) {
		context.sendBroadcast(intent);
	}

	/** 添加意向: bundle 中 "wish" 为意向的 JSON, 由意向选择页接收 */
	public static void sendWish(Bundle bundle, Context context) {
		Intent intent = new Intent("android.intent.action.WISH_ADD_ACTION");
		// setPackage keeps this broadcast inside the app, while the two sendBroadCast overloads
		// send implicit broadcasts that any matching receiver can get.
		intent.setPackage(context.getPackageName());
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}
}
