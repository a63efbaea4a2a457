package com.android.dialog;

final class PickerCommitRunnable implements Runnable {
	final NumberPicker picker;

	PickerCommitRunnable(NumberPicker picker) {
		this.picker = picker;
	}

	public final void run() {
		// updateView always runs before notifyChange, in this fixed order.
		picker.updateView();
		picker.notifyChange();
	}
}
