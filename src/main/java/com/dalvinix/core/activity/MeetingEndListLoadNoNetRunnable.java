package com.dalvinix.core.activity;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.ToastUtils;

/**
 * Stops the list loading indicator and tells the user there is no network during load more.
 */
final class MeetingEndListLoadNoNetRunnable implements Runnable {
	final MeetingEndListActivity activity;

	MeetingEndListLoadNoNetRunnable(final MeetingEndListActivity meetingEndListActivity) {
		this.activity = meetingEndListActivity;
	}

	@Override
	public final void run() {
		activity.listView.stopRefreshing();
		ToastUtils.show(activity.context, activity.getString(R.string.net_none));
	}
}
