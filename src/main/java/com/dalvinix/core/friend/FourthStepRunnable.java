/*
 * Plays the third head animation 25 ms after the second, reaching the fragment through
 * ThirdStepDelayRunnable and ThirdStepRunnable.
 */
package com.dalvinix.core.friend;

final class FourthStepRunnable implements Runnable {
	final ThirdStepDelayRunnable owner;

	FourthStepRunnable(ThirdStepDelayRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		NearbyFragment.playThirdHeadAnim(owner.owner.owner);
	}
}
