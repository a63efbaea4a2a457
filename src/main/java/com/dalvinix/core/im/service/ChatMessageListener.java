/*
 * Passes chat-type messages, which ConnectThread registers this listener for behind a
 * MessageTypeFilter, to the service's message router after logging them.
 */
package com.dalvinix.core.im.service;

import com.dalvinix.core.utils.LogUtils;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class ChatMessageListener implements PacketListener {
    final IMCoreService service;

	ChatMessageListener(IMCoreService service) {
		this.service = service;
	}

	@Override
	public final void processPacket(Packet packet) {
		LogUtils.i(IMCoreService.logTag, "receive message");
		// The cast holds only while the listener is registered behind a Message type filter.
		Message message = (Message) packet;
        service.messageRouter.receiveMessage(message);
	}
}
