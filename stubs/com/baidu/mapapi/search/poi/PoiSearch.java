// Stand-in for the Baidu search service: answers nearby searches from the place data, nearest first, ten to a page, through PoiResultParser.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer reaches the listener on the main thread after the call returns. A page past the last
 * one, or a search that finds nothing, is answered with no payload, which the parser reports as
 * RESULT_NOT_FOUND.
 */
public class PoiSearch {

	static final int PAGE_CAPACITY = 10;

	final Handler handler = new Handler(Looper.getMainLooper());
	OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		handler.post(new NearbySearchAnswer(this, option.pageNum, answer(option)));
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	/** The page in the service's JSON form, or "" when it holds no places. */
	static String answer(PoiNearbySearchOption option) {
		List<JSONObject> found = PlaceData.nearby(option.keyword, option.location, option.radius);
		int from = option.pageNum * PAGE_CAPACITY;
		if (option.pageNum < 0 || from >= found.size()) {
			return "";
		}
		try {
			JSONArray page = new JSONArray();
			for (int i = from; i < Math.min(found.size(), from + PAGE_CAPACITY); i++) {
				page.put(found.get(i));
			}
			JSONObject root = new JSONObject();
			root.put("total", found.size());
			root.put("count", PAGE_CAPACITY);
			root.put("current_city", PlaceData.root().optJSONObject("current_city"));
			root.put("pois", page);
			return root.toString();
		} catch (JSONException e) {
			return "";
		}
	}
}
