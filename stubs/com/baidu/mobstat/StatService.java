// Stand-in for the Baidu mobile stats SDK: no stats server here; it logs how long each page stayed in front.
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatService {

	private static final Map<String, Long> resumedAt = new HashMap<String, Long>();

	public static synchronized void onResume(Context context) {
		resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
	}

	public static synchronized void onPause(Context context) {
		Long start = resumedAt.remove(context.getClass().getName());
		if (start != null) {
			Log.d("StatService", context.getClass().getSimpleName() + " shown "
					+ (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
