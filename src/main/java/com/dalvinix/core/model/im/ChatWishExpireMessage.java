/*
 * Chat message tagged with content type WISH_EXPIRE; it adds no fields or extra properties.
 */
package com.dalvinix.core.model.im;

public class ChatWishExpireMessage extends ChatMessage {

	public ChatWishExpireMessage(MessageType messageType) {
		super(messageType);
		setMessageContentType(MessageContentType.WISH_EXPIRE);
	}
}
