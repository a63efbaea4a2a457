package com.dalvinix.core.view;

import android.database.DataSetObserver;

/**
 * Brings the footer and the empty hint up to date whenever the list's adapter changes.
 */
final class AdapterDataObserver extends DataSetObserver {

	final PullListView listView;

	AdapterDataObserver(PullListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		listView.updateFooter();
	}

	@Override
	public final void onInvalidated() {
		// Treated like a change, so the footer and empty hint are rechecked either way.
		listView.updateFooter();
	}
}
