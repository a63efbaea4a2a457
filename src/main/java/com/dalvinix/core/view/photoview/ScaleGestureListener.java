/*
 * Passes each scale step from Android's ScaleGestureDetector on to the owning tracker's listener
 * as a factor and a focus point. The start and end of a gesture are accepted without doing any
 * work.
 */
package com.dalvinix.core.view.photoview;

import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;

final class ScaleGestureListener implements OnScaleGestureListener {

	final ScaleGestureTracker owner;

	ScaleGestureListener(final ScaleGestureTracker tracker) {
		owner = tracker;
	}
	@Override
	public final boolean onScale(final ScaleGestureDetector detector) {
		owner.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		// Returning true marks the event as handled, so the detector resets its base and the next
		// factor is relative to this step.
		return true;
	}
	@Override
	public final boolean onScaleBegin(final ScaleGestureDetector detector) {
		// Returning true lets the detector go on recognizing the pinch.
		return true;
	}
	@Override
	public final void onScaleEnd(final ScaleGestureDetector detector) {

	}
}
