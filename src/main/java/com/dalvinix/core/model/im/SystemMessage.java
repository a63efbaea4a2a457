/*
 * Base for system notices: the constructor fixes the message type to SYSTEM, and an optional
 * SimpleUser is carried in the extra-property map under "simpleUser". Subclasses set their content
 * type after this constructor runs.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SystemMessage extends XMessage {

	private SimpleUser simpleUser;

	public SystemMessage() {
		super();
		messageType = MessageType.SYSTEM;
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> map = super.getExtraProperty();
		// Omitted when null, so a round trip without a user leaves simpleUser null.
		if (simpleUser != null) {
			map.put("simpleUser", Utils.json(simpleUser));
		}
		return map;
	}

	public SimpleUser getSimpleUser() {
		return simpleUser;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> map) {
		super.setExtraProperty(map);

		String v = map.get("simpleUser");
		if (v != null) {
			simpleUser = Utils.parse(v, SimpleUser.class);
		}
	}

	public void setSimpleUser(SimpleUser simpleUser) {
		this.simpleUser = simpleUser;
	}
}
