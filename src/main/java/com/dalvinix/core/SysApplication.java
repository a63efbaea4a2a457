/*
 * Process-wide hub reached through static methods: onCreate stores the single instance, sets up
 * config, the image loader and the saved session, and every static call afterwards reads that
 * instance. It keeps a list of activities in the order they were added, which getCurrentActivity
 * and the finish methods use, and combines the session, the message service and the login page
 * into logout and the offline prompt. The startActivity overloads all funnel into one method that
 * adds a new-task flag when needed.
 */
package com.dalvinix.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalvinix.core.activity.UserLoginActivity;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.im.service.IMCoreService;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Tool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用: 记录正在运行的页面, 打开页面, 退出登录和下线处理。
 * 打开页面时 finish 为 true 则关闭当前页面 (context 须为 Activity); context 不是 Activity 时在新任务中打开。
 */
public class SysApplication extends Application {

	private static final String TAG = "SysApplication";

	private static SysApplication instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first: every static method here dereferences instance, and UserSession.getInstance
		// falls back to getContext when no session was restored.
		instance = this;
		Config.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Loads the saved user before any activity runs, so UserSession.getInstance finds it
		// ready.
		UserSession.restore(this);
	}

	public static SysApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	/** 本机标识, 与下线消息中的 deviceToken 比较 */
	public static String getDeviceToken() {
		return Tool.getDeviceToken(getContext());
	}

	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		// Missing package info gives an empty name here and version code 0 below.
		return info != null ? info.versionName : "";
	}

	public static int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info != null ? info.versionCode : 0;
	}

	private static PackageInfo getPackageInfo() {
		try {
			return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(TAG, e);
			return null;
		}
	}

	// ---------------- 运行中的页面 ----------------

	public static void addActivity(Activity activity) {
		instance.activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		instance.activities.remove(activity);
	}

	/** 最上面的页面, 没有时为 null */
	public static Activity getCurrentActivity() {
		List<Activity> activities = instance.activities;
		// The last activity added counts as the top one; with activities [A, B] it returns B.
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	public static void finishActivity(Activity activity) {
		instance.activities.remove(activity);
		activity.finish();
	}

	/** 关闭这个类名的所有页面 */
	public static void finishActivity(String className) {
		// Iterates over a copy because finishActivity removes from the live list; looping over the
		// list itself would throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(instance.activities)) {
			if (activity.getClass().getName().equals(className)) {
				finishActivity(activity);
			}
		}
	}

	/** 关闭所有页面 */
	public static void finishAll() {
		// Same copy as above; afterwards the list is empty.
		for (Activity activity : new ArrayList<Activity>(instance.activities)) {
			finishActivity(activity);
		}
	}

	// ---------------- 退出登录和下线 ----------------

	/**
	 * 退出登录: 清除登录, 停止消息服务, 关闭所有页面, 打开登录页并填好手机号; 在登录页按返回键退出应用。
	 */
	public static void logout() {
		Context context = getContext();
		// 下线消息已让本机退出, 下次登录不再读到
		MessageDBOperator.getInstance().markTypeRead(MessageContentType.OFFLINE);
		// The user record survives clearLogin, so its cellphone can still be read below for the
		// login page.
		clearLogin();
		// Closes the tracked pages before the login page starts, so that page is not finished
		// along with them.
		finishAll();
		Intent intent = new Intent(context, UserLoginActivity.class);
		intent.putExtra("login", "login_again");
		intent.putExtra("number", UserSession.getInstance().getUser().getCellphone());
		intent.putExtra("logout", true);
		// The application context is not an Activity, so the intent gets FLAG_ACTIVITY_NEW_TASK.
		startActivity(context, intent);
	}

	/** 清除登录并停止消息服务 */
	static void clearLogin() {
		Context context = getContext();
		UserSession.getInstance().logout();
		context.stopService(new Intent(context, IMCoreService.class));
	}

	/** 账号已在其他设备登录: 提示重新登录或退出 */
	public static void handleOffLine() {
		Activity activity = getCurrentActivity();
		// Falls back to the application context when the activity list is empty.
		DialogHelper.showOffLineDialog(activity != null ? activity : getContext(),
				"您的账号已在其他设备登录, 如非本人操作, 请及时修改密码。", "重新登录", "退出",
				new OffLineDialogCallback());
	}

	// ---------------- 打开页面 ----------------

	public static void startActivity(Context context, Intent intent, boolean finish) {
		// Starting from a non-Activity context, such as the application, requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (finish) {
			((Activity) context).finish();
		}
	}

	public static void startActivity(Context context, Intent intent) {
		startActivity(context, intent, false);
	}

	public static void startActivity(Context context, Class<?> cls, boolean finish, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(context, intent, finish);
	}

	public static void startActivity(Context context, Class<?> cls, boolean finish) {
		startActivity(context, cls, finish, null);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle extras) {
		startActivity(context, cls, false, extras);
	}

	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, false, null);
	}

	/** key 为 null 时参数直接放入 Intent, 否则整个 Bundle 放在 key 下 */
	public static void startActivityForResult(Context context, Class<?> cls, int requestCode, Bundle args, String key) {
		Intent intent = new Intent(context, cls);
		if (args != null) {
			// With null args neither branch runs and the intent carries no extras.
			if (key == null) {
				intent.putExtras(args);
			} else {
				intent.putExtra(key, args);
			}
		}
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
