/*
 * Animation listener that sets the activity's record layout to GONE once the animation ends, so
 * the layout stays drawn while the hide animation plays.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener.
 */
class HideControlAnimationListener implements Animation.AnimationListener {

	final MeetingCameraActivity activity;
	
	HideControlAnimationListener(MeetingCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// Empty
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		// Empty.
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.recordLayout.setVisibility(View.GONE);
	}
}
