package com.dalvinix.core.utils;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET/POST 请求, 参数为 Bundle, 返回响应正文; 请求由 HttpOne 发出。
 * A "Filedata" entry naming a local file is uploaded as multipart.
 */
public class Http {

	public static String get(String url, Bundle params) {
		return HttpOne.get(url, toMap(params));
	}

	public static String post(String url, Bundle params) {
		return HttpOne.post(url, toMap(params));
	}

	/** URL 编码(UTF-8) */
	public static String encode(String value) {
		return HttpOne.encode(value);
	}

	// Bundle values may be of any type (e.g. putInt), and each is sent as its text.
	private static Map<String, String> toMap(Bundle params) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				// A null value is sent as an empty string, and entries keep the order the bundle
				// yields them. For example, putInt("page", 2) is sent as "page=2".
				map.put(key, value == null ? "" : String.valueOf(value));
			}
		}
		return map;
	}
}
