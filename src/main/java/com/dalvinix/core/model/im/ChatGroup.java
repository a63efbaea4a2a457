/*
 * Group-chat descriptor: id, wish id, slogan, title and owning user. It can be built from a Forum
 * or from explicit values. ChatMessage stores it as JSON under "chatGroup" and parses it back, and
 * ChatMessage.getChatWith uses its id as the conversation key for group chats.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.model.common.Forum;

/**
 * 
 * 聊天组
 * 
 */
public class ChatGroup {

	private String	 id;
	private String	wishId;
	private String			slogan;
	private String			title;
	private ChatUser	user;

	
	/**
	 * Copies the forum's fields, so the forum must be non-null. The user is a new ChatUser built
	 * from the forum's user, not that user object itself.
	 */
	public ChatGroup(Forum gd){
		this.id = gd.getId();
		this.wishId = gd.getWishId();
		this.slogan = gd.getSlogan();
		this.title = gd.getTitle();
		setUser(new ChatUser(gd.getUser()));
		
	}
	
	public ChatGroup(String id, String wishId, String slogan, String title, ChatUser user) {
		// Calls Object's constructor; there is no other parent.
		super();
		this.id = id;
		this.wishId = wishId;
		this.slogan = slogan;
		this.title = title;
		setUser(user);
	}

	public String getId() {
		return id;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getTitle() {
		return title;
	}

	public ChatUser getUser() {
		return user;
	}

	public String getWishId() {
		return wishId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser(ChatUser user) {
		this.user = user;
	}

	public void setWishId(String wishId) {
		this.wishId = wishId;
	}
}
