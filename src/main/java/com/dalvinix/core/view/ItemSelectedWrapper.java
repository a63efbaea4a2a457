/*
 * Forwards a PullListView's selection events to its itemSelectedListener, lowering the position by
 * one when the pull header exists, so the caller counts from its own first row.
 */
package com.dalvinix.core.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selection counterpart of ItemClickWrapper; selecting the pull header or the footer counts as
 * nothing selected.
 */
final class ItemSelectedWrapper implements AdapterView.OnItemSelectedListener {

	final PullListView listView;

	ItemSelectedWrapper(PullListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (view == listView.headerView || view == listView.footerView) {
			// The caller's listener therefore never receives a position for a row it did not add.
			listView.itemSelectedListener.onNothingSelected(parent);
			return;
		}
		listView.itemSelectedListener.onItemSelected(parent, view, position - (listView.headerView != null ? 1 : 0), id);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		listView.itemSelectedListener.onNothingSelected(parent);
	}
}
