/*
 * Checks input against three fixed patterns; each check returns false for null rather than
 * throwing.
 */
package com.dalvinix.core.utils;

import java.util.regex.Pattern;

/**
 * 输入校验: 手机号, 日期, 特殊字符。
 */
public class RegexVerify {

	/** 手机号: 11位, 13/14/15/17/18开头 */
	private static final Pattern MOBILE = Pattern.compile("^1[34578]\\d{9}$");

	/** 日期: yyyy-M-d, 月和日可带前导0 */
	private static final Pattern DATE = Pattern
			.compile("^(19|20)\\d{2}-(0?[1-9]|1[0-2])-(0?[1-9]|[12]\\d|3[01])$");

	/** 特殊字符(中英文标点和符号) */
	private static final Pattern SPECIAL = Pattern
			.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘’；：“”。，、？《》·]");

	public static boolean checkMobile(String mobile) {
		// matches() needs the whole string to fit, so 13800000000 passes but the same number with
		// a trailing space fails.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean checkDate(String date) {
		return date != null && DATE.matcher(date).matches();
	}

	/** 含有特殊字符时返回true */
	public static boolean checkString(String str) {
		// find() looks for one symbol anywhere, so "abc!" gives true and "" gives false.
		return str != null && SPECIAL.matcher(str).find();
	}
}
