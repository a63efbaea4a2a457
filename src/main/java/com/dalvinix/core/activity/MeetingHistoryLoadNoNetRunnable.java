/*
 * Stops the refreshing state of MeetingHistoryActivity's list and shows net_none as a toast,
 * passing the resource id straight to ToastUtils.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.ToastUtils;

final class MeetingHistoryLoadNoNetRunnable implements Runnable {
	final MeetingHistoryActivity activity;

	MeetingHistoryLoadNoNetRunnable(final MeetingHistoryActivity meetingHistoryActivity) {
		this.activity = meetingHistoryActivity;
	}

	@Override
	public final void run() {
		activity.listView.stopRefreshing();
		ToastUtils.show(activity.context, R.string.net_none);
	}
}
