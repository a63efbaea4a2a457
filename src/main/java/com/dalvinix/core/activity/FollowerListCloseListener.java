/*
 * Finishes the follower list screen when the close view is clicked, using the default exit
 * animation.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class FollowerListCloseListener implements View.OnClickListener {
	final FollowerListActvity activity;

	FollowerListCloseListener(FollowerListActvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
