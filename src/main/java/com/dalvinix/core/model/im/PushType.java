/*
 * Distinguishes two push kinds, FORUM at code 0 and USER at code 1; ChatPushMessage stores the
 * chosen one by code in its extra properties.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

public enum PushType {
	FORUM(0), USER(1);

	public static PushType fromName(String name) {
		for (PushType pushType : values()) {
			if (pushType.name().equals(name))
				return pushType;
		}
		return null;
	}

	public static PushType fromValue(int value) {
		for (PushType pushType : values()) {
			if (pushType.value == value)
				return pushType;
		}
		return null;
	}

	/**
	 * Returns null for input that matches neither a code nor a name.
	 */
	public static PushType parse(String input) {
		PushType pushType = null;
		if (Utils.isNumeric(input))
			pushType = fromValue(Integer.parseInt(input));
		if (pushType == null)
			pushType = fromName(input);
		return pushType;
	}

	private int value;

	private PushType(int value) {
		this.value = value;
	}

	public final String getValue() {
		return String.valueOf(value);
	}
}
