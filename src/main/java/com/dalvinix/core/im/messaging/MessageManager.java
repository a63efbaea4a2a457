/*
 * Routes instant messages between the XMPP connection and the local message database. Incoming
 * packets enter through receiveMessage, which parses them. If the message names a user or forum
 * that is not cached, it goes to an update task instead; otherwise handleIncomingMessage marks its
 * read state, stores it, broadcasts, vibrates or notifies, and updates fan, friend, chat and forum
 * records. Outgoing messages go through sendMessage2 or resendMessage: text is sent directly on
 * the connection, while file messages are handed to SendFileTask, and the final send status is
 * written back to the database. One lazily created instance holds the application context used for
 * broadcasts and the vibrator.
 */
package com.dalvinix.core.im.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.BaseActivity;
import com.dalvinix.core.activity.ChatActivity;
import com.dalvinix.core.activity.GroupChatActivity;
import com.dalvinix.core.activity.InviteMessageActivity;
import com.dalvinix.core.activity.NewFriendsterActivity;
import com.dalvinix.core.activity.RemindMessageActivity;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.im.ChatFileMessage;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatInviteMessage;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatPromptMessage;
import com.dalvinix.core.model.im.ChatPushMessage;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessagePromptType;
import com.dalvinix.core.model.im.MessageSendStatus;
import com.dalvinix.core.model.im.MessageStatus;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.SimpleUser;
import com.dalvinix.core.model.im.SystemApplyMessage;
import com.dalvinix.core.model.im.SystemFansMessage;
import com.dalvinix.core.model.im.SystemOfflineMessage;
import com.dalvinix.core.model.im.SystemRecommendMessage;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.task.ForumUpdateTask;
import com.dalvinix.core.task.UserUpdateTask;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.StringUtil;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

/**
 * 消息的管理和发送
 */
public final class MessageManager {

	 /**
	  * Application context from SysApplication.getContext(), not an activity; used for broadcasts
	  * and the vibrator service.
	  */
	 private Context context;	 
	 private static MessageManager instance = null;
	 
	 private MessageManager(Context context) {
		this.context = context;
	 }
	 
	 /**
	  * Created on the first call with the application context; every later call returns the same
	  * object.
	  */
	 public static MessageManager getInstance() {
		 if (instance == null) {
			 instance = new MessageManager(SysApplication.getContext());
		 }
		 return instance;
	 }	
	 
	 /**
	  * Builds a CHAT invite for toUser about the group and sends it like any outgoing chat
	  * message. A typeCode of "remind_invite" picks the remind text and any other code picks the
	  * invite text; invite_message is stored through setTime and isManager is passed through
	  * unchanged.
	  */
	 public static void sendInviteMessage(Context context, ChatUser toUser, ChatGroup group,
			 String typeCode, String invite_message, String isManager) {
			ChatInviteMessage inviteMessage = new ChatInviteMessage(MessageType.CHAT);
			inviteMessage.setChatGroup(group);
			inviteMessage.setToUser(toUser);
			inviteMessage.setMessageStatus(MessageStatus.READ);
			inviteMessage.setContent(typeCode.equals("remind_invite") ? context.getResources()
					.getString(R.string.message_type_remind) : context.getResources().getString(R.string.message_type_invite));
			inviteMessage.setTime(invite_message);
			inviteMessage.setType(typeCode);
			inviteMessage.setIsManager(isManager);
			getInstance().sendMessage2(inviteMessage);
	}
	 
	 
	/**
	 * 接收到消息时候调用
	 * @param hmsg
	 */
	public final void receiveMessage(Message hmsg) {
		// Packets with no body, or whose body is the literal text "null", are dropped before
		// parsing.
		if (hmsg == null || hmsg.getBody() == null
				|| hmsg.getBody().equals("null")) {
			return;
		}
		LogUtils.i("MessageManager", "receiveMessage message");
		// A null result means the packet could not be turned into a message model, so nothing is
		// stored.
		XMessage message = XMessage.instance(hmsg);
		if (message == null) {
			LogUtils.e("MessageManager", " receiveMessage : message is null");
			return;
		}

		// Push messages without a push type are ignored entirely.
		if (message.getMessageContentType() == MessageContentType.PUSH) {
			ChatPushMessage pushMessage = (ChatPushMessage) message;
			if (pushMessage.getPushType() == null) {
				return;
			}
		}

		// At most one of these is set. A user id comes from fan, phonebook-recommend or one-to-one
		// chat messages, and a forum id from group chats.
		String userId = null;
		String forumId = null;

		if (message.getMessageType() == MessageType.SYSTEM) {
			if (message.getMessageContentType() == MessageContentType.FANS) {
				SystemFansMessage sfm = (SystemFansMessage) message;
				// Relations 1 and 2 need the user's profile; relation 0 needs none, so no lookup
				// is triggered.
				if (sfm.getRelation() == 1
						|| sfm.getRelation() == 2) {
					userId = sfm.getSimpleUser().getUid();
				}
			} else if (message.getMessageContentType() == MessageContentType.RECOMMEND) {
				SystemRecommendMessage srm = (SystemRecommendMessage) message;
				SimpleUser user = srm.getSimpleUser();
				if ("phonebook".equals(user.getOpenparty())) {
					userId = user.getUid();
				}
			}
		} else if (message.getMessageType() == MessageType.CHAT
				|| message.getMessageType() == MessageType.GROUP_CHAT) {
			if (message.getMessageType() == MessageType.CHAT) {
				// For an incoming chat the other party is the sender, seen from the current user's
				// side.
				ChatUser cu = message.getOtherUser(UserSession.getInstance().getCurrentUser().getUid());
				userId = cu.getUid();
			} else if (message.getMessageType() == MessageType.GROUP_CHAT) {
				forumId = ((ChatMessage) message).getChatGroup().getId();
			}
		}

		// When the user or forum is missing from the cache, the message is handed to the update
		// task and handling here stops. The user check runs before the forum check.
		if (userId != null && UserSession.getInstance().getUser(userId) == null) {
			 UserUpdateTask.create(message).execute(new String[]{userId});
			 return;
		}

		if (forumId != null && UserSession.getInstance().getForum(forumId) == null) {
			 ForumUpdateTask.create(message).execute(new String[]{forumId});
			 return;
		}

		handleIncomingMessage(message);
		// Offline notices broadcast a logout only when the device token differs from this phone's,
		// after the notice is stored, so the logout marks it read.
		if (message.getMessageContentType() == MessageContentType.OFFLINE) {
			// 不是当前手机登录的帐号
			if (!((SystemOfflineMessage) message).getDeviceToken().equals(
							SysApplication.getDeviceToken())) {
				Intent intent = new Intent("android.intent.action.SYSTEM_OFFLINE_ACTION");
				context.sendBroadcast(intent);
			}
		}
	}	
	
