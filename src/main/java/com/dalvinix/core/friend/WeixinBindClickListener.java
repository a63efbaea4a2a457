/*
 * Click handler for the WeChat bind text. When the device is online it shares a fixed web page
 * through WeChatShare; otherwise it shows the no-network toast.
 */
package com.dalvinix.core.friend;

import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.social.WeChatShare;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.ToastUtils;

final class WeixinBindClickListener implements View.OnClickListener {
	final WeixinBindFragment fragment;

	WeixinBindClickListener(final WeixinBindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Connectivity is checked first, so no share object is built while offline.
		if (DeviceInfoUtils.isConnect(fragment.context)) {
			WeChatShare weChatShare = new WeChatShare(fragment.context);
			String url = "www.appsite.example/app/codeUrl.html"; // 公众号的url
			weChatShare.shareWebpage(1, url);
		} else {
			ToastUtils.show(fragment.context, fragment.getString(R.string.net_none));
		}
	}
}
