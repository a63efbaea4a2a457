/*
 * Sends a click on the new friends screen's back view to the activity's onBackPressed handler.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class NewFriendsBackListener implements View.OnClickListener {
	final NewFriendsterActivity activity;

	NewFriendsBackListener(NewFriendsterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
