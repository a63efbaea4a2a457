// Stand-in for the Tencent Weibo SDK: a sign-in's token, its lifetime in seconds and the account's open id.
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {

	public String accessToken;
	public long expiresIn;
	public String openID;
}
