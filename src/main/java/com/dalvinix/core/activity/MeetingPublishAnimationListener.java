/*
 * Animation listener for the publish screen that calls showLabelPanel when an animation ends.
 * Start and repeat events are ignored, so the panel appears only after the animation has fully
 * run.
 */
package com.dalvinix.core.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class MeetingPublishAnimationListener implements AnimationListener {
	final MeetingPublishActivity activity;

	MeetingPublishAnimationListener(MeetingPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.showLabelPanel();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
