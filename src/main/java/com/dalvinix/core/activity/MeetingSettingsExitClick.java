/*
 * Asks for confirmation before leaving a meeting. Join status 1 gets the disband wording and any
 * other status gets the quit wording. A confirmation goes to MeetingSettingsExitConfirmBack.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.utils.DialogHelper;

final class MeetingSettingsExitClick implements View.OnClickListener {
	final MeetingSettingsActivity activity;

	MeetingSettingsExitClick(final MeetingSettingsActivity meetingSettingsActivity) {
		this.activity = meetingSettingsActivity;
	}

	@Override
	public final void onClick(View view) {
		DialogHelper.showConfirmDialog(
				activity.context,
				1 == activity.forum.getJoinStatus() ? "确定解散该活动？"
						: "确定退出该活动？", new MeetingSettingsExitConfirmBack(this));
	}
}
