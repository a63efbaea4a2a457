/*
 * Turns nearby-search pages into the site list. Each POI adds one entry to three parallel lists
 * kept in step by index (titles, subtitles, LatLngs), which the adapter and the item click
 * listener read. After each handled page the list is told whether more pages remain.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dalvinix.core.utils.ToastUtils;

import java.util.List;

final class MeetingSitePoiResultListener implements OnGetPoiSearchResultListener {

    final MeetingSiteActivity activity;

    MeetingSitePoiResultListener(MeetingSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        activity.progressLayout.setVisibility(View.GONE);
        // A null result or a not-found error ends loading with no more pages; the toast differs
        // depending on whether earlier pages already filled the list.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (activity.addressTitles.size() > 0) {
                ToastUtils.show(activity.context, "没有更多了");
            } else {
                ToastUtils.show(activity.context, "抱歉，未找到结果");
            }
            activity.addressList.onLoadComplete(false);
            return;
        }
        // Errors other than not-found fall through both checks, leaving the list and its loading
        // state unchanged.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            activity.totalPages = result.getTotalPageNum();// 总页数
            activity.currentPage = result.getCurrentPageNum();// 当前页
            if (result.getTotalPoiNum() > 0) {
                List<PoiInfo> infoList = result.getAllPoi();
                // Page 0 answers a new search (each location fix starts one), so it replaces the
                // rows instead of adding to them.
                if (activity.currentPage == 0) {
                    activity.addressTitles.clear();
                    activity.addressSubtitles.clear();
                    activity.addressLatLngs.clear();
                }
                for (PoiInfo info : infoList) {
                    // The POI address goes into titles and its name into subtitles.
                    activity.addressTitles.add(info.address);
                    activity.addressSubtitles.add(info.name);
                    activity.addressLatLngs.add(info.location);
                }
                activity.addressAdapter.setData(activity.addressTitles, activity.addressSubtitles);
                // Page 0 attaches the adapter afresh; later pages only notify it of the appended
                // rows.
                if (activity.currentPage == 0) {
                    activity.addressList.setAdapter(activity.addressAdapter);
                } else {
                    activity.addressAdapter.notifyDataSetChanged();
                }
            }
            // More pages remain while currentPage is below the last index: with totalPages 3, page
            // 1 gives true and page 2 gives false. A page with zero POIs still reaches this call.
            activity.addressList.onLoadComplete(activity.currentPage < activity.totalPages - 1);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }
}
