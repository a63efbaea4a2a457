package com.dalvinix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid that can be told to refuse touches, which then go to its parent (e.g. the parent's click).
 */
public class DisallowTouchGradview extends GridView {

	private boolean disallowTouch;

	public DisallowTouchGradview(Context context) {
		super(context);
	}

	public DisallowTouchGradview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setDisallowTouch(boolean disallowTouch) {
		this.disallowTouch = disallowTouch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (disallowTouch) {
			// Returning false on ACTION_DOWN keeps the rest of that gesture away from this grid,
			// so the parent handles it.
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}
}
