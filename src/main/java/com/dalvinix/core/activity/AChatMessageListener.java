/*
 * Passes chat events from the cache callback to AChatActivity's handler, for ChatMessage objects
 * that canSendMessage accepts. Sent messages are posted at once under code 102.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.cache.EventCallback;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.XMessage;

final class AChatMessageListener implements EventCallback {
	final AChatActivity activity;

	AChatMessageListener(final AChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public final void onMessageArrived(XMessage xmessage) {
		if (xmessage instanceof ChatMessage && activity.canSendMessage((ChatMessage) xmessage)) {
			// Removing any pending code 103 first means a burst of arrivals inside 500 ms ends in
			// one handler call that carries the latest message.
			activity.handler.removeMessages(103);
			activity.handler.sendMessageDelayed(activity.handler.obtainMessage(103, xmessage), 500L);
		}
	}

	@Override
	public final void onMessageSent(XMessage xmessage) {
		if (xmessage instanceof ChatMessage && activity.canSendMessage((ChatMessage) xmessage)) {
			activity.handler.sendMessage(activity.handler.obtainMessage(102, xmessage));
		}
	}
}
