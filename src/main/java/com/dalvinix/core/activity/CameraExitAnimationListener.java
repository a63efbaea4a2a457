/*
 * Bound to one MeetingCameraActivity when built, it acts only when the animation ends, reading
 * that activity's cameraLayout field; the start and repeat callbacks do nothing.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the camera layout once it has slid off screen.
 */
final class CameraExitAnimationListener implements Animation.AnimationListener {
	final MeetingCameraActivity activity;

	CameraExitAnimationListener(MeetingCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE also gives up the layout's space, which INVISIBLE would keep.
		activity.cameraLayout.setVisibility(View.GONE);
	}
}
