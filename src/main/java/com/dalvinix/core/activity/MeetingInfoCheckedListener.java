/*
 * Handles a switch in MeetingInfoActivity. If the deadline has passed, turning it on opens a
 * confirm dialog asking to change the meeting time, and turning it off does nothing. If not, any
 * change starts the activity's HTTP task.
 */
package com.dalvinix.core.activity;

import android.widget.CompoundButton;

import com.dalvinix.core.utils.DialogHelper;

final class MeetingInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MeetingInfoActivity activity;

	MeetingInfoCheckedListener(final MeetingInfoActivity meetingInfoActivity) {
		this.activity = meetingInfoActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (activity.deadlinePassed && isChecked) {
			DialogHelper.showConfirmDialog(activity.context, "活动已经过期，需要修改活动时间", false,
					new MeetingSupplementDialogCallback(this));
		} else if (!activity.deadlinePassed) {
			activity.startHttpTask();
		}
	}
}
