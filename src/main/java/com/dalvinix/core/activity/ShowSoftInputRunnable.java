/*
 * Asks the activity's input method manager to show the soft keyboard for the phone field, with no
 * flags.
 */
package com.dalvinix.core.activity;

final class ShowSoftInputRunnable implements Runnable {
	final UserLoginActivity activity;

	ShowSoftInputRunnable(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.inputMethodManager.showSoftInput(activity.phoneEdit, 0);
	}
}
