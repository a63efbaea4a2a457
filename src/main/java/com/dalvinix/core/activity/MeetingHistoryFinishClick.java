/*
 * Click listener that finishes MeetingHistoryActivity on any tap of its view.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingHistoryFinishClick implements View.OnClickListener {
	final MeetingHistoryActivity activity;

	MeetingHistoryFinishClick(final MeetingHistoryActivity meetingHistoryActivity) {
		this.activity = meetingHistoryActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
