/*
 * Click listener that passes a tap to MeetingSettingsActivity.onBackPressed, so the activity's own
 * back handling decides what happens.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingSettingsBackClick implements View.OnClickListener {
	final MeetingSettingsActivity activity;

	MeetingSettingsBackClick(final MeetingSettingsActivity meetingSettingsActivity) {
		this.activity = meetingSettingsActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
