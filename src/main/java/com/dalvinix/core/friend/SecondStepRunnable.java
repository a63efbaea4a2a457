/*
 * Plays the first head animation at once and posts the second 50 ms later, which makes a two-head
 * sequence.
 */
package com.dalvinix.core.friend;

final class SecondStepRunnable implements Runnable {
	final NearbyFragment owner;

	SecondStepRunnable(NearbyFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		NearbyFragment.playFirstHeadAnim(owner);
		owner.handler.postDelayed(new SecondStepDelayRunnable(this), 50L);
	}
}
