/*
 * Sets the given view to GONE once its animation ends, so it no longer takes layout space rather
 * than merely being invisible. The start and repeat callbacks do nothing.
 */
package com.dalvinix.core.friend;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {
	final NearbyFragment owner;
	final View view;

	HideViewAnimationListener(NearbyFragment owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
