/*
 * Appends pages of nearby-POI results to the meeting-location address list. A missing or not-found
 * result ends loading: it shows one toast when earlier pages exist, and the empty view plus a
 * different toast when none do. A successful page records the page counters, adds each POI's
 * location, name and address to three parallel lists, and refreshes the adapter.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;

final class MeetingLocationPoiSearchListener implements
		OnGetPoiSearchResultListener {
	final MeetingLocationActivity activity;

	MeetingLocationPoiSearchListener(MeetingLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetPoiDetailResult(PoiDetailResult arg0) {
	}

	@Override
	public final void onGetPoiResult(PoiResult result) {
		// 获取POI检索结果
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			// A non-empty title list means earlier pages were already loaded, so this is the end
			// of the results rather than an empty search.
			if (activity.addressTitles.size() > 0) {
				/**
				 * 这个时候，是翻页了，但是没数据，证明数据都翻干净了
				 */
				ToastUtils.show(activity.context, "\u6ca1\u6709\u66f4\u591a\u4e86");
			} else {
				activity.showEmptyView(true);
				ToastUtils.show(activity.context, "\u62b1\u6b49\uff0c\u672a\u627e\u5230\u7ed3\u679c");
			}
			activity.addressList.onLoadComplete(false);

			return;
		}
		// Error codes other than NO_ERROR and RESULT_NOT_FOUND fall through both branches without
		// calling onLoadComplete.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			activity.progressLayout.setVisibility(View.GONE);
			LogUtils.e(getClass().getName(), "onGetPoiResult "
					+ result.getTotalPoiNum());

			// The later check treats page numbers as zero-based. With totalPages 3, pages 0 and 1
			// allow more loading and page 2 stops it.
			activity.totalPages = result.getTotalPageNum();
			activity.currentPage = result.getCurrentPageNum();

			if (result.getTotalPoiNum() > 0) {
				// The three lists grow in step, so index i in each of them refers to the same POI.
				for (PoiInfo info : result.getAllPoi()) {
					activity.addressLatLngs.add(info.location);
					activity.addressTitles.add(info.name);
					activity.addressSubtitles.add(info.address);
				}

				activity.addressAdapter.setData(activity.addressTitles,
						activity.addressSubtitles);
				// Once more than 20 titles exist, the adapter is not reattached, and later pages
				// rely only on notifyDataSetChanged below.
				if (activity.addressTitles.size() <= 20) {
					activity.addressList
							.setAdapter(activity.addressAdapter);
				}
				activity.addressAdapter.notifyDataSetChanged();
			}
			// 还有下一页时允许继续加载
			activity.addressList.onLoadComplete(activity.currentPage < activity.totalPages - 1);
		}
	}

}
