/*
 * Prefixes each API path with Constant.INDEX_HOST and sends the bundle through HttpOne. The
 * two-argument form always posts, and the three-argument form picks POST or GET.
 */
package com.dalvinix.openfire.plugins.lib;

import com.dalvinix.core.model.common.XBundle;
import com.dalvinix.core.utils.Constant;
import com.dalvinix.core.utils.HttpOne;

public class HttpTool {

	public static String http(String url, XBundle bundle) {
		return HttpOne.post(Constant.INDEX_HOST + url, bundle);
	}
	
	public static String http(String url, XBundle bundle, boolean post) {
		if (post) {
			return HttpOne.post(Constant.INDEX_HOST + url, bundle);
		} else {
			return HttpOne.get(Constant.INDEX_HOST + url, bundle);
		}
	}
}
