/*
 * Starts a three-head sequence: plays the first head animation and posts ThirdStepDelayRunnable 50
 * ms later.
 */
package com.dalvinix.core.friend;

final class ThirdStepRunnable implements Runnable {
	final NearbyFragment owner;

	ThirdStepRunnable(NearbyFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		NearbyFragment.playFirstHeadAnim(owner);
		owner.handler.postDelayed(new ThirdStepDelayRunnable(this), 50L);
	}
}
