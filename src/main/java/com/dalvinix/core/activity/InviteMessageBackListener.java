/*
 * Click listener that hands the bound view's tap to the invite-message activity's onBackPressed,
 * so it acts like the system back key.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class InviteMessageBackListener implements android.view.View.OnClickListener {
	final InviteMessageActivity activity;

	InviteMessageBackListener(InviteMessageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
