/*
 * Timer task that, when fired, asks IMCoreService to start a connection attempt if ready.
 */
package com.dalvinix.core.im.service;

import java.util.TimerTask;

final class ReconnectTask extends TimerTask {
    final IMCoreService service;

    ReconnectTask(IMCoreService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.startConnectIfReady();
    }
}
