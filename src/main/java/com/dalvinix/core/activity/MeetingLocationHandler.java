/*
 * Works on the map's centre in two steps: message 0 converts the screen point at the middle of
 * mapView into selectedLatLng, and message 1 reverse-geocodes that point when keyWords is
 * non-empty. Message 1 needs an earlier message 0, or it only shows a toast.
 */
package com.dalvinix.core.activity;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;

@SuppressLint("HandlerLeak")
final class MeetingLocationHandler extends Handler {

    final MeetingLocationActivity activity;

    MeetingLocationHandler(MeetingLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message mes) {
        super.handleMessage(mes);
        switch (mes.what) {
            case 0:
                // For a 1080 by 1920 map view the screen point is (540, 960), which the projection
                // turns into map coordinates.
                activity.selectedLatLng = activity.baiduMap
                        .getProjection()
                        .fromScreenLocation(
                                new Point(activity.mapView.getWidth() / 2, activity.mapView.getHeight() / 2));
                break;
            case 1:
                if (!TextUtils.isEmpty(activity.keyWords)) {
                    LogUtils.i(getClass().getName(), "搜索关键字 " + activity.keyWords + " point " + activity.selectedLatLng);
                    if (activity.selectedLatLng != null) {
                        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.selectedLatLng));
                    } else {
                        ToastUtils.show(activity.context, "未找到你的当前位置，请定位后再使用");
                    }
                }
                break;
            // Any other what value is ignored.
            default:
                break;
        }
    }
}
