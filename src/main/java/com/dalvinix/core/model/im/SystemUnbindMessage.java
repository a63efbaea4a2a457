/*
 * System message tagged UNBINDED; it adds no fields beyond SystemMessage.
 */
package com.dalvinix.core.model.im;

public class SystemUnbindMessage extends SystemMessage {

	public SystemUnbindMessage() {
		super();
		setMessageContentType(MessageContentType.UNBINDED);
	}
}
