/*
 * Handler that finishes the broadcast menu activity when it gets a message whose what is 0; any
 * other value is ignored.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

class MeetingBroadcastMenuFinishHandler extends Handler {

	private final MeetingBroadcastMenuActivity activity;
	
	MeetingBroadcastMenuFinishHandler(MeetingBroadcastMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.finish();
				break;
		}
	}

}
