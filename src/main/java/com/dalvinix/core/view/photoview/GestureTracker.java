/*
 * Tracks one touch from down to up. Movement past the system touch slop becomes onDrag deltas, and
 * a drag released at or above the minimum fling velocity becomes onFling. getActiveX, getActiveY
 * and isScaling are the hooks subclasses override; lastTouchX and lastTouchY hold the last point
 * reported between events.
 */
package com.dalvinix.core.view.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns one finger's touches into drag and fling calls on the listener. TouchPointerTracker adds
 * the choice of pointer, ScaleGestureTracker pinch scaling.
 */
class GestureTracker {

	PhotoViewListener listener;

	float lastTouchX;
	float lastTouchY;

	private final float touchSlop;
	private final float minimumVelocity;
	private VelocityTracker velocityTracker;
	private boolean dragging;

	GestureTracker(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	float getActiveX(MotionEvent e) {
		return e.getX();
	}

	float getActiveY(MotionEvent e) {
		return e.getY();
	}

	public boolean isScaling() {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				lastTouchX = getActiveX(event);
				lastTouchY = getActiveY(event);
				dragging = false;
				break;

			case MotionEvent.ACTION_MOVE:
				final float x = getActiveX(event);
				final float y = getActiveY(event);
				final float dx = x - lastTouchX;
				final float dy = y - lastTouchY;
				// A drag starts once the finger has gone further than the touch slop.
				if (!dragging) {
					// The first drag delta covers the whole distance from the down point: with an
					// 8 px slop, a 10 px move right reports onDrag(10, 0).
					dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
				}
				if (dragging) {
					listener.onDrag(dx, dy);
					lastTouchX = x;
					lastTouchY = y;
					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				if (dragging && velocityTracker != null) {
					velocityTracker.addMovement(event);
					// Velocities are in pixels per second; either axis reaching the minimum
					// triggers the fling.
					velocityTracker.computeCurrentVelocity(1000);
					final float vx = velocityTracker.getXVelocity();
					final float vy = velocityTracker.getYVelocity();
					if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity) {
						listener.onFling(vx, vy);
					}
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
		}
		// Every event is consumed, so the view keeps receiving the whole gesture.
		return true;
	}
}
