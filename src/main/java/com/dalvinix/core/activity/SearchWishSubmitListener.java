/*
 * Submit button of the wish search screen: hides the keyboard, then finishes the screen after 500
 * ms.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalvinix.core.utils.Tool;

final class SearchWishSubmitListener implements OnClickListener {

	final SearchWishActivity activity;

	SearchWishSubmitListener(SearchWishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Tool.closeInput(activity.context);
		// what 0 reaches the handler's default branch, which finishes the activity.
		activity.handler.sendEmptyMessageDelayed(0, 500L);
	}
}
