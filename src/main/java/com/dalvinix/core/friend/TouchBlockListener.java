/*
 * Consumes every touch on the view it is set on by returning true, so the first page's scroll view
 * never scrolls by hand.
 */
package com.dalvinix.core.friend;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlockListener implements View.OnTouchListener {

	final MyselfFragment fragment;
	
	TouchBlockListener(MyselfFragment fragment){
		this.fragment = fragment;
	}

	/**
	 * 
	 * blocked
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
