/*
 * Publish listener for MeetingContentActivity: it hides the keyboard and opens
 * MeetingPublishActivity with a Bundle holding the wish id, image mode 1 and the typed text.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.Tool;

final class MeetingContentPublishClick implements View.OnClickListener {
	final MeetingContentActivity activity;

	MeetingContentPublishClick(final MeetingContentActivity meetingContentActivity) {
		this.activity = meetingContentActivity;
	}

	@Override
	public final void onClick(View view) {
		// When checkContent returns false, the tap does nothing.
		if (activity.checkContent()) {
			Tool.closeInput(activity.context);
			Bundle bundle = new Bundle();
			bundle.putString("wishId", activity.wishId);
			bundle.putInt("image_mode", 1);
			bundle.putString("content", activity.contentEdit.getText().toString());
			SysApplication.startActivity(activity.context, MeetingPublishActivity.class, true, bundle);
		}
	}
}
