/*
 * System message tagged REMIND; it adds no fields beyond SystemMessage.
 */
package com.dalvinix.core.model.im;

public class SystemRemindMessage extends SystemMessage {

	public SystemRemindMessage() {
		super();
		setMessageContentType(MessageContentType.REMIND);
	}
}
