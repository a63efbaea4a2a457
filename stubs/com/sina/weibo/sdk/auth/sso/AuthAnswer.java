// Stand-in for the Sina Weibo SDK sign-in: hands one sign-in answer to its listener.
package com.sina.weibo.sdk.auth.sso;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

final class AuthAnswer implements Runnable {

	final WeiboAuthListener listener;
	final Bundle values;

	AuthAnswer(WeiboAuthListener listener, Bundle values) {
		this.listener = listener;
		this.values = values;
	}

	@Override
	public void run() {
		listener.onComplete(values);
	}
}
