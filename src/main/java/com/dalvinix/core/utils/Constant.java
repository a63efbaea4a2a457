package com.dalvinix.core.utils;

/**
 * 常量。Also used by the openfire plug-in library.
 */
public class Constant {

	/** 请求失败时的返回码 (成功为 0) */
	public static final int ERROR_CODE = -1;

	/** API 入口: 服务器地址 + index.php/ */
	public static final String INDEX_HOST = LogUtils.getHostAddress() + "index.php/";

	/** 当前登录用户的 uid, 随 UserSession 中的用户更新; 未登录为 "0" */
	public static String mid = "0";
}
