/*
 * Middle link of the three-head sequence: plays the second head animation, then posts
 * FourthStepRunnable to play the third 25 ms later.
 */
package com.dalvinix.core.friend;

final class ThirdStepDelayRunnable implements Runnable {
	final ThirdStepRunnable owner;

	ThirdStepDelayRunnable(ThirdStepRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		NearbyFragment.playSecondHeadAnim(owner.owner);
		owner.owner.handler.postDelayed(new FourthStepRunnable(this), 25L);
	}
}
