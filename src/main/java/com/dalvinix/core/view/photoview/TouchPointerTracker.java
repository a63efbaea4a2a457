/*
 * Keeps one active pointer id across multi-touch events so that coordinates follow a single
 * finger. It records the first finger on down, clears it on up or cancel, and hands off to another
 * finger when the tracked one lifts. Every event then recomputes that pointer's index, which
 * getActiveX and getActiveY read, before the superclass handles the event.
 */
package com.dalvinix.core.view.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
class TouchPointerTracker extends GestureTracker {

	/**
	 * A value of -1 means no pointer is tracked.
	 */
	private int pointerId = -1;
	private int pointerIndex = 0;

	public TouchPointerTracker(Context context) {
		super(context);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				pointerId = event.getPointerId(0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pointerId = -1;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Extracts the index of the lifting finger, which is packed into the action bits.
				final int pointerIndex = (event.getAction()
						& MotionEvent.ACTION_POINTER_INDEX_MASK)
						>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int upId = event.getPointerId(pointerIndex);
				if (upId == pointerId) {
					// The tracked pointer went up: continue with the other one
					final int index = pointerIndex == 0 ? 1 : 0;
					pointerId = event.getPointerId(index);
					// Moves the inherited last position to the new finger.
					lastTouchX = event.getX(index);
					lastTouchY = event.getY(index);
				};
				break;
		}
		// With no tracked pointer this looks up id 0, and findPointerIndex gives -1 when that id
		// is absent from the event.
		pointerIndex = event.findPointerIndex(pointerId != -1 ? pointerId : 0);
		return super.onTouchEvent(event);
	}
	@Override
	final float getActiveX(final MotionEvent e) {
		// If the stored index is not valid for this event, for example -1, it falls back to the
		// first pointer's coordinate.
		try {
			return e.getX(pointerIndex);
		} catch (final Exception ex) {
			return e.getX();
		}
	}
	@Override
	final float getActiveY(final MotionEvent e) {
		try {
			return e.getY(pointerIndex);
		} catch (final Exception ex) {
			return e.getY();
		}
	}
}
