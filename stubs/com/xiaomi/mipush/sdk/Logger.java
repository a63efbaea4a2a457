// Stand-in for the Xiaomi push SDK: sets the app's log sink for the push client's log.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.a.a.b.a_2;
import com.xiaomi.a.a.b.c;

public class Logger {

	public static void setLogger(Context context, a_2 logger) {
		c.a(logger);
	}
}
