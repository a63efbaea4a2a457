/*
 * On a share menu click, animates the tapped item and then runs the share for this channel 200 ms
 * later through a Handler, so the share starts after the item's animation has begun.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.view.View;

/**
 * Share click listener.
 */
class ShareClickListener implements View.OnClickListener {

	final MeetingBroadcastMenuActivity activity;
	
	final ShareChannel channel;
	
	ShareClickListener(MeetingBroadcastMenuActivity activity, ShareChannel channel) {
		this.activity = activity;
		this.channel = channel;
	}
	
	@Override
	public void onClick(View view) {
		activity.animateMenuItem(view);
		
		new Handler().postDelayed(new ShareRunnable(this), 200);
	}

}
