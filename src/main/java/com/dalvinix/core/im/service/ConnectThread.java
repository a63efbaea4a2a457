/*
 * Runs one connect-and-login attempt on a background thread against the XMPP connection held by
 * IMCoreService. It broadcasts the start, syncs server time, creates or replaces the connection,
 * connects, logs in with the session uid and password, and registers the message listeners. The
 * finally block decides the outcome: success sends available presence and clears reconnectCount,
 * while failure raises the count, broadcasts failure and schedules a ReconnectTask five seconds
 * later.
 */
package com.dalvinix.core.im.service;

import android.content.Intent;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.im.messaging.ServerTimeManager;
import com.dalvinix.core.im.messaging.XmppConnectionManager;
import com.dalvinix.core.utils.LogUtils;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;

final class ConnectThread extends Thread {
    final IMCoreService service;

	ConnectThread(IMCoreService service) {
		this.service = service;
	}

	@Override
	public final void run() {
        try {
            LogUtils.i(IMCoreService.logTag, "ConnectXmppThread : run");
            service.context.sendBroadcast(new Intent("android.intent.action.RECEIVE_MESSAGE_LOGIN_ACTION"));
            ServerTimeManager.getInstance().syncNetworkTime();
            // reconnectCount counts failed attempts in a row, so after ten failures the eleventh
            // run drops the old connection and builds a fresh one below.
            if (service.connection != null && service.reconnectCount >= 10) {
                LogUtils.i(IMCoreService.logTag, "ConnectXmppThread : mReconnectCount > 10");
                if (service.connection.isConnected()) {
                    service.connection.disconnect();
                }
                service.connection = null;
            }
            if (service.connection == null) {
                LogUtils.i(IMCoreService.logTag, "ConnectXmppThread : initConnection");
                // Reset so a newly built connection gets another ten tries before it is replaced.
                service.reconnectCount = 0;
                service.connection = XmppConnectionManager.getInstance().initConnection();
            }
            if (!service.connection.isConnected()) {
                LogUtils.i(IMCoreService.logTag, "ConnectXmppThread : connect");
                service.connection.connect();
                // Removing before adding keeps the connection listener from being registered twice
                // on a reused connection.
                service.connection.removeConnectionListener(service.connectionListener);
                service.connection.addConnectionListener(service.connectionListener);
            }
            if (!service.connection.isAuthenticated()) {
                String user = UserSession.getInstance().getUser().getUid();
                String token = UserSession.getInstance().getPassword();
                LogUtils.i(IMCoreService.logTag, "ConnectXmppThread : start login " + user);
                service.connection.login(user, token);
                // The normal and chat listeners are added only after this call, each behind a
                // MessageTypeFilter so it receives only that message type.
                service.removeMessageListeners();
                service.connection.addPacketListener(service.normalMessageListener, new MessageTypeFilter(Message.Type.normal));
                service.connection.addPacketListener(service.chatMessageListener, new MessageTypeFilter(Message.Type.chat));
            }
        } catch (XMPPException e) {
            LogUtils.e(IMCoreService.logTag, "ConnectXmppThread : XMPPException = " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.e(IMCoreService.logTag, "ConnectXmppThread : Exception = " + e.getMessage());
        } finally {
			// Success is judged by the connection state, not by whether an exception was thrown.
			if (service.connection != null && service.connection.isAuthenticated()) {
				service.context.sendBroadcast(new Intent("android.intent.action.RECEIVE_MESSAGE_COMPLETE_ACTION"));
                service.connection.sendPacket(new Presence(Presence.Type.available));
                LogUtils.e(IMCoreService.logTag, "ConnectXmppThread : login successful");
                service.reconnectCount = 0;
			} else {
                service.reconnectCount++;
				service.context.sendBroadcast(new Intent("android.intent.action.RECEIVE_MESSAGE_LOGIN_FAIL_ACTION"));
                if (service.timer != null) {
                    // No retry is scheduled when the service has no timer.
                    service.timer.schedule(new ReconnectTask(service), 5000L);
                }
			}
		}
	}
}
