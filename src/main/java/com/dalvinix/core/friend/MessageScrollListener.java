/*
 * Switches the message adapter's selectable flag with the list's scroll state. The flag is turned
 * on while the user drags or the list flings, and turned off once scrolling stops.
 */
package com.dalvinix.core.friend;

import android.widget.AbsListView;

final class MessageScrollListener implements AbsListView.OnScrollListener {

	final MessageListFragment owner;

	MessageScrollListener(MessageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			owner.adapter.setSelectable(false);
			// Only the idle state redraws the list; the scrolling states change the flag without a
			// redraw.
			owner.adapter.notifyDataSetChanged();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			owner.adapter.setSelectable(true);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			owner.adapter.setSelectable(true);
			break;
		}
	}

}
