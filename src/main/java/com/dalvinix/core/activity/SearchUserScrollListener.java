/*
 * Toggles the user search adapter's selectable flag with the list's scroll state, which
 * SearchUserAdapter passes to its avatar loading.
 */
package com.dalvinix.core.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class SearchUserScrollListener implements OnScrollListener {

	final SearchUserActivity activity;

	SearchUserScrollListener(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// Scroll changes before the adapter exists are ignored.
		if (activity.adapter != null) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// On idle the flag is cleared and the list redrawn, so avatars bound during
				// scrolling are bound again with the flag off.
				activity.adapter.setSelectable(false);
				activity.adapter.notifyDataSetChanged();
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// Both moving states set the flag; no redraw happens until the list is idle again.
				activity.adapter.setSelectable(true);
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				activity.adapter.setSelectable(true);
				break;
			default:
				break;
			}
		}
	}

}
