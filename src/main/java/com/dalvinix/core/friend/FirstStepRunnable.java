/*
 * Posted runnable that starts the first head animation on its NearbyFragment.
 */
package com.dalvinix.core.friend;

final class FirstStepRunnable implements Runnable {
	final NearbyFragment owner;

	FirstStepRunnable(NearbyFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		NearbyFragment.playFirstHeadAnim(owner);
	}
}
