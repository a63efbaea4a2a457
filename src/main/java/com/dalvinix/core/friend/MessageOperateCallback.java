/*
 * Handles the choice made in the message list's long-press popup. For DELETE on a ChatMessage it
 * removes the whole conversation group keyed by MessageDBOperator.groupKeyOf and drops the
 * one-to-one chat entry for direct chats. It then broadcasts MESSAGE_UPDATE_ACTION so that
 * MessageReceiver refreshes the list and unread state. Any other data type or operation is
 * ignored, and the outcome is reported with a toast.
 */
package com.dalvinix.core.friend;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.OperateType;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.OperateListener;

/**
 * 消息操作回调
 */
final class MessageOperateCallback implements OperateListener {

	final MessageListFragment owner;

	MessageOperateCallback(MessageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onOperate(OperateType type, Object data) {
		if (data instanceof ChatMessage) {
			ChatMessage chatMessage = (ChatMessage) data;
			String messageGroupKey = MessageDBOperator.groupKeyOf(chatMessage);
			if (type == OperateType.DELETE) {
				// The chat removal and the broadcast happen only when deleting the group succeeds,
				// so a failed delete leaves the list as it was.
				if (MessageDBOperator.getInstance().deleteGroup(messageGroupKey)) {
					// 移除对话
					if (chatMessage.getMessageType() == MessageType.CHAT) {
						// Only CHAT messages also clear the UserDbOperator entry, keyed by the
						// other user's uid relative to the logged-in user.
						UserDbOperator.getInstance().removeChat(chatMessage.getOtherUser(UserSession.getInstance().getCurrentUser().getUid()).getUid());
					}
					BroadCastUtils.sendBroadCast(owner.context, "android.intent.action.MESSAGE_UPDATE_ACTION");
					ToastUtils.show(owner.context, "消息已删除！");
				} else {
					ToastUtils.show(owner.context, "消息删除失败！");
				}
			}
		}
	}

}
