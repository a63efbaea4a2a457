/*
 * System message of content type INVITE with an optional ChatGroup and an accept flag.
 * getExtraProperty writes both after the parent's keys, and setExtraProperty reads them after the
 * parent has read its own keys.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SystemInviteMessage extends SystemMessage {

	protected ChatGroup chatGroup;
	protected boolean accept;

	public SystemInviteMessage() {
		super();
		setMessageContentType(MessageContentType.INVITE);
	}

	public ChatGroup getChatGroup() {
		return chatGroup;
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> map = super.getExtraProperty();
		if (chatGroup != null)
			map.put("chatGroup", Utils.json(chatGroup));
		// Always written, unlike chatGroup, so a reader gets "false" when the invite was not
		// accepted.
		map.put("accept", String.valueOf(accept));
		return map;
	}

	public boolean isAccept() {
		return accept;
	}

	public void setAccept(boolean accept) {
		this.accept = accept;
	}

	public void setChatGroup(ChatGroup chatGroup) {
		this.chatGroup = chatGroup;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> map) {
		super.setExtraProperty(map);

		String v = map.get("chatGroup");
		if (v != null) {
			chatGroup = Utils.parse(v, ChatGroup.class);
		}

		v = map.get("accept");
		if (v != null) {
			// Any text other than "true", ignoring letter case, gives false.
			accept = Boolean.parseBoolean(v);
		}
	}
}
