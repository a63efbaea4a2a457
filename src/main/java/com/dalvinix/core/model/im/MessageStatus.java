/*
 * Two-state read flag for messages, with READ at code 0 and UNREAD at code 1, looked up by code or
 * by name.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

public enum MessageStatus {
	READ(0), // 已读
	UNREAD(1);// 未读

	public static MessageStatus fromName(String name) {
		for (MessageStatus readStatus : values()) {
			if (readStatus.name().equals(name)) {
				return readStatus;
			}
		}
		return null;
	}

	public static MessageStatus fromValue(int value) {
		for (MessageStatus readStatus : values()) {
			if (readStatus.value == value) {
				return readStatus;
			}
		}
		return null;
	}

	/**
	 * A name must match the constant exactly, because fromName compares with equals, so "unread"
	 * gives null.
	 */
	public static MessageStatus parse(String input) {
		MessageStatus status = null;
		if (Utils.isNumeric(input))
			status = fromValue(Integer.parseInt(input));
		if (status == null)
			status = fromName(input);
		return status;
	}

	int value;

	private MessageStatus(int value) {
		this.value = value;
	}

	/**
	 * @return value
	 */
	public final String getValue() {
		return String.valueOf(value);
	}
}
