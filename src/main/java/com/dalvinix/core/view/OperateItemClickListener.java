package com.dalvinix.core.view;

import android.view.View;

/**
 * 操作项点击: closes the popup and hands the chosen operation and its data to the listener.
 */
final class OperateItemClickListener implements View.OnClickListener {

	final OperatePopup owner;

	OperateItemClickListener(OperatePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The tag is the item's index in operates, set in show().
		owner.selectedIndex = (Integer) v.getTag();
		// selectedIndex is stored before dismiss(), so the choice is already known while the popup
		// closes.
		owner.dismiss();
		// With no listener, a tap only closes the popup.
		if (owner.listener != null) {
			owner.listener.onOperate(owner.operates.get(owner.selectedIndex), owner.data);
		}
	}
}
