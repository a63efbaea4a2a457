/*
 * Shared request helpers for the API classes: each reads the endpoint name from the "api" key of
 * the caller's Bundle, removes it so it is not sent as a parameter, resolves it to a URL, sends
 * the rest by GET or POST and screens the reply through checkResponse.
 */
package com.dalvinix.core.api;

import android.os.Bundle;

import com.dalvinix.core.utils.Http;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;

public abstract class BaseApi {

	protected static String get(Bundle params) {
		String api = params.getString("api");
		params.remove("api");
		return checkResponse(Http.get(Tool.url(api), params));
	}
	// replaces any non-JSON response with a generic network error
	private static String checkResponse(String response){
		// Only replies beginning with {" pass; an HTML page or any other text is swapped out.
		if (response.startsWith("<!DOCTYPE") || !response.startsWith("{\"")) {
			response = Utils.json(Utils.error("网络问题,请稍后重试"));
			LogUtils.e("TAG", "dealResponse--error,response=" + response);
		}
		return response;
	}
	protected static String post(Bundle params) {
		String api = params.getString("api");
		params.remove("api");
		return checkResponse(Http.post(Tool.url(api), params));
	}

	protected static String getWithMid(Bundle params, String mid) {
		String api = params.getString("api");
		params.remove("api");
		params.putString("mid", mid);
		return checkResponse(Http.get(Tool.url(api), params));
	}

	protected static String postWithMid(Bundle params, String mid) {
		String api = params.getString("api");
		params.remove("api");
		params.putString("mid", mid);
		return checkResponse(Http.post(Tool.url(api), params));
	}
}
