/*
 * Delayed step from MessageUpdateReceiver that shows the walk page on the nearby fragment.
 */
package com.dalvinix.core.activity;

final class RefreshWalkRunnable implements Runnable {
	final MessageUpdateReceiver receiver;

	RefreshWalkRunnable(MessageUpdateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.activity.nearbyFragment.showWalkPage();
	}
}
