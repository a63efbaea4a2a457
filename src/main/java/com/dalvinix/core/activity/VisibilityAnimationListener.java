/*
 * Shows both hint texts when the animation starts and makes them invisible when it ends, so the
 * hints are on screen only while the animation plays.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 引导文字消失动画监听
 */
class VisibilityAnimationListener implements Animation.AnimationListener {
	
	private final MeetingBroadcastMenuActivity activity;
	
	VisibilityAnimationListener(MeetingBroadcastMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		activity.hintText1.setVisibility(View.VISIBLE);
		activity.hintText2.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Empty
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE keeps the hints' space, so the layout does not shift.
		activity.hintText1.setVisibility(View.INVISIBLE);
		activity.hintText2.setVisibility(View.INVISIBLE);
	}

}
