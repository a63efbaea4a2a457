/*
 * Receives the reverse geocoding result for the chosen location. On success it returns the
 * location as JSON and the address to the caller with result code 0, then finishes. On failure it
 * logs the error and shows a toast, and the screen stays open.
 */
package com.dalvinix.core.activity;

import android.content.Intent;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalvinix.core.R;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Utils;

class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {

	final LocationChooseActivity activity;
	
	ReverseGeoCodeListener(LocationChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// The progress dialog is closed first so it goes away on both the success and the failure
		// path.
		DialogHelper.closeProgress();
		
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			activity.address = result.getAddress();
			Intent intent = new Intent();
			intent.putExtra("LatLng", Utils.json(result.getLocation()));
			intent.putExtra("address", activity.address);
			activity.setResult(0, intent);
			activity.finish();
		} else {
			LogUtils.e(activity.className, "onGetReverseGeoCodeResult error = " + (result == null ? null : result.error));
			ToastUtils.show(activity.context, activity.getString(R.string.get_location_info_fail));
		}
	}
	
	/**
	 * Forward geocoding is not used here, so its result is ignored.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

}
