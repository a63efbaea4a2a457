/*
 * Adds pinch detection on top of single-pointer tracking. Every touch event goes first to a
 * ScaleGestureDetector, whose callbacks reach the listener through ScaleGestureListener, and then
 * to the superclass's pointer handling. isScaling reports the detector's in-progress state.
 */
package com.dalvinix.core.view.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;

@TargetApi(Build.VERSION_CODES.FROYO)
final class ScaleGestureTracker extends TouchPointerTracker {

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * detector is built below.
	 */
	private final OnScaleGestureListener scaleListener = new ScaleGestureListener(this);
	private final ScaleGestureDetector scaleDetector;

	public ScaleGestureTracker(final Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}
	@Override
	public final boolean isScaling() {
		return scaleDetector.isInProgress();
	}
	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		// The detector's return value is ignored, and the result comes from the superclass.
		scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
