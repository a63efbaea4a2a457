/*
 * Click listener that finishes MeetingEndListActivity on any tap of its view.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingEndListFinishClick implements View.OnClickListener {
	final MeetingEndListActivity activity;

	MeetingEndListFinishClick(final MeetingEndListActivity meetingEndListActivity) {
		this.activity = meetingEndListActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
