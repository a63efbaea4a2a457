/*
 * One-to-one chat screen built on AChatActivity. The "from" extra holds a ChatUser as JSON, which
 * sets chatKey to that user's uid and chatName to the current user's uid, and starts
 * UserUpdateTask with handler2. The overridden hooks build CHAT messages addressed to that user,
 * load history by that user's uid, and accept only CHAT messages whose other party is this user.
 * onResume marks the conversation read, and onNewIntent reloads the partner and updates the title.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.task.UserUpdateTask;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;

import java.util.List;

public class ChatActivity extends AChatActivity {
	Handler handler2 = new ChatUserUpdateHandler(this);
	ChatUser chatUser;
	User user;

	private String intentTime;

	/**
	 * Reads "time" even when "from" is absent; without "from", chatUser, chatKey and chatName keep
	 * their previous values.
	 */
	private void loadIntent(Intent intent) {
		String fromJson = intent.getStringExtra("from");
		intentTime = intent.getStringExtra("time");
		if (fromJson != null) {
			chatUser = Utils.parse(fromJson, ChatUser.class);
			chatName = UserSession.getInstance().getCurrentUser().getUid();
			chatKey = chatUser.getUid();
			UserUpdateTask.create(handler2, 0).execute(new String[]{chatKey});
		}
	}
	
	@Override
	protected final User getChatUser() {
		UserSession.getInstance();
		// Looks up the partner by chatKey, the uid set in loadIntent.
		return UserSession.getUser(chatKey);
	}
	
	@Override
	protected final ChatMessage createMessage(MessageContentType contentType) {
		ChatMessage msg = ChatMessage.instance(MessageType.CHAT, contentType);
		msg.setToUser(chatUser);
		msg.setFromUser(new ChatUser(UserSession.getInstance().getCurrentUser()));
		return msg;
	}
	
	@Override
	protected final List<XMessage> loadHistory(int startCount) {
		return MessageDBOperator.getInstance().queryByGroup(chatUser.getUid(), MessageType.CHAT, startCount);
	}
	
	@Override
	protected final boolean canSendMessage(ChatMessage message) {
		// For example, a CHAT message whose other party, relative to the current uid, has the
		// partner's uid passes; a message of another type, or one with a different user, is
		// rejected.
		return (message.getMessageType() == MessageType.CHAT)&&
			   (message.getOtherUser(UserSession.getInstance().getCurrentUser().getUid()).getUid().equals(chatUser.getUid()));
	}

	@Override
	protected final Context getContext() {
		return this;
	}
	
	@Override
	protected final void initViews() {
		this.actionBar = ((ActionBar) findViewById(R.id.chat_main_bar));
		this.actionBar.setTitle(this.chatUser.getName());
		this.actionBar.setRightText(R.string.personal_info);
		this.actionBar.setLeftClickListener(new ChatBackClickListener(this));
		this.actionBar.setRightClickListener(new ChatUserInfoClickListener(this));
	}
	
	/**
	 * Returns the partner set by the last loadIntent without loading anything.
	 */
	public final ChatUser loadMessages() {
		return this.chatUser;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The first result that returns while the launching intent carries a forum sends an invite
		// for that forum to the user from the intent; the forum extra is then removed.
		if ((getIntent() != null) && (getIntent().getStringExtra("forum") != null)) {
			MessageManager.sendInviteMessage(this.context, 
					Utils.parse(getIntent().getStringExtra("user"), ChatUser.class), 
					Utils.parse(getIntent().getStringExtra("forum"), ChatGroup.class), 
					                                                               "normal_invite", 
					                                                   this.intentTime, "false");
			// Removing the extra keeps later results from sending the invite again.
			getIntent().removeExtra("forum");
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back always finishes directly, without passing to super.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// loadIntent runs before super.onCreate so chatKey and chatUser are already set when
		// AChatActivity.onCreate runs.
		loadIntent(getIntent());
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		loadIntent(intent);
		// The title is refreshed here because initViews runs only in onCreate.
		this.actionBar.setTitle(this.chatUser.getName());
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageDBOperator.getInstance().markGroupRead(chatUser.getUid(), MessageType.CHAT);
	}
}
