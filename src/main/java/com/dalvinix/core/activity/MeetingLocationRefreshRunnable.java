/*
 * Wraps MeetingLocationActivity.loadNextPage for the held activity in a Runnable, so the call can
 * be scheduled or handed to code that takes a Runnable.
 */
package com.dalvinix.core.activity;

final class MeetingLocationRefreshRunnable implements Runnable {
	final MeetingLocationActivity activity;

	MeetingLocationRefreshRunnable(MeetingLocationActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		MeetingLocationActivity.loadNextPage(activity);
	}
}
