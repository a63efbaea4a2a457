/*
 * Runs a group chat on top of AChatActivity, driven by a ChatGroup parsed from the intent's
 * "group" string. That group is used to build outgoing messages, query history, filter which
 * messages may be sent, and title the action bar. updateJoinButtons swaps between the text editor
 * and a join bar according to a numeric join status, and prompt messages about leaving or deleting
 * the group feed the same method. onCreate calls loadGroup ahead of super.onCreate and initViews,
 * so chatGroup is already set when they run. Each resume clears this group's unread state and
 * shows the total unread group count on the return button.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.ForumType;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatPromptMessage;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessagePromptType;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.task.ForumUpdateTask;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;

import java.util.List;

/**
 * 与群聊天
 */
public class GroupChatActivity extends AChatActivity {
	Forum forum;
	ChatGroup chatGroup;
	
	/** 加载信息*/
	private void loadGroup(Intent intent) {
		
		// Without a "group" extra, chatGroup and forum keep whatever values they already had, and
		// forum is replaced only when the session knows a forum with the group's id.
		final String param = intent.getStringExtra("group");
		if (param != null) {
			chatGroup = Utils.parse(param, ChatGroup.class);
			if (UserSession.getInstance().getForum(chatGroup.getId()) != null)
				forum = UserSession.getInstance().getForum(chatGroup.getId());
		}
		// A JOIN relation in the local forum table gives status 2 (joined), otherwise 0. The
		// ForumUpdateTask is then started with handler3 and the group id.
		joinStatus = (ForumDBOperator.getInstance().hasForumRelation(chatGroup.getId(), ForumType.JOIN) ? 2 : 0);
		ForumUpdateTask.create(handler3).execute(new String[]{chatGroup.getId()});
	}

	@Override
	protected final User getChatUser() {
		return null;
	}
	
	@SuppressWarnings("unused")
	private int joinStatus;

	/**
	 * Status map: 0 and 6 show an enabled join button, 1 and 2 show the editor and hide the bar, 3
	 * shows a disabled "already applied" label, 4 offers accepting an invite, and 7 shows a
	 * disabled "full" label. Any other value leaves the views unchanged.
	 */
	void updateJoinButtons(int status) {
		switch (status) {
		case 0:
		case 6:
			joinForumLayout.setEnabled(true);
			// 加入
			joinForumButton.setText(getString(R.string.join_forum_describe));
			joinForumButton.setTextColor(getResources().getColor(android.R.color.white));
			editorLayout.setVisibility(View.GONE);
			joinForumLayout.setVisibility(View.VISIBLE);
			break;
		case 1: // 待接受
		case 2: // 已加入
			// 输入框
			editorLayout.setVisibility(View.VISIBLE);
			joinForumLayout.setVisibility(View.GONE);
			break;
		case 3:
			// 已申请
			joinForumButton.setText(getString(R.string.already_join));
			joinForumButton.setTextColor(getResources().getColor(android.R.color.white));
			joinForumLayout.setEnabled(false);
			editorLayout.setVisibility(View.GONE);
			joinForumLayout.setVisibility(View.VISIBLE);
			break;
		case 4: // 同意
			joinForumLayout.setEnabled(true);
			joinForumButton.setText(getString(R.string.accept_invite));
			joinForumButton.setTextColor(getResources().getColor(android.R.color.white));
			editorLayout.setVisibility(View.GONE);
			joinForumLayout.setVisibility(View.VISIBLE);
			break;
		case 7:
			// 已满
			joinForumLayout.setEnabled(false);
			joinForumButton.setText(getString(R.string.meeting_full_hint_describe));
			joinForumButton.setTextColor(getResources().getColor(android.R.color.white));
			editorLayout.setVisibility(View.GONE);
			joinForumLayout.setVisibility(View.VISIBLE);
			break;
		}
		// This runs after the switch, so status 5 or a deleted forum always wins. For example,
		// status 2 on a deleted forum first shows the editor, then hides it again behind a
		// disabled deletion label.
		if ((forum != null && forum.isDel()) || status == 5) {
			editorLayout.setVisibility(View.GONE);
			joinForumLayout.setVisibility(View.VISIBLE);
			joinForumLayout.setEnabled(false);
			joinForumButton.setBackgroundDrawable(null);
			joinForumButton.setText(getString(R.string.meeting_delete));
			joinForumButton.setTextColor(getResources().getColor(R.color.bind_color));
		}
	}

