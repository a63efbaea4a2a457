/*
 * Runnable that, when run, scrolls the given PullListView to its top.
 */
package com.dalvinix.core.view;

final class DelayedScrollTask implements Runnable {

	final PullListView listView;

	DelayedScrollTask(PullListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		listView.scrollToTop();
	}
}
