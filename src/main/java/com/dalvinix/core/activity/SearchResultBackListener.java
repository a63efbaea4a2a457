/*
 * Back-button listener for the search results screen. It finishes the activity and then calls
 * overridePendingTransition, so the push_right animations are used for the exit transition.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalvinix.core.R;

final class SearchResultBackListener implements OnClickListener {
	final SearchResultActivity activity;

	SearchResultBackListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();

		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

}
