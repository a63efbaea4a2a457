/*
 * System message tagged RECOMMEND; it adds no fields beyond SystemMessage.
 */
package com.dalvinix.core.model.im;

public class SystemRecommendMessage extends SystemMessage {

	public SystemRecommendMessage() {
		super();
		setMessageContentType(MessageContentType.RECOMMEND);
	}
}
