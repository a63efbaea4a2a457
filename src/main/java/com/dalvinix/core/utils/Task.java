package com.dalvinix.core.utils;

import android.os.Bundle;

/**
 * 后台任务: before 和 after 在主线程, run 在后台线程; 由 HttpAsyncTask 执行。
 * run's answer (usually the server's message) is handed to after.
 */
public abstract class Task {

	public void before() {
	}

	/**
	 * Called on a background thread, so it must not touch views.
	 */
	public abstract String run(Bundle... params);

	public void after(String result) {
	}
}
