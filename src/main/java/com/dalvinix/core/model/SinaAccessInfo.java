/*
 * Holds a Sina login's uid, token and expiry time as strings. Each starts as "0", so a getter
 * called before its setter returns "0", not null.
 */
package com.dalvinix.core.model;

public class SinaAccessInfo {
	private String uid = "0";
	private String token = "0";
	private String expiresTime = "0";

	public String getExpiresTime() {
		return expiresTime;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public void setExpiresTime(String expiresTime) {
		this.expiresTime = expiresTime;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
