/*
 * Stops the given list's refresh indicator, then shows the no-network toast in the fragment's
 * context.
 */
package com.dalvinix.core.friend;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.PullListView;

final class NoNetStopRunnable implements Runnable {
	final PullListView listView;
	final NearbyFragment fragment;

	NoNetStopRunnable(final NearbyFragment fragment, final PullListView listView) {
		this.fragment = fragment;
		this.listView = listView;
	}

	@Override
	public final void run() {
		listView.stopRefreshing();
		ToastUtils.show(fragment.context, R.string.net_none);
	}
}
