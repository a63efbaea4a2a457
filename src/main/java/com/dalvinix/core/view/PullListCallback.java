/*
 * Callback that receives the PullListView whose pull state changed.
 */
package com.dalvinix.core.view;

public interface PullListCallback {
	public void onPullStateChanged(PullListView listView);
}
