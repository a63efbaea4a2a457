/*
 * Filters typing into the NumberPicker's input field. Without displayed values, it keeps accepted
 * characters only while the whole text stays within maxValue and its digit count. With displayed
 * values, it completes to the first entry whose lowercase form starts with the typed text.
 */
package com.android.dialog;

import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;

final class PickerKeyListener extends NumberKeyListener {
	final NumberPicker picker;

	PickerKeyListener(NumberPicker picker) {
		this.picker = picker;
	}

	protected final char[] getAcceptedChars() {
		return NumberPicker.ACCEPTED_CHARS;
	}

	public final int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}

	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (picker.displayedValues == null) {
			CharSequence filtered = super.filter(source, start, end, dest,
					dstart, dend);
			if (filtered == null) {
				filtered = source.subSequence(start, end);
			}
			// The full field text after the edit. With maxValue 59 and field "59", typing another
			// "9" gives "599", whose three characters exceed two, so it is rejected.
			String result = "" + dest.subSequence(0, dstart) + filtered
					+ dest.subSequence(dend, dest.length());
			// An empty result is let through so the field can be cleared.
			if ("".equals(result)) {
				return result;
			} else if (picker.getSelectedPos(result) > picker.maxValue || result
					.length() > String.valueOf(picker.maxValue).length()) {
				return "";
			} else {
				return filtered;
			}
		} else {
			String filterResult = String.valueOf(source.subSequence(start, end));
			if (TextUtils.isEmpty(filterResult)) {
				return "";
			} else {
				String result = "" + dest.subSequence(0, dstart) + filterResult
						+ dest.subSequence(dend, dest.length());
				String str = String.valueOf(result).toLowerCase();
				String[] values = picker.displayedValues;
				for (int i = 0; i < values.length; i++) {
					String val = values[i];
					if (val.toLowerCase().startsWith(str)) {
						// Asks the picker to select from the typed length to the end of the match,
						// so further typing overwrites the completion.
						picker.postSetSelection(result.length(), val.length());
						return val.subSequence(dstart, val.length());
					}
				}
				// Text matching no displayed value is rejected.
				return "";
			}
		}
	}
}
