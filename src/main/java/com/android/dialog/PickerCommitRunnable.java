package com.android.dialog;

final class PickerCommitRunnable implements Runnable {
	final NumberPicker picker;

	PickerCommitRunnable(NumberPicker picker) {
		this.picker = picker;
	}

	public final void run() {
		// updateView always runs before access$5600, in this fixed order.
		picker.updateView();
		NumberPicker.access$5600(picker);
	}
}
