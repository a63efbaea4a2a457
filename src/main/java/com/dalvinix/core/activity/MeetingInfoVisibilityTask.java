/*
 * Sends MeetingInfoActivity's visibility switch to ForumApi.updateSetting, keyed by the forum id,
 * as "1" when checked and "0" otherwise. after is empty, so nothing here acts on the reply kept in
 * result.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.utils.Task;

final class MeetingInfoVisibilityTask extends Task {
	JSONData result;
	final MeetingInfoActivity activity;

	MeetingInfoVisibilityTask(final MeetingInfoActivity meetingInfoActivity) {
		this.activity = meetingInfoActivity;
	}

	@Override
	public final void after(String message) {
	}

	@Override
	public final String run(Bundle... bundle) {
		Bundle setBundle = new Bundle();
		setBundle.putString("id", activity.forumId);
		setBundle.putString("visible", activity.visibleSwitch.isChecked() ? "1" : "0");
		result = ForumApi.getInstance().updateSetting(setBundle);
		return result.getMessage();
	}
}
