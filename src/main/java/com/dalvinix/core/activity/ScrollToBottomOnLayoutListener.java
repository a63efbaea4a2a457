/*
 * When the layout's bottom edge changes while activity.hasMore is set, schedules a
 * ScrollToBottomRunnable for 200 ms later.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class ScrollToBottomOnLayoutListener implements View.OnLayoutChangeListener {

	final AChatActivity activity;
	private Runnable scrollRunnable;

	ScrollToBottomOnLayoutListener(AChatActivity activity) {
		this.activity = activity;
		this.scrollRunnable = new ScrollToBottomRunnable(this);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
							   int bottom, int oldLeft, int oldTop, int oldRight,
							   int oldBottom) {
		if (activity.hasMore && oldBottom != bottom) {
			// The same runnable is removed first, so a burst of layout changes gives one scroll.
			activity.chatList.removeCallbacks(scrollRunnable);
			activity.chatList.postDelayed(scrollRunnable, 200);
		}
	}
}
