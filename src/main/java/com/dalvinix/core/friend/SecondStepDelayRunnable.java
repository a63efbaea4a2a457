/*
 * Starts the second head animation, reaching the fragment through the SecondStepRunnable that
 * posted it.
 */
package com.dalvinix.core.friend;

final class SecondStepDelayRunnable implements Runnable {
	final SecondStepRunnable owner;

	SecondStepDelayRunnable(SecondStepRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		NearbyFragment.playSecondHeadAnim(owner.owner);
	}
}
