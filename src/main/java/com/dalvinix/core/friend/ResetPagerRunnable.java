/*
 * Acts only while the fragment is animating, and clears that flag first. On page 0 it scrolls the
 * list picked by flipped to the top and refreshes it. On any other page it marks the walk page for
 * refresh and moves the pager back to page 0.
 */
package com.dalvinix.core.friend;

final class ResetPagerRunnable implements Runnable {
	final NearbyFragment owner;

	ResetPagerRunnable(NearbyFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.animating) {
			NearbyFragment.clearAnimating(owner);
			if (owner.pageIndex == 0) {
				if (owner.flipped) {
					owner.wishPersonList.setSelection(0);
					owner.wishPersonList.startRefresh();
				} else {
					owner.wishActivityList.setSelection(0);
					owner.wishActivityList.startRefresh();
				}
			} else {
				owner.walkNeedsRefresh = true;
				owner.pager.setCurrentItem(0);
			}
		}
	}
}
