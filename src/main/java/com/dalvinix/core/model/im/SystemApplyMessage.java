/*
 * System message of content type APPLY that may carry a ChatGroup, stored in the extra-property
 * map under "chatGroup" as the string Utils.json produces.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SystemApplyMessage extends SystemMessage {

	protected ChatGroup chatGroup;

	public SystemApplyMessage() {
		super();
		setMessageContentType(MessageContentType.APPLY);
	}

	public ChatGroup getChatGroup() {
		return chatGroup;
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> map = super.getExtraProperty();
		// With no group the key is left out, and setExtraProperty then keeps chatGroup as it was.
		if (chatGroup != null)
			map.put("chatGroup", Utils.json(chatGroup));
		return map;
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
	}
}
