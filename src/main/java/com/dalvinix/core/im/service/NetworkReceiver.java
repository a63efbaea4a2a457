/*
 * Watches connectivity broadcasts and restarts the IM connection when the network returns. The
 * service's networkAvailable flag records the last state, so work happens only on the change from
 * unavailable to available while no connection is live. A system offline broadcast logs the user
 * out instead.
 */
package com.dalvinix.core.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;

final class NetworkReceiver extends BroadcastReceiver {
    final IMCoreService service;

	NetworkReceiver(IMCoreService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtils.i(IMCoreService.logTag, "CONNECTIVITY_ACTION");
		// Connectivity changes are ignored while the offline dialog is shown.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && !DialogHelper.offLineIsShow()) {
			service.connectivityManager = (ConnectivityManager) context.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			service.networkInfo = service.connectivityManager.getActiveNetworkInfo();
			if (service.networkInfo == null || !service.networkInfo.isAvailable()) {
				service.networkAvailable = false;
			} else {
				if (!service.networkAvailable) {
					if (service.connection == null || !service.connection.isConnected()) {
						service.networkAvailable = true;
						// With a valid token the connection starts directly; otherwise
						// TokenCheckTask re-sends the device token first and then schedules the
						// attempt.
						if (service.tokenValid) {
							service.startConnectIfReady();
						} else {
							new TokenCheckTask(service).execute(new Void[0]);
						}
					}
				}
			}
		} else if ("android.intent.action.SYSTEM_OFFLINE_ACTION".equals(action)) {
			SysApplication.logout();
		}
	}
}
