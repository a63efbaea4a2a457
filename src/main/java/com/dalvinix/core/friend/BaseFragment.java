/*
 * Tracks the background tasks that subclasses start, and cancels them when the view is torn down.
 * Subclasses launch work through addAsyncTask or addHttpTask, which execute the task and keep it.
 * onCreate caches the host activity, session and application singletons. onDestroyView cancels
 * every tracked task that is still live and empties both lists.
 */
package com.dalvinix.core.friend;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.HttpAsyncTask;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
	protected final String tag;
	protected List<HttpAsyncTask> tasks;
	protected List<AsyncTask<Void, Void, Boolean>> asyncTasks;
	protected Context context;
	protected UserSession session;
	protected SysApplication app;

	protected BaseFragment() {
		tag = getClass().getSimpleName();
		tasks = new ArrayList<HttpAsyncTask>();
		asyncTasks = new ArrayList<AsyncTask<Void, Void, Boolean>>();
	}

	protected final void addAsyncTask(AsyncTask<Void, Void, Boolean> task) {
		// execute() returns the same task, so the stored entry is the running instance that
		// onDestroyView later cancels.
		asyncTasks.add(task.execute());
	}

	protected final void addHttpTask(HttpAsyncTask task) {
		tasks.add((HttpAsyncTask) task.execute());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is only set here, so it is null until onCreate has run.
		context = getActivity();
		session = UserSession.getInstance();
		app = SysApplication.getInstance();
	}

	@Override
	public void onDestroyView() {
		for (AsyncTask<Void, Void, Boolean> task : asyncTasks) {
			if (task != null && !task.isCancelled()) {
				task.cancel(true);
			}
		}
		for (HttpAsyncTask task : tasks) {
			if (task != null && !task.isCancelled()) {
				task.cancel(true);
			}
		}
		// The lists are emptied so a recreated view starts with no stale entries.
		asyncTasks.clear();
		tasks.clear();
		super.onDestroyView();
	}
}
