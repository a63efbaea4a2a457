// Stand-in for the Tencent Weibo SDK's sign-in web page: it keeps a passed sign-in where the SDK keeps one, answers RESULT_OK and closes.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

public class Authorize extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeiboToken token = AuthHelper.issueToken();
		Util.saveSharePersistent(this, "ACCESS_TOKEN", token.accessToken);
		Util.saveSharePersistent(this, "EXPIRES_IN", String.valueOf(token.expiresIn));
		Util.saveSharePersistent(this, "OPEN_ID", token.openID);
		Util.saveSharePersistent(this, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
		setResult(RESULT_OK);
		finish();
	}
}
