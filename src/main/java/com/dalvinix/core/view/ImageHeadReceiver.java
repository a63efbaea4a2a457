/*
 * Broadcast receiver that calls refresh on its ImageHeadView for every broadcast it receives,
 * without reading the intent's action or extras.
 */
package com.dalvinix.core.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ImageHeadReceiver extends BroadcastReceiver {
	
	final ImageHeadView owner;
	
	ImageHeadReceiver(ImageHeadView owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.refresh();
	}
	
}
