/*
 * Base class of the chat message types, built on XMessage. It adds the group being chatted in and
 * a send status that starts at NOT_SEND. The instance factory picks the subclass for a content
 * type. getChatWith finds the conversation key: the other user's uid in one-to-one chat, or the
 * group id in group chat. Extra properties form a chain: each subclass calls these overrides
 * first, so chatGroup and sendStatus are written and restored before subclass fields. Values are
 * written as strings, and objects as JSON through Utils.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

//私信消息实体类
public class ChatMessage extends XMessage {
	// 选择组
	protected ChatGroup chatGroup;
	//判断消息状态
	protected MessageSendStatus sendStatus = MessageSendStatus.NOT_SEND;

	//私信消息，传入消息类型
	public ChatMessage(MessageType messageType) {
		// messageType is inherited from XMessage; subclasses set their content type after this
		// runs.
		this.messageType = messageType;
	}

	//消息实例化
	public static ChatMessage instance(MessageType messageType, MessageContentType contentType) {
		ChatMessage msg = null;
		// Switching on a null content type throws NullPointerException.
		switch (contentType) {
			case TEXT:
				msg = new ChatTextMessage(messageType);
				break;
			case CARD:
				msg = new ChatCardMessage(messageType);
				break;
			case MAP:
				msg = new ChatMapMessage(messageType);
				break;
			case IMAGE:
				msg = new ChatImageMessage(messageType);
				break;
			case VOICE:
				msg = new ChatVoiceMessage(messageType);
				break;
			case CHAT_INVITE:
				msg = new ChatInviteMessage(messageType);
				break;
			case PROMPT:
				msg = new ChatPromptMessage(messageType);//错误类型
				break;
			// Content types not listed, such as FEEDBACK, return null, so callers must check the
			// result.
			default:
				break;
		}
		return msg;
	}

	//获取聊天对象
	public ChatGroup getChatGroup() {
		return chatGroup;
	}

	//获取聊天对象的ID
	public String getChatWith(String uid) {
		// Stays null when messageType is null or is neither CHAT nor GROUP_CHAT.
		String chatWithUid = null;//初始化聊天对象的ID
		if (messageType != null) {//空指针判断
			switch (messageType) {
				case CHAT:
					//获取对于用户信息
					chatWithUid = isSend(uid) ? toUser.getUid() : fromUser.getUid();
					break;
				case GROUP_CHAT:
					//获取群聊对象
					chatWithUid = chatGroup.getId();
					break;
				default:
					break;
			}
		}

		return chatWithUid;
	}

	//附加参数
	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> extraProperty = super.getExtraProperty();
		if (chatGroup != null) {
			extraProperty.put("chatGroup", Utils.json(chatGroup));//设置群聊
		}
		if (sendStatus != null) {
			// The status is stored by its getValue string and restored with
			// MessageSendStatus.parse.
			extraProperty.put("sendStatus", sendStatus.getValue());//判断消息的值
		}
		return extraProperty;
	}

	//判断是否发送
	public MessageSendStatus getSendStatus() {
		return sendStatus;
	}

	//设置群聊对象
	public void setChatGroup(ChatGroup chatGroup) {
		this.chatGroup = chatGroup;
	}

	//解析附加参数中的群聊和发送状态
	@Override
	protected void setExtraProperty(HashMap<String, String> hashMap) {
		super.setExtraProperty(hashMap);

		// Missing keys leave chatGroup and sendStatus unchanged instead of clearing them.
		String chatGroupJson = hashMap.get("chatGroup");
		if (chatGroupJson != null) {
			chatGroup = Utils.parse(chatGroupJson, ChatGroup.class);
		}

		String sendStatusValue = hashMap.get("sendStatus");
		if (sendStatusValue != null) {
			sendStatus = MessageSendStatus.parse(sendStatusValue);//解析数据
		}
	}

	public void setSendStatus(MessageSendStatus sendStatus) {
		this.sendStatus = sendStatus;
	}
}
