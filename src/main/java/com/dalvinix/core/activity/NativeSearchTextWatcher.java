/*
 * Refilters the native search list on every text change. Only onTextChanged does work; the other
 * two callbacks are empty.
 */
package com.dalvinix.core.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NativeSearchTextWatcher implements TextWatcher {
	final NativeSearchActivity activity;
	
	NativeSearchTextWatcher(NativeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The whole current text is passed each time, so clearing the field calls filterUsers with
		// an empty string.
		activity.filterUsers(s.toString());
	}

}
