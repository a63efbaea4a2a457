/*
 * Adapter observer for HorizontalListView: a change sets dataChanged under the owner's lock, and
 * an invalidation resets the list first; both then request a redraw and a layout.
 */
package com.dalvinix.core.view;

import android.database.DataSetObserver;

final class HorizontalDataObserver extends DataSetObserver {

	final HorizontalListView owner;
	
	HorizontalDataObserver(HorizontalListView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onChanged() {
		synchronized (owner) {
			owner.dataChanged = true;
		}
		
		owner.invalidate();
		owner.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		owner.reset();
		owner.invalidate();
		owner.requestLayout();
	}
	
}
