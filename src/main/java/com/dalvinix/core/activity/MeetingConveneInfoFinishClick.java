/*
 * Click listener that calls finish on MeetingConveneInfoActivity, whatever view was tapped.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class MeetingConveneInfoFinishClick implements View.OnClickListener {
	final MeetingConveneInfoActivity activity;

	MeetingConveneInfoFinishClick(final MeetingConveneInfoActivity meetingConveneInfoActivity) {
		this.activity = meetingConveneInfoActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
