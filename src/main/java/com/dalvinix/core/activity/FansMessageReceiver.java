package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new fan message has been stored (the fan is added to the local fans already): the list shows
 * the stored fans again.
 */
final class FansMessageReceiver extends BroadcastReceiver {
	final FollowerListActvity activity;

	FansMessageReceiver(FollowerListActvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// This reloads from local storage only and makes no server request.
		this.activity.loadLocalUsers();
	}
}
