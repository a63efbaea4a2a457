/*
 * Formats Unix seconds as yyyy-MM-dd in the default time zone; in UTC, 86400 gives 1970-01-02.
 */
package com.dalvinix.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化。
 */
public class DateUtils {

	/** 时间戳(秒)转为 yyyy-MM-dd */
	public static String getDayString(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
	}
}
