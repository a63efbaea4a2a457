// Stand-in for the WeChat SDK: looks the WeChat client (package com.tencent.mm) up on the device; without it nothing is sent, with it a request holding a message is accepted.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

final class WXClientLink implements IWXAPI {

	static final String CLIENT_PACKAGE = "com.tencent.mm";
	/** The support level this stand-in reports for an installed client: sharing to Moments included. */
	static final int CLIENT_SUPPORT_API = 0x21020001;

	final Context context;
	String appId;

	WXClientLink(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		this.appId = appId;
		return isWXAppInstalled();
	}

	@Override
	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public int getWXAppSupportAPI() {
		return isWXAppInstalled() ? CLIENT_SUPPORT_API : 0;
	}

	/**
	 * Opens no WeChat client, unlike the SDK, which hands it the request.
	 */
	@Override
	public boolean sendReq(SendMessageToWX.Req req) {
		return req != null && req.message != null && isWXAppInstalled();
	}
}
