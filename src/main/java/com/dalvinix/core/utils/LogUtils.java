/*
 * Wraps android.util.Log so that info and debug output appear only while the static test flag is
 * set, while errors are always logged. It also supplies the API host from a system property.
 */
package com.dalvinix.core.utils;

import android.util.Log;

/**
 * 日志工具: 经 android.util.Log 输出。信息与调试日志只在测试模式下输出, 错误日志总是输出。
 * 测试模式由系统设置页的管理员开关切换。
 */
public class LogUtils {

	/** 测试模式 (管理员开关), 默认关闭 */
	private static boolean testMode = false;

	public static void enableTest() {
		testMode = true;
	}

	public static void disableTest() {
		testMode = false;
	}

	/** 当前是否为测试模式 */
	public static boolean getLoggingMode() {
		return testMode;
	}

	/**
	 * API 服务器地址, 取系统属性 dalvinix.api, 每次调用时读取, 默认本机。
	 */
	public static String getHostAddress() {
		// The property is read on each call, but Constant.INDEX_HOST calls this only once, when
		// Constant is initialised; a property set after that does not change INDEX_HOST.
		return System.getProperty("dalvinix.api", "http://127.0.0.1:8080/");
	}

	public static void i(String tag, String msg) {
		if (testMode) {
			// String.valueOf turns a null message into the text "null".
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (testMode) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg, Throwable t) {
		if (testMode) {
			Log.d(tag, String.valueOf(msg), t);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, Throwable t) {
		Log.e(tag, String.valueOf(t), t);
	}
}
