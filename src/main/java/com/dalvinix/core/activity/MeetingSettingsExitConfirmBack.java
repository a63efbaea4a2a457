/*
 * Dialog callback for the exit prompt. Confirming calls
 * MeetingSettingsActivity.sendSettingsRequest with the activity held by the click listener that
 * opened it. Cancelling does nothing.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.DialogHelper.DialgBack;

final class MeetingSettingsExitConfirmBack implements DialgBack {
	final MeetingSettingsExitClick parent;

	MeetingSettingsExitConfirmBack(final MeetingSettingsExitClick exit) {
		this.parent = exit;
	}

	@Override
	public final void cancelBack() {
	}

	@Override
	public final void confirmBack() {
		MeetingSettingsActivity.sendSettingsRequest(parent.activity);
	}
}
