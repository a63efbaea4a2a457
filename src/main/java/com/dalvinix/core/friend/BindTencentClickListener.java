/*
 * Handles the bind button tap: with a network connection it starts the fragment helper's bind
 * flow, otherwise it only shows a toast.
 */
package com.dalvinix.core.friend;

import android.view.View;

import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.ToastUtils;

final class BindTencentClickListener implements View.OnClickListener{
	final TencentFriendsFragment fragment;

	BindTencentClickListener(TencentFriendsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if (DeviceInfoUtils.isConnect(fragment.context)) {
			fragment.tencentHelper.bind();
		} else {
			ToastUtils.show(fragment.context, "未连接网络，无法绑定腾讯微博账号！");
		}
	}

}
