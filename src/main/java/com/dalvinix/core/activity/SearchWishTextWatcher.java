/*
 * Refilters the wish search list as the text changes and resets the empty view.
 */
package com.dalvinix.core.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalvinix.core.R;

final class SearchWishTextWatcher implements TextWatcher {

	final SearchWishActivity activity;

	SearchWishTextWatcher(SearchWishActivity activity) {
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
		// Does nothing until candidateWishes is loaded.
		if (activity.candidateWishes != null) {
			// Resets the field's text colour on each change.
			activity.searchEdit.setTextColor(activity.context.getResources().getColor(R.color.left_tab_font_unchecked));
			// The empty view is hidden while its text is set to the searching message.
			activity.emptyView.setVisibility(View.GONE);
			activity.emptyView.setText("正在搜索\"" + s + "\"");
			// The whole current text is passed, so clearing the field filters with an empty
			// string.
			SearchWishActivity.filterWishes(activity, s.toString());
		}
	}
}
