/*
 * Runnable that asks its HorizontalListView for a new layout pass when it runs.
 */
package com.dalvinix.core.view;

final class LayoutRunnable implements Runnable {
	
	final HorizontalListView owner;
	
	LayoutRunnable(HorizontalListView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.requestLayout();
	}
	
}
