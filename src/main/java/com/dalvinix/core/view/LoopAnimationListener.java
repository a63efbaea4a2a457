/*
 * Restarts loopAnimation on the tile's animView each time an animation ends, for as long as
 * stateView stays visible, so the animation loops.
 */
package com.dalvinix.core.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 循环动画监听
 */
final class LoopAnimationListener implements Animation.AnimationListener {

	final WishTileView owner;
	
	LoopAnimationListener(WishTileView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Hiding stateView stops the loop once the current run finishes.
		if (owner.stateView.getVisibility() == View.VISIBLE) {
			owner.animView.startAnimation(owner.loopAnimation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
	
}
