/*
 * Touch listener that ignores every event and returns false, so the touched view still handles it.
 */
package com.dalvinix.core.activity;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener2 implements View.OnTouchListener {
	final AChatActivity activity;

	NoOpTouchListener2(AChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
