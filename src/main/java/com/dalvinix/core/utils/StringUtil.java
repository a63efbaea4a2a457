package com.dalvinix.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具。
 */
public class StringUtil {

	/** XMPP 服务名, 与 XmppConnectionManager 的连接配置一致 */
	private static final String XMPP_SERVICE_NAME = "chat.example";

	/** 用户名 (uid) 转为 XMPP JID, 如 1001 得 1001@chat.example */
	public static String getJidByName(String name) {
		return name + "@" + XMPP_SERVICE_NAME;
	}

	/** 人数: (成员数/人数上限), 如 (3/10) */
	public static String doPeopleStr(int count, int limit) {
		return "(" + count + "/" + limit + ")";
	}

	/** 日期和时间, 如 2024.05.10 18:30 */
	public static String getDate(Date date) {
		return getDate(date, "yyyy.MM.dd HH:mm");
	}

	public static String getDate(Date date, String pattern) {
		// A new formatter each call, so no SimpleDateFormat instance is shared between threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
