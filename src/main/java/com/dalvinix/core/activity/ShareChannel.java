/*
 * Share channels, each with a numeric string code; fromCode maps a code back to its channel by a
 * linear search over all values.
 */
package com.dalvinix.core.activity;

/**
 * 分享渠道枚举
 */
public enum ShareChannel {
	/**
	 * 找你玩
	 */
	ZNW("1"),
	/**
	 * 微信
	 */
	WINXIN("2"),
	/**
	 * 微信朋友圈
	 */
	FRIEND_LINE("3"),
	/**
	 * 新浪微博
	 */
	SINA("4"),
	/**
	 * 腾讯微博
	 */
	TENCENT("5"),
	/**
	 * 通讯录
	 */
	CONTACTS("6"),
	;
	
	private String code;
	
	ShareChannel(String code) {
		this.code = code;
	}
	
	public static ShareChannel fromCode(String code) {
		ShareChannel[] values = ShareChannel.values();
		
		for (ShareChannel value : values) {
			if (value.code.equals(code)) {
				return value;
			}
		}
		// An unknown code, or null, matches no channel and gives null.
		return null;
	}

	public String getCode() {
		return code;
	}
}
