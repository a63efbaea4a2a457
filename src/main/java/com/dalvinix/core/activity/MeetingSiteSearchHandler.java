/*
 * Runs the nearby POI search on message 2, built from the activity's keyword, last location fix
 * and currentPage.
 */
package com.dalvinix.core.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;

@SuppressLint("HandlerLeak")
final class MeetingSiteSearchHandler extends Handler {

    final MeetingSiteActivity activity;

    MeetingSiteSearchHandler(MeetingSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message mes) {
        super.handleMessage(mes);
        switch (mes.what) {
            case 2:
                // A null or empty keyword skips the search silently; a missing fix shows a toast
                // asking the user to get a location first.
                if (activity.keyword != null && activity.keyword.length() > 0) {
                    LogUtils.i(getClass().getName(), "搜索关键字 " + activity.keyword);
                    if (activity.latLng != null) {
                        // The search covers a radius of 50000 around latLng, and the page index
                        // comes from currentPage, which the result listener updates from each
                        // reply.
                        activity.poiSearch.searchNearby(new PoiNearbySearchOption().keyword(activity.keyword).location(activity.latLng).radius(50000)
                                .pageNum(activity.currentPage));
                    } else {
                        ToastUtils.show(activity.context, "未找到你的当前位置，请定位后再使用");
                    }
                }
                break;
            default:
                break;
        }
    }
}
