/*
 * Stops MeetingHistoryActivity's list from refreshing and shows the net_none text, resolved with
 * getString, as a toast.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.ToastUtils;

final class MeetingHistoryNoNetRunnable implements Runnable {
	final MeetingHistoryActivity activity;

	MeetingHistoryNoNetRunnable(final MeetingHistoryActivity meetingHistoryActivity) {
		this.activity = meetingHistoryActivity;
	}

	@Override
	public final void run() {
		activity.listView.stopRefreshing();
		ToastUtils.show(activity.context, activity.getString(R.string.net_none));
	}
}
