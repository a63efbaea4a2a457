package com.dalvinix.core.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面之间传递的大数据 (好友列表等), 按名称存取, 进程内有效。
 */
public class ParamsData {

	/**
	 * Entries last for the life of the process. Storing null frees the value, but the key stays in
	 * getMap.
	 */
	private static final Map<String, Object> map = new HashMap<String, Object>();

	/** 存入数据; null 清除该项的值 */
	public static void addData(String key, Object value) {
		map.put(key, value);
	}

	/** 取数据, 没有时为 null */
	public static Object getData(String key) {
		return map.get(key);
	}

	public static Map<String, Object> getMap() {
		return map;
	}
}
