/*
 * Any touch on the popup root dismisses the popup; returning false leaves the event unconsumed for
 * other handlers.
 */
package com.dalvinix.core.view;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {

	final OperatePopup owner;
	
	PopupTouchListener(OperatePopup owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		owner.dismiss();
		
		return false;
	}
	
}
