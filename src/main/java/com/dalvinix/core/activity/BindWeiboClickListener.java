/*
 * Click handler that starts binding a Sina or Tencent Weibo account, chosen by the activity's
 * current share type. It uses the matching helper when the device reports a network connection and
 * shows a toast otherwise.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.ToastUtils;

/**
 * 绑定微博代码块
 */
class BindWeiboClickListener implements View.OnClickListener {

	MeetingBroadcastFriendActivity activity;
	
	BindWeiboClickListener(MeetingBroadcastFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Any other type matches no case, so the click does nothing.
		switch (activity.type) {
			case SINA:
				if (DeviceInfoUtils.isConnect(activity.context)) {
					activity.sinaHelper.bind();
				} else {
					ToastUtils.show(activity.context, "未连接网络，无法绑定新浪微博账号！");
				}
				break;
			case TENCENT:
				if (DeviceInfoUtils.isConnect(activity.context)) {
					activity.tencentHelper.bind();
				} else {
					ToastUtils.show(activity.context, "未连接网络，无法绑定腾讯微博账号！");
				}
				break;
		}
	}
}
