package com.dalvinix.core.model;

/**
 * Holds a Tencent login's access token, openid and expiry as strings. Each defaults to "0", so a
 * getter called before its setter returns "0", not null.
 */
public class TencentAccessInfo {
	private String accessToken = "0";
	private String openid = "0";
	private String expiresIn = "0";

	public String getAccessToken() {
		return accessToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public String getOpenid() {
		return openid;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
