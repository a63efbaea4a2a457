package com.dalvinix.core.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

/**
 * 执行 Task 的异步任务: onPreExecute 调 before, 后台调 run, 结果回到主线程调 after。
 * A cancelled task never calls after.
 */
public class HttpAsyncTask extends AsyncTask<Bundle, Void, String> {

	protected final Context context;
	protected final Task task;

	public HttpAsyncTask(Context context, Task task) {
		this.context = context;
		this.task = task;
	}

	@Override
	protected void onPreExecute() {
		task.before();
	}

	@Override
	protected String doInBackground(Bundle... params) {
		// This runs off the main thread, so run must not touch views. before and after run on the
		// main thread.
		return task.run(params);
	}

	@Override
	protected void onPostExecute(String result) {
		task.after(result);
	}
}
