/*
 * Sends a click on the login screen's back view to the activity's onBackPressed handler.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class UserLoginBackListener implements View.OnClickListener {
	final UserLoginActivity activity;

	UserLoginBackListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        activity.onBackPressed();
	}
}
