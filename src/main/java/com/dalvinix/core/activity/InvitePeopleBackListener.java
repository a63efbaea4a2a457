/*
 * Click listener that forwards taps to the member management activity's onBackPressed, matching
 * the system back key.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class InvitePeopleBackListener implements android.view.View.OnClickListener {
	final InvitePeopleManageActivity activity;

	InvitePeopleBackListener(InvitePeopleManageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
