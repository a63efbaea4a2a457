/*
 * Reacts when the user finishes moving the meeting-location map. If followCenter is set, it posts
 * messages 0 and 1 to the activity's handler. Otherwise it only sets followCenter back to true.
 */
package com.dalvinix.core.activity;

import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.dalvinix.core.utils.LogUtils;

final class MeetingLocationMapStatusListener implements
		OnMapStatusChangeListener {
	final MeetingLocationActivity activity;

	MeetingLocationMapStatusListener(MeetingLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMapStatusChange(MapStatus arg0) {
	}

	@Override
	public final void onMapStatusChangeFinish(MapStatus status) {// 地图完成
		LogUtils.e(activity.className, "onMapStatusChangeFinish");
		if (activity.followCenter) {
			// 根据地图的中心点位置计算出相应的地理编码,根据地理编码来获取到位置的地址
			activity.handler.sendEmptyMessage(0);
			// 获取城市地区的坐标参数
			activity.handler.sendEmptyMessage(1);
		} else {
			// A cleared flag therefore skips exactly one finished map change, and the next one is
			// handled again.
			activity.followCenter = true;
		}
	}

	@Override
	public final void onMapStatusChangeStart(MapStatus arg0) {
	}
}
