/*
 * Tells the search results adapter whether the list is moving. Touch scrolling and flinging set
 * selectable to true. Reaching idle sets it to false and refreshes the adapter.
 */
package com.dalvinix.core.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class SearchResultScrollListener implements OnScrollListener {
	final SearchResultActivity activity;

	SearchResultScrollListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstItem,
			int visibleItem, int totalItem) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll-state changes that arrive before the adapter exists are ignored.
		if (activity.adapter != null) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING:
				activity.adapter.setSelectable(true);
				break;
			case OnScrollListener.SCROLL_STATE_IDLE:
				activity.adapter.setSelectable(false);
				// The adapter is refreshed only on idle, so rows rebind once after scrolling stops
				// rather than during it.
				activity.adapter.notifyDataSetChanged();
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				activity.adapter.setSelectable(true);
				break;
			default:
				break;
			}
		}
	}
}
