/*
 * Shows the soft keyboard for the search field when run.
 */
package com.dalvinix.core.activity;

final class NativeSearchShowKeyboardRunnable implements Runnable {
	
	final NativeSearchActivity activity;
	
	NativeSearchShowKeyboardRunnable(NativeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Flag 0 asks for the keyboard with no extra show flags.
		activity.inputMethodManager.showSoftInput(activity.searchEdit, 0);
	}
}
