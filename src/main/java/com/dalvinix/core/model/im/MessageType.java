/*
 * Enumerates which kind of conversation a message belongs to (chat, group chat or system), with
 * codes 0, 1 and 2.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

/**
 * 消息类型
 */
public enum MessageType {
	CHAT(0), // 聊天消息
	GROUP_CHAT(1), // 群消息
	SYSTEM(2);// 系统消息

	public static MessageType fromName(String name) {
		for (MessageType type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return null;
	}

	public static MessageType fromValue(int value) {
		for (MessageType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}

	/**
	 * SystemMessage sets SYSTEM directly; parse serves callers that hold the code or the name as
	 * text, so "1" gives GROUP_CHAT.
	 */
	public static MessageType parse(String input) {
		MessageType messageType = null;
		if (Utils.isNumeric(input))
			messageType = fromValue(Integer.parseInt(input));
		if (messageType == null)
			messageType = fromName(input);
		return messageType;
	}

	private int value;

	private MessageType(int value) {
		this.value = value;
	}

	/**
	 * @return value
	 */
	public final String getValue() {
		return String.valueOf(value);
	}
}