	@Override
	protected final ChatMessage createMessage(MessageContentType contentType) {
		// The recipient is an empty ChatUser and the sender is the current session user; the
		// attached chatGroup is what identifies the destination.
		ChatMessage msg = ChatMessage.instance(MessageType.GROUP_CHAT, contentType);
		msg.setToUser(new ChatUser());
		msg.setFromUser(new ChatUser(UserSession.getInstance().getCurrentUser()));
		msg.setChatGroup(chatGroup);
		return msg;
	}

	@Override
	protected final List<XMessage> loadHistory(int lastMessageId) {
		List<XMessage> messages = MessageDBOperator.getInstance().queryByGroup(chatGroup.getId(), MessageType.GROUP_CHAT, lastMessageId);
		return messages;
	}

	/**
	 * If the current user is the one quitting, the screen falls back to status 0 (join button). A
	 * quit by anyone else drops through to the later checks. A deletion forces status 5, and any
	 * other prompt re-applies the forum's own join status when a forum is known.
	 */
	public final void handlePromptMessage(XMessage message) {
		if (message instanceof ChatPromptMessage) {
			ChatPromptMessage pm = (ChatPromptMessage) message;
			// 退出群聊
			if (pm.getPromptType() == MessagePromptType.QUIT_FORUM) {
				if (UserSession.getInstance().getCurrentUser().getUid().equals(pm.getFromUser().getUid())) {
					editorLayout.setVisibility(View.GONE);
					updateJoinButtons(0);
					return;
				}
			}
			// 群聊删除
			if (pm.getPromptType() == MessagePromptType.DELETE_FORUM) {
				editorLayout.setVisibility(View.GONE);
				updateJoinButtons(5);
				return;
			}
			if(forum!=null){
				updateJoinButtons(forum.getJoinStatus());
			}
		}
	}

	@Override
	protected final boolean canSendMessage(ChatMessage message) {
		// Only GROUP_CHAT messages whose group id equals this screen's group may be sent from
		// here.
		return message.getMessageType() == MessageType.GROUP_CHAT && message.getChatGroup().getId().equals(chatGroup.getId());
	}

	@Override
	protected final Context getContext() {
		return this;
	}

	/**
	 * 加入
	 */
	@Override
	protected final void onJoinForumClick() {
		executeTask(new GroupJoinTask(this));
	}

	/**
	 * As a field initializer, handler3 exists before onCreate calls loadGroup, which hands it to
	 * the ForumUpdateTask.
	 */
	Handler handler3 = new GroupChatHandler(this);

	/**
	 * 初始化视图元素
	 */
	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.chat_main_bar);
		actionBar.setRightText(R.string.meeting_info);
		// The title is the name of the wish whose id the group carries, looked up through
		// WishCache.
		actionBar.setTitle(WishCache.getInstance().getWish(chatGroup.getWishId()).getName());
		actionBar.setLeftClickListener(new GroupChatCloseListener(this));
		actionBar.setRightClickListener(new GroupChatMeetingClickListener(this));
	}

	public final ChatGroup loadMessages() {
		return chatGroup;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loadGroup(getIntent());
		super.onCreate(savedInstanceState);

		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		loadGroup(intent);
		// initViews is not re-run for a new intent, so only the title is refreshed; the action bar
		// listeners still hold this same activity.
		actionBar.setTitle(WishCache.getInstance().getWish(chatGroup.getWishId()).getName());
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
		/* 是否有未读申请 */
		int unreadApplyCount = MessageDBOperator.getInstance().getApplyCount(chatGroup.getId());
		// The new-apply badge is shown when this group has one or more unread applies.
		ImageView imageView = (ImageView) actionBar.findViewById(R.id.new_icon);

		imageView.setVisibility(unreadApplyCount > 0 ? View.VISIBLE : View.GONE);
		
		/* 标记消息为已读 */
		MessageDBOperator.getInstance().markGroupRead(chatGroup.getId(), MessageType.GROUP_CHAT);
		// The apply count has already been read above, so the badge reflects applies from before
		// they are deleted here.
		MessageDBOperator.getInstance().deleteApplies(chatGroup.getId());
		/* 更新总未读提醒 */
		StringBuffer sb = new StringBuffer(getResources().getString(R.string.btn_return));
		// The total is read after this group was marked read. For example, a total of 3 turns the
		// return text into the label followed by "(3)", while 0 leaves the bare label.
		int unreadGroupCount = MessageDBOperator.getInstance().getTotalGroupCount();
		if (unreadGroupCount > 0)
			sb.append("(").append(unreadGroupCount).append(")");
		actionBar.setLeftText(sb.toString());
	}
}
