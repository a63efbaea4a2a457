/*
 * Base type for chat and system messages, sent as JSON in the body of a Smack Message. Two static
 * switches map each MessageContentType to its subclass: one builds an empty instance, the other
 * parses JSON into that class. instance() parses the body twice, first as XMessage only to read
 * the content type, then as the matching subclass. Sender and receiver travel in a
 * String-to-String extra-property map as JSON strings, which subclasses extend by overriding the
 * getter and setter pair. Messages sort by send time and are equal when their ids match.
 */
package com.dalvinix.core.model.im;

import com.google.gson.reflect.TypeToken;
import com.dalvinix.core.utils.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;

public class XMessage implements Comparable<XMessage> {
	public static final String INVALID_ID = "-1";

	public static final String KEY_TYPE = "type";
	public static final String KEY_CONTENT_TYPE = "contentType";
	public static final String KEY_MESSAGE = "message";

	public static XMessage instance(Message message) {
		String body = message.getBody();
		// This first parse only reads messageContentType; if it is null, parseFromGsonString
		// returns null.
		XMessage temp = Utils.parse(body, XMessage.class);
		return parseFromGsonString(temp.getMessageContentType(), body);
	}

	/**
	 * Returns null when either argument is null or the content type has no case. System subclasses
	 * are built without messageType; only the chat subclasses receive it.
	 */
	public static XMessage instanceByType(MessageType messageType, MessageContentType messageContentType) {
		XMessage message = null;
		if (messageType == null || messageContentType == null) {
			return message;
		}

		switch (messageContentType) {
		case APPLY:
			message = new SystemApplyMessage();
			break;
		case CARD:
			message = new ChatCardMessage(messageType);
			break;
		case CHAT_INVITE:
			message = new ChatInviteMessage(messageType);
			break;
		case CONVENE:
			message = new SystemConveneMessage();
			break;
		case FANS:
			message = new SystemFansMessage();
			break;
		case FEEDBACK:
			message = new ChatFeedbackMessage(messageType);
			break;
		case IMAGE:
			message = new ChatImageMessage(messageType);
			break;
		case INVITE:
			message = new SystemInviteMessage();
			break;
		case MAP:
			message = new ChatMapMessage(messageType);
			break;
		case OFFLINE:
			message = new SystemOfflineMessage();
			break;
		case PROMPT:
			message = new ChatPromptMessage(messageType);
			break;
		case PUSH:
			message = new ChatPushMessage(messageType);
			break;
		case UPGRADE:
			message = new SystemUpgradeMessage();
			break;
		case REMIND:
			message = new SystemRemindMessage();
			break;
		case RECOMMEND:
			message = new SystemRecommendMessage();
			break;
		case TEXT:
			message = new ChatTextMessage(messageType);
			break;
		case UNBINDED:
			message = new SystemUnbindMessage();
			break;
		case VOICE:
			message = new ChatVoiceMessage(messageType);
			break;
		case WISH_EXPIRE:
			message = new ChatWishExpireMessage(messageType);
			break;
		case RICHMEDIA:
			message = new ChatRichmediaMessage(messageType);
			break;
		default:
			break;
		}
		return message;
	}

	/**
	 * Returns null for a null type or body, or an unmatched type; otherwise the result has the
	 * subclass's runtime type, so its extra fields are filled.
	 */
	public static XMessage parseFromGsonString(MessageContentType contentType, String msg) {
		XMessage message = null;
		if (contentType == null || msg == null) {
			return message;
		}

		switch (contentType) {
		case APPLY:
			message = Utils.parse(msg, SystemApplyMessage.class);
			break;
		case CARD:
			message = Utils.parse(msg, ChatCardMessage.class);
			break;
		case CHAT_INVITE:
			message = Utils.parse(msg, ChatInviteMessage.class);
			break;
		case CONVENE:
			message = Utils.parse(msg, SystemConveneMessage.class);
			break;
		case FANS:
			message = Utils.parse(msg, SystemFansMessage.class);
			break;
		case FEEDBACK:
			message = Utils.parse(msg, ChatFeedbackMessage.class);
			break;
		case IMAGE:
			message = Utils.parse(msg, ChatImageMessage.class);
			break;
		case INVITE:
			message = Utils.parse(msg, SystemInviteMessage.class);
			break;
		case MAP:
			message = Utils.parse(msg, ChatMapMessage.class);
			break;
		case OFFLINE:
			message = Utils.parse(msg, SystemOfflineMessage.class);
			break;
		case PROMPT:
			message = Utils.parse(msg, ChatPromptMessage.class);
			break;
		case PUSH:
			message = Utils.parse(msg, ChatPushMessage.class);
			break;
		case UPGRADE:
			message = Utils.parse(msg, SystemUpgradeMessage.class);
			break;
		case REMIND:
			message = Utils.parse(msg, SystemRemindMessage.class);
			break;
		case RECOMMEND:
			message = Utils.parse(msg, SystemRecommendMessage.class);
			break;
		case TEXT:
			message = Utils.parse(msg, ChatTextMessage.class);
			break;
		case UNBINDED:
			message = Utils.parse(msg, SystemUnbindMessage.class);
			break;
		case VOICE:
			message = Utils.parse(msg, ChatVoiceMessage.class);
			break;
		case WISH_EXPIRE:
			message = Utils.parse(msg, ChatWishExpireMessage.class);
			break;
		case RICHMEDIA:
			message = Utils.parse(msg, ChatRichmediaMessage.class);
			break;
		default:
			break;
		}
		return message;
	}

