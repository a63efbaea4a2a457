/*
 * Resets the search input's text color to left_tab_font_unchecked on every text change. The before
 * and after callbacks do nothing.
 */
package com.dalvinix.core.friend;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvinix.core.R;

final class SearchTextWatcher implements TextWatcher {
	final FindFriendFragment owner;

	SearchTextWatcher(FindFriendFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int arg1, int arg2,
			int arg3) {
		owner.searchInput.setTextColor(owner.context.getResources().getColor(
				R.color.left_tab_font_unchecked));
	}

}
