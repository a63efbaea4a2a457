/*
 * Delayed step from MessageUpdateReceiver that starts the wish intro on the nearby fragment.
 */
package com.dalvinix.core.activity;

final class WishChangedRunnable implements Runnable {
	final MessageUpdateReceiver receiver;

	WishChangedRunnable(MessageUpdateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.activity.nearbyFragment.startWishIntro();
	}
}
