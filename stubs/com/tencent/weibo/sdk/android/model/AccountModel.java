// Stand-in for the Tencent Weibo SDK: the signed-in account a request is made for (token, expiry in seconds, open id).
package com.tencent.weibo.sdk.android.model;

public class AccountModel {

	private String accessToken;
	private long expiresIn;
	private String openID;

	public AccountModel() {
	}

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}
}
