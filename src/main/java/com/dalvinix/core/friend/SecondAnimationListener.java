/*
 * When the second head's animation ends, the moving view is hidden and the fixed top head is
 * shown. If exactly two wishes are shown, this is the last head, so the next delayed step is
 * posted.
 */
package com.dalvinix.core.friend;

import android.view.View;
import android.view.animation.Animation;

final class SecondAnimationListener implements Animation.AnimationListener {
	final NearbyFragment owner;

	SecondAnimationListener(NearbyFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		owner.headViews[1].clearAnimation();
		owner.headViews[1].setVisibility(View.INVISIBLE);
		owner.topHeads[1].setVisibility(View.VISIBLE);
		if (owner.wishCount == 2) {
			NearbyFragment.postDelayedStep(owner);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
