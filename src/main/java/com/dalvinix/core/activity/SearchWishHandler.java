/*
 * Routes delayed messages from the wish search screen: what 1 selects the wish at position arg1,
 * and any other what finishes the activity.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

final class SearchWishHandler extends Handler {

	final SearchWishActivity activity;

	SearchWishHandler(SearchWishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		// Sits first but is only reached when no case matches, e.g. the what 0 sent by the submit
		// button.
		default:
			activity.finish();
			break;
		case 1:
			SearchWishActivity.onWishSelected(activity, msg.arg1);
			break;
		}
	}
}
