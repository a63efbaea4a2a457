/*
 * Sets activity.hasMore, the flag ScrollToBottomOnLayoutListener checks before scrolling, from
 * where the chat list comes to rest.
 */
package com.dalvinix.core.activity;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final AChatActivity activity;

	LoadMoreScrollListener(AChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The flag is true only when the list is idle and its last visible position is at or past
		// messages.size(): with 20 messages, position 20 gives true and 19 gives false.
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() >= activity.messages.size()) {
			activity.hasMore = true;
		} else {
			activity.hasMore = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
	}

}
