/*
 * Reacts to XMPP connection lifecycle events for IMCoreService. A normal close or a close on error
 * broadcasts the login-failure action and schedules a ReconnectTask on the service timer five
 * seconds later. The reconnection callbacks only log.
 */
package com.dalvinix.core.im.service;

import android.content.Intent;

import com.dalvinix.core.utils.LogUtils;

import org.jivesoftware.smack.ConnectionListener;

final class ConnectionStateListener implements ConnectionListener {
    final IMCoreService service;

    ConnectionStateListener(IMCoreService service) {
        this.service = service;
    }

    @Override
    public final void connectionClosed() {
        LogUtils.i(IMCoreService.logTag, "connectionClosed");
        service.context.sendBroadcast(new Intent("android.intent.action.RECEIVE_MESSAGE_LOGIN_FAIL_ACTION"));
        // No retry is scheduled when the timer is null.
        if (service.timer != null) {
            service.timer.schedule(new ReconnectTask(service), 5000L);
        }
    }

    @Override
    public final void connectionClosedOnError(Exception e) {
        LogUtils.i(IMCoreService.logTag, "connectionClosedOnError : " + e.getMessage());
        service.context.sendBroadcast(new Intent("android.intent.action.RECEIVE_MESSAGE_LOGIN_FAIL_ACTION"));
        // An error whose message contains "conflict" gets no retry, while a null message counts as
        // no conflict and is retried.
        if (e.getMessage() == null || !e.getMessage().contains("conflict")) {
            if (service.timer != null) {
                service.timer.schedule(new ReconnectTask(service), 5000L);
            }
        }
    }

    @Override
    public final void reconnectingIn(int i) {
        LogUtils.i(IMCoreService.logTag, "reconnectingIn : " + i);
    }

    @Override
    public final void reconnectionFailed(Exception e) {
        LogUtils.i(IMCoreService.logTag, "reconnectionFailed : " + e.getMessage());
    }

    @Override
    public final void reconnectionSuccessful() {
        LogUtils.i(IMCoreService.logTag, "reconnectionSuccessful  ");
    }
}
