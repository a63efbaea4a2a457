/*
 * Click listener that finishes the meeting publish screen, regardless of which view was tapped.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MeetingPublishFinishListener implements OnClickListener {
	final MeetingPublishActivity activity;

	MeetingPublishFinishListener(MeetingPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
