/*
 * Reacts only to the end of a map pan or zoom, by posting an immediate message to the chooser's
 * handler; the start and in-progress callbacks do nothing.
 */
package com.dalvinix.core.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

final class LocationChooseMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    final LocationChooseActivity activity;

    LocationChooseMapStatusListener(LocationChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        activity.handler.removeMessages(0);
        activity.handler.sendEmptyMessage(500);
    }

    @Override
    public void onMapStatusChange(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {

    }

}