	/**
	 * Stamps the message as read and sent by the current user at server time, with status SENDING.
	 * It is saved before sending so it has a database id, and the later updateMessage calls change
	 * that same row. Returns the object saveMessage gave back; the final send status is written to
	 * the database through the passed message.
	 */
	public final ChatMessage sendMessage2(ChatMessage message) {
		message.setMessageStatus(MessageStatus.READ);
		message.setFromUser(new ChatUser(UserSession.getInstance().getCurrentUser()));
		message.setSendTime(ServerTimeManager.getInstance().currentTimeSeconds());
		message.setSendStatus(MessageSendStatus.SENDING);

		MessageContentType contentType = message.getMessageContentType();

		ChatMessage savedMessage = (ChatMessage) MessageDBOperator.getInstance().saveMessage(message);

		message.setId(savedMessage.getId());

		LogUtils.i("MessageManager", "send message");
		// Text is sent synchronously here, while file messages finish later in SendFileTask.
		if (contentType.isFileMessage()) {
			sendFileMessage((ChatFileMessage) message);
		} else {
			sendTextMessage(message);
		}
		
		ChatUser otherUser = message.getOtherUser(UserSession.getInstance()
				.getCurrentUser().getUid());
		// Adds the other party to the chat list only the first time.
		if (!UserDbOperator.getInstance().isChat(otherUser.getUid())) {
			UserDbOperator.getInstance().addChat(otherUser.getUid());
		}		
		return savedMessage;
	}
	
	/**
	 * 发送文件 
	 * @param message
	 */
	private void sendFileMessage(ChatFileMessage message) {
		LogUtils.i("MessageManager", "sendFileMessage");
		new SendFileTask(this).execute(new ChatFileMessage[]{message});
	}	
	
	/**
	 * 发送文本信息
	 * @param message
	 */
	private static void sendTextMessage(ChatMessage message) {
		// Any exception, including the one thrown when the connection is not authenticated, leads
		// to SEND_FAILED. The status is saved to the database in either case.
		try {
			XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
			if (!connection.isAuthenticated()) {
				throw new Exception("XMPPConnection is not Authenticated");
			}
			connection
					.getChatManager()
					.createChat(StringUtil.getJidByName(message.getToUser().getUid()),null)
					.sendMessage(message.toMessage());
			message.setSendStatus(MessageSendStatus.SEND_SUCCESSFUL);
		} catch (Exception e) {
			message.setSendStatus(MessageSendStatus.SEND_FAILED);
			LogUtils.e("MessageManager", "sendTextMessage Exception = " + e.getMessage());
		}

		// 更新消息发送状态
		MessageDBOperator.getInstance().updateMessage(message);
	}
	
