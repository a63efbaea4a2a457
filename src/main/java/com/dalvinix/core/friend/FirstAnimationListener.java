/*
 * When the first head's animation ends, the moving view is hidden and the fixed top head is shown.
 * If only one wish is shown, this is the last head, so the next delayed step is posted.
 */
package com.dalvinix.core.friend;

import android.view.View;
import android.view.animation.Animation;

final class FirstAnimationListener implements Animation.AnimationListener {
	final NearbyFragment owner;

	FirstAnimationListener(NearbyFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		owner.headViews[0].clearAnimation();
		owner.headViews[0].setVisibility(View.INVISIBLE);
		owner.topHeads[0].setVisibility(View.VISIBLE);
		if (owner.wishCount == 1) {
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
