package com.dalvinix.core.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands item clicks on without the pull header row: position 0 is the first row the caller added.
 * Clicks on the pull header and on the footer are dropped.
 */
final class ItemClickWrapper implements AdapterView.OnItemClickListener {

	final PullListView listView;

	ItemClickWrapper(PullListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Compared by identity, so only the list's own pull header and footer rows are dropped.
		if (view == listView.headerView || view == listView.footerView) {
			return;
		}
		// With a header, adapter position 3 reaches the listener as 2; without one, positions pass
		// unchanged.
		listView.itemClickListener.onItemClick(parent, view, position - (listView.headerView != null ? 1 : 0), id);
	}
}
