/*
 * Touch listener that always returns false, so it never consumes a touch and the view's normal
 * handling still runs.
 */
package com.dalvinix.core.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener.
 */
class NoOpTouchListener implements View.OnTouchListener {

	final MeetingCameraActivity activity;
	
	NoOpTouchListener(MeetingCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
