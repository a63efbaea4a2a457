/*
 * Calls finish() on the owner of the wrapped SendCodeTaskCallback each time it runs.
 */
package com.dalvinix.core.activity;

final class FinishActivityRunnable implements Runnable {
	final SendCodeTaskCallback activity;

	FinishActivityRunnable(SendCodeTaskCallback activity1) {
		super();
		this.activity = activity1;
	}

	@Override
	public final void run() {
		activity.owner.finish();
	}
}
