// Stand-in for the Xiaomi push SDK: its log, written to the app's sink when one is set, else to the Android log.
package com.xiaomi.a.a.b;

import android.util.Log;

public final class c {

	private static a_2 sink;

	public static synchronized void a(a_2 logger) {
		sink = logger;
	}

	public static synchronized void a(Throwable t) {
		if (sink != null) {
			sink.a(String.valueOf(t.getMessage()), t);
		} else {
			Log.w("MiPush", t);
		}
	}
}
