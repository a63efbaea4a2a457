/*
 * Image chat message that adds a thumbnail name to the file message's local path and server file
 * name. The constructor fixes the IMAGE content type and placeholder content. Both overrides call
 * the parent first, so the thumbnail key sits beside the file keys in one map.
 */
package com.dalvinix.core.model.im;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片消息
 */
public class ChatImageMessage extends ChatFileMessage {
	//小图名称
	protected String thumbImageName;

	public ChatImageMessage(MessageType messageType) {
		super(messageType);
		this.setMessageContentType(MessageContentType.IMAGE);
		this.setContent("[图片]");
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> extraProperty = super.getExtraProperty();
		// Omitted when unset, so the map only has the key after a name was given.
		if (thumbImageName != null) {
			extraProperty.put("thumbImageName", thumbImageName);
		}
		return extraProperty;
	}

	//返回小图名称
	public String getThumbImageName() {
		return thumbImageName;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> hashMap) {
		super.setExtraProperty(hashMap);

		// A missing key sets the thumbnail name to null.
		thumbImageName = hashMap.get("thumbImageName");
	}

	//设置小图名称
	public void setThumbImageName(String thumbImageName) {
		this.thumbImageName = thumbImageName;
	}
}
