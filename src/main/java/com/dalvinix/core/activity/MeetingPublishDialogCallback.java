/*
 * Confirm and cancel callback for a publish-screen dialog. Confirming deletes the recorded voice
 * and then refreshes the voice state, so the refresh sees the deletion.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.DialogHelper.DialgBack;

final class MeetingPublishDialogCallback implements DialgBack {
	final MeetingPublishActivity activity;

	MeetingPublishDialogCallback(MeetingPublishActivity activity) {
		this.activity = activity;
	}

	public final void cancelBack() {
	}

	public final void confirmBack() {
		activity.deleteVoice();
		activity.refreshVoiceState();
	}
}
