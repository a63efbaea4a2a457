package com.dalvinix.core.view;

import android.view.ViewTreeObserver;

/**
 * On the first draw of a newly shown popup, when its size is known, moves it above the anchor,
 * centred on it, so the triangle below the items points at the anchor.
 */
final class OperatePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final OperatePopup owner;

	OperatePreDrawListener(OperatePopup owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreDraw() {
		// Removed first, so the popup is placed once per show, not on every frame.
		owner.itemContainer.getViewTreeObserver().removeOnPreDrawListener(this);
		// state 1 is "just shown"; 2 means placed.
		if (owner.state == 1 && owner.popupWindow.isShowing()) {
			owner.state = 2;
			// Centred: an anchor 200 px wide and a popup 300 px wide give xOff -50.
			int xOff = (owner.anchor.getWidth() - owner.popupRoot.getWidth()) / 2;
			// Offsets count from the anchor's bottom edge, so going up by both heights puts the
			// popup just above it; -1 keeps the size.
			int yOff = -(owner.anchor.getHeight() + owner.popupRoot.getHeight());
			owner.popupWindow.update(owner.anchor, xOff, yOff, -1, -1);
		}
		return true;
	}
}
