/*
 * Turns a QQ or Weibo profile reply into a flat string map whose "msg" key holds "success" or the
 * service's error text. A reply that is not valid JSON yields an empty map, since the exception is
 * caught and printed.
 */
package com.dalvinix.core.api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ThirdPartyParser {

	public static Map<String, String> parseQq(String response) {

		Map<String, String> qqMap = new HashMap<String, String>();

		try {
			JSONObject json = new JSONObject(response);

			// optString gives "" for a missing key, so a reply without "ret" takes the error
			// branch.
			if (json.optString("ret").equals("0")) {
				qqMap.put("msg", "success");
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					qqMap.put("name", data.optString("name"));
					qqMap.put("nick", data.optString("nick"));
					qqMap.put("openid", data.optString("openid"));
					qqMap.put("sex", data.optString("sex"));
					qqMap.put("headurl", data.optString("head"));
					// Joins year, month and day with dashes, so 1990, 5 and 3 give "1990-5-3", and
					// missing parts leave empty slots such as "--".
					qqMap.put(
							"birthday",
							data.optString("birth_year", "") + "-"
									+ data.optString("birth_month", "") + "-"
									+ data.optString("birth_day", ""));
				}

			} else {
				qqMap.put("msg", json.optString("msg"));
				qqMap.put("errcode", json.optString("errcode"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return qqMap;

	}

	public static Map<String, String> parseWeibo(String response) {

		Map<String, String> sinaMap = new HashMap<String, String>();

		try {
			JSONObject json = new JSONObject(response);
			// A JSON null id reads as the text "null" and selects the error branch.
			if (json.optString("id").equals("null")
					|| json.optString("id") == null) {
				sinaMap.put("msg", json.optString("error"));
				sinaMap.put("errcode", json.optString("errcode"));
			} else {
				sinaMap.put("msg", "success");
				sinaMap.put("uid", json.optString("id"));
				sinaMap.put("nick", json.optString("screen_name"));
				sinaMap.put("gender", json.optString("gender"));
				sinaMap.put("name", json.optString("name"));
				sinaMap.put("headurl", json.optString("profile_image_url"));
				sinaMap.put("headlargeurl", json.optString("avatar_large"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sinaMap;
	}
}
