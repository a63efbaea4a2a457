/*
 * Chat message for an official push, carrying a PushType and an optional Forum as strings in the
 * extra-property map. getExtraProperty adds its keys after the parent's keys, and setExtraProperty
 * reads the parent's keys first, so the two methods mirror each other.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ChatPushMessage extends ChatMessage {

	private PushType pushType;
	private Forum pushForum;

	public ChatPushMessage(MessageType messageType) {
		super(messageType);
		setMessageContentType(MessageContentType.PUSH);
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> map = super.getExtraProperty();
		// Expects pushType to be set. It is written as its numeric code, so FORUM becomes "0".
		map.put("pushType", pushType.getValue());
		if (pushForum != null) {
			map.put("pushForum", Utils.json(pushForum));
		}
		return map;
	}

	public Forum getPushForum() {
		return pushForum;
	}

	public PushType getPushType() {
		return pushType;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> map) {
		super.setExtraProperty(map);

		// pushType
		String v = map.get("pushType");
		if (v != null) {
			// Text that matches neither a PushType code nor a PushType name parses to null.
			pushType = PushType.parse(v);
		}
		// pushForum
		v = map.get("pushForum");
		if (v != null) {
			pushForum = Utils.parse(v, Forum.class);
		}
	}

	public void setPushForum(Forum pushForum) {
		this.pushForum = pushForum;
	}

	public void setPushType(PushType pushType) {
		this.pushType = pushType;
	}
}
