/*
 * Touch listener that returns true for every event, so each touch on the attached view counts as
 * consumed and the view's own touch handling never runs for it.
 */
package com.dalvinix.core.activity;

import android.view.MotionEvent;
import android.view.View;

final class FeelShareTouchListener implements android.view.View.OnTouchListener {
	final FeelShareActivity activity;

	FeelShareTouchListener(FeelShareActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		return true;
	}
}
