/*
 * Keeps the invite screen's remaining-count label in step with its text. onTextChanged stores the
 * new text in the activity's content field. afterTextChanged, which follows it, shows 100 minus
 * that length, never below 0; for example, 40 characters show 60.
 */
package com.dalvinix.core.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class InviteTextWatcher implements TextWatcher {
	final InviteActivity activity;

	InviteTextWatcher(InviteActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
		if (activity.content.length() < 100) {
			int len = 100 - activity.content.length();
			activity.surplusText.setText((new StringBuilder("剩余")).append(len)
					.append("字").toString());
		} else {
			activity.surplusText.setText("剩余0字");
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.content = s;
	}
}
