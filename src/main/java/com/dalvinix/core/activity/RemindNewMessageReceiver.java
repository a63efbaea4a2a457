/*
 * Reloads the reminder screen's messages by calling the activity's loadMessages when a NEW_MESSAGE
 * broadcast arrives. Broadcasts with other actions do nothing.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RemindNewMessageReceiver extends BroadcastReceiver {
	final RemindMessageActivity activity;

	RemindNewMessageReceiver(RemindMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("android.intent.action.NEW_MESSAGE".equals(intent.getAction())) {
			activity.loadMessages();
		}
	}
}
