/*
 * Refilters the user search list as the text changes and resets the result label.
 */
package com.dalvinix.core.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalvinix.core.R;

final class SearchUserTextWatcher implements TextWatcher {

	final SearchUserActivity activity;

	SearchUserTextWatcher(SearchUserActivity activity) {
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
		// Does nothing until allFriends has been loaded.
		if (activity.allFriends != null) {
			activity.searchEdit.setTextColor(activity.context.getResources().getColor(R.color.left_tab_font_unchecked));
			// The label is hidden here; its text is set to the searching message for later
			// display.
			activity.resultView.setVisibility(View.GONE);
			activity.resultView.setText("正在搜索\"" + s + "\"");
			// Passes the whole current text, so an empty field filters with an empty string.
			SearchUserActivity.filterFriends(activity, s.toString());
		}
	}
}
