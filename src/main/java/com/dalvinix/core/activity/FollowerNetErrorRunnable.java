/*
 * Ends the follower list's refreshing state and shows the net_none toast when a load has no
 * network, so the spinner does not stay up.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.ToastUtils;

final class FollowerNetErrorRunnable implements Runnable {
	final FollowerListActvity activity;

	FollowerNetErrorRunnable(FollowerListActvity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.listView.stopRefreshing();
		ToastUtils.show(this.activity.context, this.activity.getString(R.string.net_none));
	}
}
