/*
 * Steps the picker by one in the direction given by increment, then reposts itself after
 * repeatDelay, repeating until it is removed.
 */
package com.android.dialog;

final class RepeatRunnable implements Runnable {
	boolean increment;
	final NumberPicker picker;

	RepeatRunnable(NumberPicker picker) {
		this.picker = picker;
	}

	public final void run() {
		picker.changeValueByOne(increment);
		picker.postDelayed(this, picker.repeatDelay);
	}
}
