/*
 * Handles reverse-geocoding results for the meeting-location screen, while forward results are
 * ignored. A missing or failed result only shows a toast. Otherwise the address becomes the
 * activity's location label. When isLoading is set, the address and point are returned with result
 * code 13 and the screen finishes. If not, the address list is cleared, optionally seeded with the
 * geocoded point, and a nearby POI search is started around the selected point.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.dalvinix.core.R;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Utils;

final class MeetingLocationGeoCodeListener implements
		OnGetGeoCoderResultListener {
	final MeetingLocationActivity activity;

	MeetingLocationGeoCodeListener(MeetingLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public final void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// 获取逆地理编码结果 拿到位置信息

		DialogHelper.closeProgress();
		// The progress dialog is closed before this check, so it also closes when the lookup
		// fails.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.show(activity.context, activity
					.getString(R.string.get_location_info_fail));
			return;
		}
		activity.locationLabel = result.getAddress();

		if (activity.isLoading) {
			Intent data = new Intent();
			data.putExtra("address", result.getAddress());
			// The location is serialised with Utils.json so that it fits into a string extra.
			data.putExtra("geoPoint", Utils.json(result.getLocation()));
			activity.setResult(13, data);
			activity.finish();
			return;
		}

		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.clearAddresses(true);

		// With followCenter set, the geocoded point itself is added as the first list entry, ahead
		// of any POI results.
		if (activity.followCenter) {
			activity.showEmptyView(false);
			// 添加标记
			MeetingLocationActivity.addFirstPoi(activity, activity.locationLabel, activity.selectedLatLng);
			activity.updateAddressList();
		}

		// Poi检索 搜周边的时候
		if (activity.poiSearch != null) {
			PoiNearbySearchOption option = new PoiNearbySearchOption();
			option.keyword(activity.keyWords);
			option.location(activity.selectedLatLng);
			// The search radius is 50000, and results come back asynchronously through the POI
			// search listener.
			option.radius(50000);
			activity.poiSearch.searchNearby(option);
		}

	}
}
