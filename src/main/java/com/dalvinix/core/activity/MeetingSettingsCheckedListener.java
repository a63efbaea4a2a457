/*
 * Starts MeetingSettingsActivity's background task on every toggle, whichever switch changed and
 * whatever its new state.
 */
package com.dalvinix.core.activity;

import android.widget.CompoundButton;

final class MeetingSettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MeetingSettingsActivity activity;

	MeetingSettingsCheckedListener(final MeetingSettingsActivity meetingSettingsActivity) {
		this.activity = meetingSettingsActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		MeetingSettingsActivity.startBackgroundTask(activity);
	}
}
