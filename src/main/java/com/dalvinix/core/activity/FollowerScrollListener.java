/*
 * Sets the follower adapter's selectable flag by scroll state: true while the list flings or is
 * dragged, false once it stops, after which the rows are redrawn.
 */
package com.dalvinix.core.activity;

import android.widget.AbsListView;

final class FollowerScrollListener implements AbsListView.OnScrollListener {
	final FollowerListActvity activity;

	FollowerScrollListener(FollowerListActvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// With a null adapter every scroll state change is ignored.
		if (this.activity.userAdapter != null) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 滑动开  
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: //触摸滑动 
				this.activity.userAdapter.setSelectable(true);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 滑动停止  
				this.activity.userAdapter.setSelectable(false);
				// Redrawing on idle makes the rows rebind with the flag now false.
				this.activity.userAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
}
