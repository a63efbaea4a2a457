/*
 * Animation listener whose three callbacks all do nothing, for places that need a listener but no
 * reaction; the stored activity is never read.
 */
package com.dalvinix.core.activity;

import android.view.animation.Animation;

/**
 * 空实现的动画监听
 */
class NoOpAnimationListener implements Animation.AnimationListener {

	private final MeetingBroadcastMenuActivity activity;

	NoOpAnimationListener(MeetingBroadcastMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// Empty.
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Empty.
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Empty.
	}

}
