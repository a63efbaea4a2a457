/*
 * Finishes the web chat screen when the close view is clicked.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class WebChatCloseListener implements View.OnClickListener {
	final WebChatActivity activity;

	WebChatCloseListener(WebChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        activity.finish();
	}
}
