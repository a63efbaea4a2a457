/*
 * Broadcast receiver that refreshes the invite-message list when an intent with the
 * android.intent.action.NEW_MESSAGE action arrives; other actions are ignored.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewMessageReceiver extends BroadcastReceiver {
	final InviteMessageActivity activity;

	NewMessageReceiver(InviteMessageActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if ("android.intent.action.NEW_MESSAGE".equals(intent.getAction()))
			activity.refreshMessages();
	}
}
