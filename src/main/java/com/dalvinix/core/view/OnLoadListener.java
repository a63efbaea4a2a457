package com.dalvinix.core.view;

/**
 * Refresh callback of PullListView; the footer's LOADING has no callback here.
 */
public interface OnLoadListener {
	/**
	 * Called when the list enters REFRESHING, by a pull on its header or by startRefresh().
	 */
	public void onRefresh(PullListView listView);
}
