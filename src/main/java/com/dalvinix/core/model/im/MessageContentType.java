/*
 * Enumerates message content kinds, each with a numeric code and a description. The codes fall in
 * three ranges: 100 to 110, 200 to 207, and 300. parse accepts either the code or the name, and
 * the boolean helpers group constants for read, notification and file handling.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

public enum MessageContentType {
	TEXT(100, "文本消息"),
	CARD(101, "名片消息"),
	MAP(102, "定位消息"),
	IMAGE(103, "图片消息"),
	VOICE(104, "音频消息"),
	CHAT_INVITE(105, "聊天邀请消息"),
	PROMPT(106, "提示消息"),
	RICHMEDIA(107, "富媒体消息"),
	FEEDBACK(108, "反馈消息"),
	WISH_EXPIRE(109, "意向过期"),
	PUSH(110, "官方推送"),

	RECOMMEND(200, "好友推荐消息"),
	REMIND(201, "智能提醒消息"),
	FANS(202, "关注消息"),
	APPLY(203, "申请消息"),
	OFFLINE(204, "其他设备登录消息"),
	INVITE(205, "佳人有约消息"),
	UNBINDED(206, "未绑定联系人消息"),
	CONVENE(207, "朋友圈活动召集消息"),

	UPGRADE(300, "系统升级消息");

	public static MessageContentType fromName(String name) {
		for (MessageContentType messageContentType : values()) {
			if (messageContentType.name().equals(name)) {
				return messageContentType;
			}
		}
		return null;
	}

	public static MessageContentType fromValue(int value) {
		for (MessageContentType messageContentType : values()) {
			if (messageContentType.value == value) {
				return messageContentType;
			}
		}
		return null;
	}

	/**
	 * Tries the numeric code first and falls back to the constant name. "104" gives VOICE, "VOICE"
	 * gives VOICE, and "999" matches neither and gives null.
	 */
	public static MessageContentType parse(String input) {
		MessageContentType messageContentType = null;
		if (Utils.isNumeric(input))
			messageContentType = fromValue(Integer.parseInt(input));
		if (messageContentType == null)
			messageContentType = fromName(input);
		return messageContentType;
	}

	private int value;
	private String desc;

	private MessageContentType(int value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	/**
	 * @return 描述
	 */
	public final String getDesc() {
		return desc;
	}

	/**
	 * @return value
	 */
	public final String getValue() {
		// Returns the code as a string, for example "107" for RICHMEDIA.
		return String.valueOf(value);
	}

	/**
	 * 是否需要阅后即焚
	 */
	public final boolean deleteAfterRead() {
		return this == FANS || this == APPLY || this == OFFLINE || this == UNBINDED;
	}

	/**
	 * 是否需要自动阅读
	 */
	public final boolean isAntoRead() {
		return this == CHAT_INVITE;
	}

	/**
	 * 是否为文件消息
	 */
	public final boolean isFileMessage() {
		// Matches ChatVoiceMessage, which extends ChatFileMessage.
		return this == IMAGE || this == VOICE;
	}

	/**
	 * 判断消息是否需要通知
	 */
	public final boolean isNeedNotify() {
		// Every constant except these four notifies; CHAT_INVITE is also the only constant that
		// isAntoRead accepts.
		return this != OFFLINE && this != UNBINDED && this != UPGRADE && this != CHAT_INVITE;
	}

}
