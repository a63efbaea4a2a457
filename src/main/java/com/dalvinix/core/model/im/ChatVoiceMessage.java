/*
 * Voice file message that adds a duration and a played flag to the parent file message's extra
 * properties, writing both as decimal strings.
 */
package com.dalvinix.core.model.im;

import java.util.HashMap;
import java.util.Map;

public class ChatVoiceMessage extends ChatFileMessage {

	private long duration;
	/**
	 * Stored as 1 or 0 rather than as a boolean, so it round-trips through the map as "1" or "0".
	 */
	private int played;

	public ChatVoiceMessage(MessageType messageType) {
		super(messageType);
		setMessageContentType(MessageContentType.VOICE);
	}

	public long getDuration() {
		return duration;
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> map = super.getExtraProperty();
		map.put("duration", String.valueOf(duration));
		map.put("played", String.valueOf(played));
		return map;
	}

	public boolean isPlayed() {
		// Only 1 counts as played, so a value such as 2 read from a map gives false.
		return played == 1 ? true : false;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> map) {
		super.setExtraProperty(map);
		String v = map.get("duration");
		if (v != null) {
			duration = Long.valueOf(v);
		}

		v = map.get("played");
		if (v != null) {
			played = Integer.valueOf(v);
		}
	}

	public void setPlayed(boolean played) {
		this.played = played ? 1 : 0;
	}
}
