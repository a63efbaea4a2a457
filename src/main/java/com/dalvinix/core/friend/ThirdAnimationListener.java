/*
 * When the third head's animation ends, the moving view is hidden and the fixed top head is shown.
 * The next delayed step is always posted, since the third head is always the last.
 */
package com.dalvinix.core.friend;

import android.view.View;
import android.view.animation.Animation;

final class ThirdAnimationListener implements Animation.AnimationListener {
	final NearbyFragment owner;

	ThirdAnimationListener(NearbyFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		owner.headViews[2].clearAnimation();
		owner.headViews[2].setVisibility(View.INVISIBLE);
		owner.topHeads[2].setVisibility(View.VISIBLE);
		NearbyFragment.postDelayedStep(owner);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
