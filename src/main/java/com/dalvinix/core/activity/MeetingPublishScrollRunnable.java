/*
 * Runnable that scrolls the publish screen's ScrollView back to its top with fullScroll(FOCUS_UP)
 * when run.
 */
package com.dalvinix.core.activity;

import android.widget.ScrollView;

final class MeetingPublishScrollRunnable implements Runnable {
	final MeetingPublishActivity activity;

	MeetingPublishScrollRunnable(MeetingPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
