/*
 * Base for the app's activities. onCreate stores the context, the application object and screen
 * metrics, and registers the activity with SysApplication; onDestroy cancels tracked tasks and
 * unregisters it. Subclasses start background work through executeTask or executeHttpTask so that
 * it is tracked and cancelled on destroy. onResume and onPause report to StatService and set the
 * resumed flag that isForeground returns. Subclasses must call super.onCreate before using
 * context, density or the screen sizes, because those fields are unset until then.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.baidu.mobstat.StatService;
import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
	protected SysApplication app;
	protected Context context;
	protected float density;
	protected int screenHeight;
	protected int screenWidth;
	protected final String className = getClass().getSimpleName();
	protected List<AsyncTask<?, ?, ?>> asyncTasks = new ArrayList<AsyncTask<?, ?, ?>>();
	protected List<HttpAsyncTask> httpTasks = new ArrayList<HttpAsyncTask>();
	protected boolean resumed;

	/**
	 * Starts the task only when DeviceInfoUtils reports a connection; otherwise the task is
	 * neither executed nor tracked, and a no-network toast is shown.
	 */
	protected final void executeTask(AsyncTask<? super Void, ?, ?> task) {
		if (DeviceInfoUtils.isConnect(context)) {
			asyncTasks.add(task.execute(new Void[0]));
		} else {
            ToastUtils.show(context, getString(R.string.net_none));
		}
	}
	
	/**
	 * Unlike executeTask, this does no connectivity check, so callers such as BisMeetingActivity
	 * check first.
	 */
	protected final void executeHttpTask(HttpAsyncTask task) {		
		httpTasks.add((HttpAsyncTask) task.execute(new Bundle[0]));
	}

	protected void initViews() {}
	
	public final boolean isForeground(){
		return resumed;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.app = ((SysApplication) getApplication());
		SysApplication.addActivity(this);
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		this.screenWidth = localDisplayMetrics.widthPixels;
		this.screenHeight = localDisplayMetrics.heightPixels;
		this.density = localDisplayMetrics.density;
	}

	@Override
	protected void onDestroy() {
		for(AsyncTask<?, ?, ?> task: asyncTasks) {
			if ((task != null)&&(!task.isCancelled())) {
				task.cancel(true);
			}
		}
		for(HttpAsyncTask task:httpTasks) {
			if ((task != null)&&(!task.isCancelled())) {
				task.cancel(true);
			}
		}
		// Cleared after cancelling so the destroyed activity drops its task references.
		asyncTasks.clear();
		httpTasks.clear();
		SysApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the offline dialog is showing, every key, including back, is consumed.
		if ((DialogHelper.getOffLineDialog() != null) && 
			 (DialogHelper.getOffLineDialog().isShowing())) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		resumed = true;
	}
}