	/**
	 * Starts as INVALID_ID ("-1"), so a message with no assigned id still compares safely in
	 * equals.
	 */
	protected String id = INVALID_ID;
	protected long sendTime;
	protected String content;
	protected MessageContentType messageContentType;
	protected ChatUser fromUser;
	protected ChatUser toUser;
	protected MessageStatus messageStatus = MessageStatus.UNREAD;
	protected MessageType messageType;

	/**
	 * Sorts by sendTime, oldest first; comparing the values instead of subtracting the longs
	 * avoids overflow when the result is turned into an int. For example, sendTime 5 against 9
	 * gives -1.
	 */
	@Override
	public int compareTo(XMessage another) {
		return getSendTime() < another.getSendTime() ? -1 :
			(getSendTime() > another.getSendTime() ? 1 : 0);
	}

	/**
	 * Only id is compared, so two messages that both still hold INVALID_ID count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof XMessage) {
			return id.equals(((XMessage) o).id);
		}
		return false;
	}

	public String getContent() {
		return content;
	}

	/**
	 * The users are stored as JSON text so the map stays String to String; subclasses add their
	 * own keys to this map.
	 */
	public Map<String, String> getExtraProperty() {
		Map<String, String> temp = new HashMap<String, String>();
		if (fromUser != null) {
			temp.put("fromUser", Utils.json(fromUser));
		}
		if (toUser != null) {
			temp.put("toUser", Utils.json(toUser));
		}
		return temp;
	}

	public ChatUser getFromUser() {
		return fromUser;
	}

	public String getId() {
		return id;
	}

	public MessageContentType getMessageContentType() {
		return messageContentType;
	}

	public MessageStatus getMessageStatus() {
		return messageStatus;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	/**
	 * Returns toUser when uid is the sender; otherwise, including when uid is null, it returns
	 * fromUser.
	 */
	public ChatUser getOtherUser(String uid) {
		return isSend(uid) ? toUser : fromUser;
	}

	public long getSendTime() {
		return sendTime;
	}

	public ChatUser getToUser() {
		return toUser;
	}

	/**
	 * Returns false when either uid or fromUser is null, instead of throwing.
	 */
	public boolean isSend(String uid) {
		return uid == null || fromUser == null
			? false : uid.equals(fromUser.getUid());
	}

	/**
	 * Reads a flat JSON object of strings; setExtraProperty is overridable, so a subclass gets its
	 * own fields restored as well as the two users.
	 */
	public void parseProperty(String jsonStr) {
		Type type = new TypeToken<HashMap<String, String>>() {
		}.getType();
		HashMap<String, String> temp = (HashMap<String, String>) Utils.parse(jsonStr, type);
		setExtraProperty(temp);
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * A missing key leaves the current user in place rather than clearing it.
	 */
	protected void setExtraProperty(HashMap<String, String> map) {
		String temp = map.get("fromUser");
		if (temp != null) {
			fromUser = Utils.parse(temp, ChatUser.class);
		}
		temp = map.get("toUser");
		if (temp != null) {
			toUser = Utils.parse(temp, ChatUser.class);
		}
	}

	public void setFromUser(ChatUser fromUser) {
		this.fromUser = fromUser;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMessageContentType(MessageContentType messageContentType) {
		this.messageContentType = messageContentType;
	}

	public void setMessageStatus(MessageStatus messageStatus) {
		this.messageStatus = messageStatus;
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setToUser(ChatUser toUser) {
		this.toUser = toUser;
	}

	/**
	 * Serializes the whole object, subclass fields included, as the body that instance() later
	 * parses.
	 */
	public Message toMessage() {
		Message message = new Message();
		message.setBody(Utils.json(this));
		return message;
	}
	
}
