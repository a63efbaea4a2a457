package com.dalvinix.core.view;

import android.view.ViewTreeObserver;

/**
 * Registered by registerLayoutListener(): after each layout pass the footer and the empty hint are
 * checked again, for lists whose rows change without the adapter saying so.
 */
final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final PullListView listView;

	HeaderLayoutListener(PullListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onGlobalLayout() {
		// Runs after every layout pass of the tree, so updateFooter should stay cheap.
		listView.updateFooter();
	}
}
