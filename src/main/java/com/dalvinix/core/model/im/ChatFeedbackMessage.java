/*
 * Rich-media chat message tied to a feedback item through a feedback id and an optional
 * SimpleUser. The constructor sets the FEEDBACK content type and starts the id at "0".
 * getExtraProperty layers the id and the user, as JSON, on top of the parent's entries.
 * setExtraProperty reads them back by the same keys after letting the parent restore its own
 * fields.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ChatFeedbackMessage extends ChatRichmediaMessage {
	private String feedbackId;
	private SimpleUser simpleUser;

	public ChatFeedbackMessage(MessageType messageType) {
		super(messageType);
		feedbackId = "0";
		setMessageContentType(MessageContentType.FEEDBACK);
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> extraProperty = super.getExtraProperty();
		// The id is written whether or not it is set, unlike simpleUser, which is written only
		// when non-null.
		extraProperty.put("feedbackId", feedbackId);
		if (simpleUser != null) {
			extraProperty.put("simpleUser", Utils.json(simpleUser));
		}
		return extraProperty;
	}

	public String getFeedbackId() {
		return feedbackId;
	}

	public SimpleUser getSimpleUser() {
		return simpleUser;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> hashMap) {
		super.setExtraProperty(hashMap);

		// Taken straight from the map, so a missing "feedbackId" key leaves the id null instead of
		// "0".
		feedbackId = hashMap.get("feedbackId");
		String simpleUserJson = hashMap.get("simpleUser");
		if (simpleUserJson != null) {
			// Parsed back with Utils.parse from the JSON that getExtraProperty wrote.
			simpleUser = Utils.parse(simpleUserJson, SimpleUser.class);
		}
	}

	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}

	public void setSimpleUser(SimpleUser simpleUser) {
		this.simpleUser = simpleUser;
	}
}
