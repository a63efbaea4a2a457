/*
 * Enumerates prompt kinds with numeric codes 0 to 3, which can be looked up from either the code
 * or the constant name.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

public enum MessagePromptType {
	NORMAL(0), // 正常
	JOIN_FORUM(1), // 加入增点
	QUIT_FORUM(2), // 退出增点
	DELETE_FORUM(3);// 删除增点

	public static MessagePromptType fromName(String name) {
		for (MessagePromptType type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return null;
	}

	public static MessagePromptType fromValue(int value) {
		for (MessagePromptType promptType : values()) {
			if (promptType.value == value) {
				return promptType;
			}
		}
		return null;
	}

	/**
	 * Numeric input is matched by code first; if nothing matches, the same text is tried as a
	 * name. So "2" and "QUIT_FORUM" both give QUIT_FORUM, and "7" gives null.
	 */
	public static MessagePromptType parse(String input) {
		MessagePromptType promptType = null;
		if (Utils.isNumeric(input))
			promptType = fromValue(Integer.parseInt(input));
		if (promptType == null)
			promptType = fromName(input);
		return promptType;
	}

	private int value;

	private MessagePromptType(int value) {
		this.value = value;
	}

	/**
	 * @return value
	 */
	public final String getValue() {
		return String.valueOf(value);
	}
}
