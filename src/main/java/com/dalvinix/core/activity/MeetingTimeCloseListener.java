/*
 * Closes the meeting time screen when its view is clicked.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MeetingTimeCloseListener implements OnClickListener {

	final MeetingTimeChangeActivity activity;

	MeetingTimeCloseListener(MeetingTimeChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
