/*
 * Enumerates the send states of a message, from NOT_SEND at -1 through SENDING and SEND_FAILED to
 * SEND_SUCCESSFUL at 2, with lookup by code or by name.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

public enum MessageSendStatus {
	NOT_SEND(-1), // 未发送
	SENDING(0), // 发送中
	SEND_FAILED(1), // 发送失败
	SEND_SUCCESSFUL(2);// 发送成功

	public static MessageSendStatus fromName(String name) {
		for (MessageSendStatus status : values()) {
			if (status.name().equals(name)) {
				return status;
			}
		}
		return null;
	}

	public static MessageSendStatus fromValue(int value) {
		for (MessageSendStatus status : values()) {
			if (status.value == value) {
				return status;
			}
		}
		return null;
	}

	public static MessageSendStatus parse(String input) {
		MessageSendStatus status = null;
		if (Utils.isNumeric(input))
			status = fromValue(Integer.parseInt(input));
		if (status == null)
			status = fromName(input);
		return status;
	}

	/**
	 * Package-private rather than private, so code in the same package can read the code as an int
	 * without going through getValue.
	 */
	int value;

	private MessageSendStatus(int value) {
		this.value = value;
	}

	/**
	 * @return value
	 */
	public final String getValue() {
		return String.valueOf(value);
	}
}
