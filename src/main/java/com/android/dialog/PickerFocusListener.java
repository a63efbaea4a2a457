/*
 * On gaining focus, the picker's input text is fully selected so typing replaces it. On losing
 * focus, the selection collapses and the field is validated.
 */
package com.android.dialog;

import android.view.View;

final class PickerFocusListener implements View.OnFocusChangeListener {
	final NumberPicker picker;

	PickerFocusListener(NumberPicker picker) {
		this.picker = picker;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			picker.inputText.selectAll();
		} else {
			picker.inputText.setSelection(0, 0);
			picker.validateInputTextView(v);
		}
	}
}
