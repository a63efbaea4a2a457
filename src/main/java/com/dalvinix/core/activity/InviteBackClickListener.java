/*
 * Back-button listener for the invite screen that finishes the activity and then sets the stay and
 * push_down_out animations as the exit transition.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.R;

final class InviteBackClickListener implements android.view.View.OnClickListener {
	final InviteActivity activity;

	InviteBackClickListener(InviteActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(R.anim.stay, R.anim.push_down_out);
	}
}
