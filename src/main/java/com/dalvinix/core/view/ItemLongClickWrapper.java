/*
 * Forwards a PullListView's item long clicks to its itemLongClickListener, lowering the position
 * by one when the pull header exists, so the caller counts from its own first row.
 */
package com.dalvinix.core.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-click counterpart of ItemClickWrapper; the pull header and the footer are not long-clickable.
 */
final class ItemLongClickWrapper implements AdapterView.OnItemLongClickListener {

	final PullListView listView;

	ItemLongClickWrapper(PullListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == listView.headerView || view == listView.footerView) {
			// Returning false leaves the long press unconsumed.
			return false;
		}
		return listView.itemLongClickListener.onItemLongClick(parent, view,
				position - (listView.headerView != null ? 1 : 0), id);
	}
}
