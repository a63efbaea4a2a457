/*
 * Backs the conversation list, combining one-to-one chats, group chats and system entries loaded
 * from MessageDBOperator. notifyDataSetChanged rebuilds and sorts the item list, and it turns
 * group applications with no matching group conversation into system items. getView then binds
 * each item according to its message type. The constructor triggers that rebuild, so the list is
 * filled as soon as the adapter exists, and group rows read the session user, the session's forums
 * and WishCache while binding.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.im.message.MessageItem;
import com.dalvinix.core.im.messaging.ServerTimeManager;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.SystemApplyMessage;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.view.ImageHeadView;
import com.dalvinix.core.view.UserHeadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageListAdapter extends SelectableAdapter {

	private Context context;

	/**
	 * Reassigned on each getView call; only meaningful within that call.
	 */
	private ChatViewHolder viewHolder;

	private List<MessageItem> messages = new ArrayList<MessageItem>();

	public MessageListAdapter(Context context) {
		this.context = context;
		notifyDataSetChanged();
	}

	/**
	 * Applications show a fixed string resource; every other content type previews the message's
	 * own content.
	 */
	private String getPreviewText(MessageItem item) {
		String chatContent;
		// 入群申请显示固定文本
		switch (item.getContentType()) {
		case APPLY:
			chatContent = context.getResources().getString(R.string.message_type_apply);
			break;
		default:
			chatContent = item.getMessage().getContent();
			break;
		}
		return chatContent;
	}

	public MessageItem getMessage(int position) {
		return messages.get(position);
	}

	/**
	 * Returns the live backing list, which the next notifyDataSetChanged clears and refills.
	 */
	public List<MessageItem> getMessages() {
		return messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// Inflates a row and caches its views in a ChatViewHolder tag; recycled rows reuse that
		// holder.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.item_message_layout, null);
			viewHolder = new ChatViewHolder(this);
			viewHolder.avatarView = (ImageHeadView) contentView.findViewById(R.id.wish_view);
			viewHolder.nameView = (TextView) contentView.findViewById(R.id.tv_name);
			viewHolder.contentView = (TextView) contentView.findViewById(R.id.tv_message_content);
			viewHolder.adminView = (TextView) contentView.findViewById(R.id.tv_admin);
			viewHolder.applyView = (TextView) contentView.findViewById(R.id.tv_apply);
			viewHolder.adminNameView = (TextView) contentView.findViewById(R.id.tv_admin_name);
			viewHolder.sizeView = (TextView) contentView.findViewById(R.id.tv_message_size);
			viewHolder.timeView = (TextView) contentView.findViewById(R.id.tv_message_time);
			viewHolder.userHeadView = (UserHeadView) contentView.findViewById(R.id.user_head);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ChatViewHolder) contentView.getTag();
		}
		MessageItem messageItem = messages.get(position);
		XMessage xMessage = messageItem.getMessage();

		// One-to-one chat: the other participant is resolved against the session user's uid and
		// shown with a user head.
		if (messageItem.getMessageType() == MessageType.CHAT) {// 两人聊天
			viewHolder.adminView.setVisibility(View.GONE);
			viewHolder.applyView.setVisibility(View.GONE);
			viewHolder.adminNameView.setVisibility(View.GONE);
			viewHolder.contentView.setText(getPreviewText(messageItem));
			String chatWith = UserSession.getInstance().getUser().getUid();
			ChatUser otherUser = xMessage.getOtherUser(chatWith);
			viewHolder.avatarView.setVisibility(View.GONE);
			viewHolder.userHeadView.setVisibility(View.VISIBLE);
			viewHolder.userHeadView.setUser(otherUser.getUid(), otherUser.getAvatartime(), selectable);
			viewHolder.nameView.setText(xMessage.getOtherUser(UserSession.getInstance().getUser().getUid())
					.getName());
		} else if (messageItem.getMessageType() == MessageType.GROUP_CHAT || // 群聊
				(messageItem.getMessageType() == MessageType.SYSTEM && messageItem.getContentType() == MessageContentType.APPLY)) {
			viewHolder.contentView.setText(getPreviewText(messageItem));
			ChatGroup group = null;
			// The group can come from either a chat message or an application message.
			if (xMessage instanceof ChatMessage) {
				group = ((ChatMessage) xMessage).getChatGroup();
			} else if (xMessage instanceof SystemApplyMessage) {
				group = ((SystemApplyMessage) xMessage).getChatGroup();
			}
				
			if (group != null) {
				// A forum the session holds for this group id replaces the message's group, so the
				// wish and owner shown come from it.
				Forum forum = UserSession.getInstance().getForum(group.getId());
				if (forum != null) {
					group = new ChatGroup(forum);
				}
				Wish wish = WishCache.getInstance().getWish(group.getWishId());
				viewHolder.avatarView.setWish(wish,0);
				viewHolder.userHeadView.setVisibility(View.GONE);
				viewHolder.avatarView.setVisibility(View.VISIBLE);
				viewHolder.nameView.setText(wish.getName());
			}
			// notifyDataSetChanged marks owned-group items and standalone application items read
			// and stores their pending application count as the position; a nonzero count is shown
			// after a fixed prefix, so 3 pending applications show the prefix followed by 3.
			if (messageItem.isRead()) { // 已读
				viewHolder.adminView.setVisibility(View.VISIBLE);
				viewHolder.adminNameView.setVisibility(View.GONE);
				if (messageItem.getPosition() == 0) {
					viewHolder.applyView.setVisibility(View.GONE);
				} else {
					viewHolder.applyView.setText("报" + messageItem.getPosition());
					viewHolder.applyView.setVisibility(View.VISIBLE);
				}
			} else { // 未读
				// Unread group rows show the group owner's name in parentheses instead of the
				// count.
				viewHolder.adminView.setVisibility(View.GONE);
				viewHolder.applyView.setVisibility(View.GONE);
				viewHolder.adminNameView.setVisibility(View.VISIBLE);
				if (group != null)
					viewHolder.adminNameView.setText("(" + group.getUser().getName() + ")");
			}
		} else if (messageItem.getMessageType() == MessageType.SYSTEM) {
			viewHolder.avatarView.setVisibility(View.VISIBLE);
			viewHolder.adminView.setVisibility(View.GONE);
			viewHolder.applyView.setVisibility(View.GONE);
			viewHolder.adminNameView.setVisibility(View.GONE);
			viewHolder.userHeadView.setVisibility(View.GONE);
			// Reminder and invite entries get a fixed name, text and image; other content types
			// set none of these.
			switch (messageItem.getContentType()) {
			case REMIND:
				viewHolder.nameView.setText(R.string.message_remind);
				viewHolder.contentView.setText(R.string.message_remind_details);
				viewHolder.avatarView.setHeadImage(R.drawable.system_remind_bg, R.drawable.img_remind_head);
				break;
			case INVITE:
				viewHolder.nameView.setText(R.string.message_invite);
				viewHolder.contentView.setText(R.string.message_invite_details);
				viewHolder.avatarView.setHeadImage(R.drawable.system_invite_bg, R.drawable.img_invite_head);
				break;
			default:
				break;
			}
		}

		// Trailing slot: an unread count replaces the time, with no message both are hidden, and
		// otherwise the send time is formatted by ServerTimeManager.
		if (messageItem.getUnreadCount() > 0) {
			viewHolder.sizeView.setText(messages.get(position).getUnreadCount() + "");
			viewHolder.sizeView.setVisibility(View.VISIBLE);
			viewHolder.timeView.setVisibility(View.GONE);
		} else if (messageItem.getMessage() == null) {
			viewHolder.sizeView.setVisibility(View.GONE);
			viewHolder.timeView.setVisibility(View.GONE);
		} else {
			viewHolder.timeView.setText(ServerTimeManager.formatTime(xMessage.getSendTime()));
			viewHolder.sizeView.setVisibility(View.GONE);
			viewHolder.timeView.setVisibility(View.VISIBLE);
		}

		return contentView;
	}
	
	/**
	 * 重新加载会话列表，并把没有对应群聊会话的入群申请作为系统消息加入
	 */
    @Override
    public void notifyDataSetChanged(){
    	// Rebuilds from scratch each time: the list is cleared and refilled from the database's
    	// conversation items.
    	messages.clear();
		messages.addAll(MessageDBOperator.getInstance().getGroups());
		// Pending applications keyed by group id; entries are removed from this map as matching
		// group conversations are found.
		Map<String, List<SystemApplyMessage>> applyMap = MessageDBOperator.getInstance().getApplyMap();
		for (int i = 0; i < messages.size(); i++) {
			MessageItem messageItem = messages.get(i);
			if (messageItem.getMessageType() != MessageType.GROUP_CHAT) {
				continue;
			}
			ChatMessage chatMessage = (ChatMessage) messageItem.getMessage();
			String groupId = chatMessage.getChatGroup().getId();
			// Only the group's owner sees the row as read with a pending count, which is 0 when
			// the group has no applications.
			if (UserSession.getInstance().getUser().getUid().equals(chatMessage.getChatGroup().getUser().getUid())) {
				messageItem.markRead();
				if (applyMap.containsKey(groupId)) {
					messageItem.setPosition(applyMap.get(groupId).size());
				} else {
					messageItem.setPosition(0);
				}
			}
			// Removed whether or not the session user owns the group, so a group with a
			// conversation never gets a separate application item.
			applyMap.remove(chatMessage.getChatGroup().getId());
		}
		
		// Each group left in the map becomes a read system application item showing its first
		// application, with the list size as position; {g1: [a, b], g2: [c]} with a conversation
		// only for g1 adds one item for g2, position 1, message c. Each list must be non-empty for
		// get(0).
		if (applyMap.size() > 0) {
			for (String groupId : applyMap.keySet()) {
				MessageItem messageItem = new MessageItem(MessageType.SYSTEM, MessageContentType.APPLY);
				messageItem.setPosition(applyMap.get(groupId).size());
				messageItem.markRead();
				messageItem.setMessage(applyMap.get(groupId).get(0), false);
				messages.add(messageItem);
			}
		}
		// Sorted by MessageItem's own ordering; super is called because calling this override
		// would rebuild again.
		Collections.sort(messages);
		super.notifyDataSetChanged();
    }

}
