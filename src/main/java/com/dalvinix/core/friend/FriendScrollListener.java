/*
 * Tells the fragment's adapter whether the list is moving: selectable is set true while the user
 * drags or flings and false once scrolling stops.
 */
package com.dalvinix.core.friend;

import android.widget.AbsListView;

final class FriendScrollListener implements AbsListView.OnScrollListener {
	final TencentFriendsFragment fragment;

	FriendScrollListener(TencentFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (fragment.adapter != null) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				fragment.adapter.setSelectable(true);
				break;
			// On idle the adapter is switched off and refreshed so rows drawn during scrolling are
			// rebuilt; before an adapter exists every state is ignored.
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				fragment.adapter.setSelectable(false);
				fragment.adapter.notifyDataSetChanged();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				fragment.adapter.setSelectable(true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
