/*
 * Reloads the recommended users of the new friends screen when a broadcast with action
 * RECOMMEND_MESSAGE_UPDATE_ACTION arrives. Intents with any other action are ignored.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RecommendUpdateReceiver extends BroadcastReceiver {
	final NewFriendsterActivity activity;

	RecommendUpdateReceiver(NewFriendsterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("android.intent.action.RECOMMEND_MESSAGE_UPDATE_ACTION".equals(intent.getAction())) {
			this.activity.loadRecommendUsers();
		}
	}
}
