// Stand-in for the Baidu search service: reverse geocoding answers with the address of the nearest place of the place data (read through PoiResultParser).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiResultParser;

/**
 * The answer reaches the listener on the main thread after the call returns; RESULT_NOT_FOUND
 * when no point is given or the place data holds no place.
 */
public class GeoCoder {

	final Handler handler = new Handler(Looper.getMainLooper());
	OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		handler.post(new ReverseGeoCodeAnswer(this, answer(option)));
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	static ReverseGeoCodeResult answer(ReverseGeoCodeOption option) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.location = option.location;
		PoiResult places = PoiResultParser.parsePoiList(PlaceData.text(), 0);
		PoiInfo nearest = null;
		double best = Double.MAX_VALUE;
		if (option.location != null && places.getAllPoi() != null) {
			for (PoiInfo place : places.getAllPoi()) {
				if (place.location == null) {
					continue;
				}
				double d = PlaceData.distance(option.location, place.location);
				if (d < best) {
					best = d;
					nearest = place;
				}
			}
		}
		if (nearest == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.address = nearest.address;
		}
		return result;
	}
}
