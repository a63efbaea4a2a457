/*
 * Sets the adapter's selectable flag in MeetingEndListActivity from the scroll state: true while
 * the list is dragged or flinging, false when it stops, followed by a full rebind. onScroll does
 * nothing.
 */
package com.dalvinix.core.activity;

import android.widget.AbsListView;

final class MeetingEndListScrollListener implements AbsListView.OnScrollListener {
	final MeetingEndListActivity activity;

	MeetingEndListScrollListener(final MeetingEndListActivity meetingEndListActivity) {
		this.activity = meetingEndListActivity;
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrolState) {
		// While the adapter is null, every state change is ignored.
		if (activity.adapter != null) {
			switch (scrolState) {
			case SCROLL_STATE_FLING: {
				activity.adapter.setSelectable(true);
				break;
			}
			// Rows skipped during scrolling are refreshed here, so notifyDataSetChanged must
			// follow setSelectable(false).
			case SCROLL_STATE_IDLE: {
				activity.adapter.setSelectable(false);
				activity.adapter.notifyDataSetChanged();
				break;
			}
			case SCROLL_STATE_TOUCH_SCROLL: {
				activity.adapter.setSelectable(true);
				break;
			}
			}
		}
	}
}
