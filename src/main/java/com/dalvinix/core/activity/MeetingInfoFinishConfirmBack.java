/*
 * Dialog callback that finishes MeetingInfoActivity on confirm and leaves it open on cancel.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.DialogHelper.DialgBack;

final class MeetingInfoFinishConfirmBack implements DialgBack {
	final MeetingInfoActivity activity;

	MeetingInfoFinishConfirmBack(final MeetingInfoActivity meetingInfoActivity) {
		this.activity = meetingInfoActivity;
	}

	@Override
	public final void cancelBack() {
	}

	@Override
	public final void confirmBack() {
		activity.finish();
	}
}