	/**
	 * 接受到消息
	 * @param message
	 */
	 public final void handleIncomingMessage(XMessage message) {
		  
		 // viewing becomes true only when a resumed BaseActivity is showing this exact
		 // conversation or the list for this system message kind. System kinds not listed below
		 // leave it false.
		 boolean viewing = false;
		 Activity context = SysApplication.getCurrentActivity();
		 if(context != null && context instanceof BaseActivity && ((BaseActivity) context).isResumed()){
			switch (message.getMessageType()) {
			case CHAT:
				// A chat screen counts as viewing only when its loaded user's uid matches the
				// sender's uid.
				if(context instanceof ChatActivity && ((ChatActivity) context).loadMessages().getUid().equals(message.getFromUser().getUid())){
					viewing = true;
				}
				break;
			case GROUP_CHAT:
				if(context instanceof GroupChatActivity &&  ((GroupChatActivity) context).loadMessages().getId().equals(((ChatMessage)message).getChatGroup().getId())){
					viewing = true;
				}
				break;
			case SYSTEM:
				switch(message.getMessageContentType()){
					case INVITE:
						if(context instanceof InviteMessageActivity){
							viewing = true;
						}
						break;
					case REMIND:
						if(context instanceof RemindMessageActivity){
							viewing = true;
						}
						break;
					case RECOMMEND:
						if(context instanceof NewFriendsterActivity){
							viewing = true;
						}
						break;
				}
				break;
			}
		 }
		 // Content types whose isAntoRead is true are always stored READ, even when not on screen.
		 boolean autoRead = message.getMessageContentType().isAntoRead();
		 if(viewing || autoRead){
			 message.setMessageStatus(MessageStatus.READ);
		 }else{
			 message.setMessageStatus(MessageStatus.UNREAD);
		 }
		 // Incoming messages are addressed to the current user, and chat messages are already
		 // delivered, so they count as SEND_SUCCESSFUL.
		 message.setToUser(new ChatUser(UserSession.getInstance().getCurrentUser()));
		 if(message instanceof ChatMessage){
			 ((ChatMessage)message).setSendStatus(MessageSendStatus.SEND_SUCCESSFUL);
		 }
		 
		 // File messages are stored by ReceiveFileTask only after the download succeeds; viewing
		 // is passed as suppressNotify. This branch sends no update broadcast and does not
		 // vibrate.
		 if(message.getMessageContentType().isFileMessage()){
			 LogUtils.i("MessageManager", "reciveFileMessage");
			 new ReceiveFileTask(this, viewing).execute(new ChatFileMessage[]{(ChatFileMessage)message});
		 }else{
			 XMessage savedMessage = MessageDBOperator.getInstance().saveMessage(message);
			 if(savedMessage != null){
				 // the lists and badges of the screens refresh on the update of the message's kind
				 this.context.sendBroadcast(new Intent(updateAction(savedMessage.getMessageContentType())));
				 if(viewing){
					Intent intent = new Intent("android.intent.action.NEW_MESSAGE");
					this.context.sendBroadcast(intent);
					Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);     
					long [] pattern = {300,100,300,100};   // 停止 开启 停止 开启     
					// With a repeat index of -1 the pattern plays once: 300 ms off, 100 on, 300
					// off, 100 on.
					vibrator.vibrate(pattern,-1);
					 
				 }else{
					 // For example, a group message whose cached forum has messages switched off,
					 // or whose forum is not cached, raises no notification. A fans message with
					 // relation 0 never raises one, and every other kind follows isNeedNotify.
					 boolean needNotify;
					 if (message.getMessageContentType() == MessageContentType.FANS && 
							((SystemFansMessage)message).getRelation() == 0) {
						 needNotify = false;
					 } else if (message.getMessageType() == MessageType.GROUP_CHAT) {
						 Forum forum = UserSession.getInstance().getForum(((ChatMessage)message).getChatGroup().getId());
						 needNotify = forum != null && forum.getSetting() != null && forum.getSetting().isMessageOn();
					 } else if (message.getMessageContentType() == MessageContentType.APPLY) {
						 Forum forum = UserSession.getInstance().getForum(((SystemApplyMessage)message).getChatGroup().getId());
						 needNotify = forum != null && forum.getSetting() != null && forum.getSetting().isApplyOn();
					 } else {
						 needNotify = message.getMessageContentType().isNeedNotify();
					 }
					 if (needNotify) {
						 NotificationHelper.getInstance().handleMessage(savedMessage);
					 }
				}
			 }
		 }
		 
		 
		 // Relation bookkeeping runs after storage for every message, file messages included, and
		 // whether or not it was viewed.
		 Forum forum;
		 if (message.getMessageType() == MessageType.SYSTEM) {
			    if (message.getMessageContentType() == MessageContentType.FANS) {
					SystemFansMessage sfm = (SystemFansMessage)message;
					String uid = sfm.getSimpleUser().getUid();
					// Relations 1 and 2 both add the user as a fan, 0 removes them, and other
					// values change nothing.
					if (sfm.getRelation() == 1) {
						UserDbOperator.getInstance().addFan(uid);
					} else if (sfm.getRelation() == 2) {
						UserDbOperator.getInstance().addFan(uid);
					} else if (sfm.getRelation() == 0) {
						UserDbOperator.getInstance().removeFan(uid);
					}
				} else if (message.getMessageContentType() == MessageContentType.RECOMMEND) {
					SystemRecommendMessage srm = (SystemRecommendMessage)message;
					SimpleUser user = srm.getSimpleUser();
					if ("phonebook".equals(user.getOpenparty())) {
						UserDbOperator.getInstance().addFriendster(user.getUid());
					}
				}
		 } else if (message.getMessageType() == MessageType.CHAT){
			    ChatUser cu = message.getOtherUser(UserSession.getInstance().getCurrentUser().getUid());
				UserDbOperator.getInstance().addChat(cu.getUid());
		 } else if (message.getMessageType() == MessageType.GROUP_CHAT) {
			    ChatGroup chatGroup = ((ChatMessage)message).getChatGroup();
			    forum = UserSession.getInstance().getForum(chatGroup.getId());
				if (message instanceof ChatPromptMessage) {
					ChatPromptMessage promptMessage = (ChatPromptMessage)message;
					// Join and quit prompts change membership only when the current user is the
					// sender, meaning the prompt is about this user.
					if (promptMessage.getPromptType() == MessagePromptType.JOIN_FORUM && 
							UserSession.getInstance().getCurrentUser().getUid().equals(message.getFromUser().getUid())) {
						// Join sets join status 2 and quit sets 0; the database is written only
						// when the value actually changes.
						if (forum != null && forum.getJoinStatus() != 2) {
							forum.setJoinStatus(2);
							ForumDBOperator.getInstance().updateForum(forum);
						}
						// With no cached forum the deadline is Long.MAX_VALUE as text,
						// "9223372036854775807".
						String deadline = forum == null ? String.valueOf(Long.MAX_VALUE) : forum.getDeadline();
						ForumDBOperator.getInstance().insertForumRelation(chatGroup.getId(), deadline);
					} else if (promptMessage.getPromptType() == MessagePromptType.QUIT_FORUM && 
							UserSession.getInstance().getCurrentUser().getUid().equals(message.getFromUser().getUid())) {
						ForumDBOperator.getInstance().deleteForumRelation(chatGroup.getId());
						if (forum != null && forum.getJoinStatus() != 0) {
							forum.setJoinStatus(0);
							ForumDBOperator.getInstance().updateForum(forum);
						}
					} else if (promptMessage.getPromptType() == MessagePromptType.DELETE_FORUM) {
						ForumDBOperator.getInstance().deleteForumRelation(chatGroup.getId());
						if (forum != null) {
							forum.setDel(true);
							ForumDBOperator.getInstance().updateForum(forum);
						}
					}
				}
		 }
	 }
	 
	 /**
	  * 消息重发
	  * @param message
	  */
	 public final void resendMessage(ChatMessage message){
		 message.setSendStatus(MessageSendStatus.SENDING);
		 message.setSendTime(ServerTimeManager.getInstance().currentTimeSeconds());
		 MessageDBOperator.getInstance().updateMessage(message);
		 
		 MessageContentType contentType = message.getMessageContentType();
		 LogUtils.i("MessageManager", "resend message");
		 if(contentType.isFileMessage()){
			sendFileMessage((ChatFileMessage)message); 
		 }else{
			sendTextMessage(message); 
		 }
	 }

	/** The update broadcast that the screens' receivers listen for, by the kind of message. */
	private static String updateAction(MessageContentType type) {
		// Chat, group chat and all other kinds share the general update action.
		switch (type) {
		case FANS:
			return "android.intent.action.FANS_MESSAGE_UPDATE_ACTION";
		case CONVENE:
			return "android.intent.action.CONVENE_MESSAGE_UPDATE_ACTION";
		case RECOMMEND:
			return "android.intent.action.RECOMMEND_MESSAGE_UPDATE_ACTION";
		case APPLY:
			return "android.intent.action.APPLY_MESSAGE_UPDATE_ACTION";
		default:
			return "android.intent.action.MESSAGE_UPDATE_ACTION";
		}
	}
}
