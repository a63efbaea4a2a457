/*
 * Chat message that shows a prompt, such as an error notice. Its prompt kind is a
 * MessagePromptType. The constructor sets the PROMPT content type but no placeholder content. The
 * kind travels in the extra-property map as its getValue string and is restored with
 * MessagePromptType.parse.
 */
package com.dalvinix.core.model.im;

import java.util.HashMap;
import java.util.Map;

public class ChatPromptMessage extends ChatMessage {

	/**
	 * Public, so callers can assign it directly as well as through setPromptType.
	 */
	public MessagePromptType promptType;// 提示类型(错误信息)

	public ChatPromptMessage(MessageType messageType) {
		super(messageType);
		this.setMessageContentType(MessageContentType.PROMPT);
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> extraProperty = super.getExtraProperty();
		// A null kind is omitted, so restoring leaves promptType as it was.
		if (promptType != null) {
			extraProperty.put("promptType", promptType.getValue());
		}
		return extraProperty;
	}

	public MessagePromptType getPromptType() {
		return promptType;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> hashMap) {
		super.setExtraProperty(hashMap);

		String promptTypeValue = hashMap.get("promptType");
		// Parsed only when present; a missing key keeps the current kind.
		if (promptTypeValue != null) {
			promptType = MessagePromptType.parse(promptTypeValue);
		}
	}

	public void setPromptType(MessagePromptType promptType) {
		this.promptType = promptType;
	}
}
