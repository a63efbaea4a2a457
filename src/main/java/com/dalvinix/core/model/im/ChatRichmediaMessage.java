/*
 * Chat message for a rich-media card with a title, a link and a picture link, each kept as a plain
 * string under its own extra-property key.
 */
package com.dalvinix.core.model.im;

import java.util.HashMap;
import java.util.Map;

public class ChatRichmediaMessage extends ChatMessage {

	/**
	 * Like url and picUrl, starts as the string "0" until it is set or read from a map.
	 */
	private String title = "0";
	private String url = "0";
	private String picUrl = "0";

	public ChatRichmediaMessage(MessageType messageType) {
		super(messageType);
		setMessageContentType(MessageContentType.RICHMEDIA);
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> map = super.getExtraProperty();
		map.put("title", title);
		map.put("url", url);
		map.put("picUrl", picUrl);
		return map;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> map) {
		super.setExtraProperty(map);
		// Read without null checks, so a missing key sets the field to null instead of keeping its
		// default.
		title = map.get("title");
		url = map.get("url");
		picUrl = map.get("picUrl");
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
