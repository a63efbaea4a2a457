/*
 * Plain chat message tagged with content type TEXT; it adds no extra properties.
 */
package com.dalvinix.core.model.im;

public class ChatTextMessage extends ChatMessage {

	public ChatTextMessage(MessageType messageType) {
		super(messageType);
		setMessageContentType(MessageContentType.TEXT);
	}
}
