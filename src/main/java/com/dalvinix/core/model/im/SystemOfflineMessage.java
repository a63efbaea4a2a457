/*
 * System message of content type OFFLINE carrying a device token string under "deviceToken".
 */
package com.dalvinix.core.model.im;

import java.util.HashMap;
import java.util.Map;

public class SystemOfflineMessage extends SystemMessage {
	private String deviceToken = "0";

	public SystemOfflineMessage() {
		super();
		setMessageContentType(MessageContentType.OFFLINE);
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> map = super.getExtraProperty();
		if (deviceToken != null)
			map.put("deviceToken", deviceToken);
		return map;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> map) {
		super.setExtraProperty(map);
		// Assigned without a null check, so a missing key sets the token to null, and
		// getExtraProperty then leaves the key out.
		deviceToken = map.get("deviceToken");
	}
}
