/*
 * Chat message that carries another user as a contact card. The constructor fixes the content type
 * to CARD and puts a placeholder text as content. The card user is written into the extra-property
 * map as JSON under "cardUser" and parsed back from that map, so the two overrides must use the
 * same key.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 名片消息
 */
public class ChatCardMessage extends ChatMessage {
	//名片人
	protected ChatUser cardUser;

	public ChatCardMessage(MessageType messageType) {
		super(messageType);
		this.setMessageContentType(MessageContentType.CARD);
		// Placeholder text is set once here; later setContent calls can replace it.
		this.setContent("[名片]");
	}

	//获取名片人
	public ChatUser getCardUser() {
		return cardUser;
	}

	//附加消息
	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> extraProperty = super.getExtraProperty();
		// A null card user is left out of the map, so the key is absent and a later restore keeps
		// whatever cardUser was already set.
		if (cardUser != null) {
			extraProperty.put("cardUser", Utils.json(cardUser));
		}
		return extraProperty;
	}

	//设置名片人
	public void setCardUser(ChatUser cardUser) {
		this.cardUser = cardUser;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> hashMap) {
		// Parent fields are restored first, then the card user.
		super.setExtraProperty(hashMap);

		String cardUserJson = hashMap.get("cardUser");
		if (cardUserJson != null) {
			cardUser = Utils.parse(cardUserJson, ChatUser.class);//解析
		}
	}

}
