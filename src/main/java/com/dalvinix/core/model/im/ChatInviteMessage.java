/*
 * Invite event message carrying a manager flag, an update time and an event type, all as strings.
 * The two constants name the invite kinds the type field holds. The overrides move these three
 * values in and out of the extra-property map after the parent's fields. Absent keys are handled
 * differently for manager than for time and type.
 */
package com.dalvinix.core.model.im;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请消息(事件消息)
 */
public class ChatInviteMessage extends ChatMessage {
	/**
	 * Constant for the plain invite kind that the type field holds.
	 */
	public final static String NORMAL_INVITE = "normal_invite";
	/**
	 * Constant for the reminder invite kind that the type field holds.
	 */
	public final static String REMIND_INVITE = "remind_invite";

	private String manager;//是否是管理员
	private String time;// 更新时间
	private String type;// 事件类型(参照上面的定义) 目前有2种简单邀请。提醒邀请

	//构造函数,传入type
	public ChatInviteMessage(MessageType messageType) {
		super(messageType);
		this.setMessageContentType(MessageContentType.CHAT_INVITE);
		this.setContent("[邀请]");
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> extraProperty = super.getExtraProperty();
		// Written even when null, as a null map value.
		extraProperty.put("manager", manager);
		// String.valueOf turns a null time into the four-letter text "null", which a later restore
		// reads back as that text, not as null.
		extraProperty.put("time", String.valueOf(time));
		extraProperty.put("type", String.valueOf(type));
		return extraProperty;
	}

	//返回时间
	public String getTime() {
		return time;
	}

	//返回事件类型
	public String getType() {
		return type;
	}

	//是否是管理员
	public String isManager() {
		return manager;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> hashMap) {
		super.setExtraProperty(hashMap);

		// manager changes only when the key is present, while time and type below become null when
		// their keys are missing.
		if (hashMap.get("manager") != null)
			this.manager = hashMap.get("manager");
		this.time = hashMap.get("time");
		this.type = hashMap.get("type");
	}

	public void setIsManager(String isManager) {
		this.manager = isManager;
	}

	//设置时间戳
	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}
}
