/*
 * Click listener that reports a click on any child view it is attached to as a click on the owning
 * WishTileView itself.
 */
package com.dalvinix.core.view;

import android.view.View;

/**
 * 转发,子view点击事件
 */
final class ChildClickForwarder implements View.OnClickListener {
	
	final WishTileView owner;
	
	ChildClickForwarder(WishTileView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onItemClick(owner);
		}
	}
	
}
