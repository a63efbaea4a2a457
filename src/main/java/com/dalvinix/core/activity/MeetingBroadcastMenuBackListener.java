/*
 * Back button handler. It disables the broadcast layout so it takes no more clicks, fades out the
 * hint texts, then runs the activity's back handling.
 */
package com.dalvinix.core.activity;

import android.view.View;

/**
 * 返回
 */
class MeetingBroadcastMenuBackListener implements View.OnClickListener {
	
	private final MeetingBroadcastMenuActivity activity;
	
	MeetingBroadcastMenuBackListener(MeetingBroadcastMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.broadcastLayout.setEnabled(false);
		activity.fadeOutHints();
		
		activity.onBackPressed();
	}
}
