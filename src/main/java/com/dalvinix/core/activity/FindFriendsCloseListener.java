/*
 * Closes the find-friends screen on click, then sets its exit animation: the screen below uses
 * R.anim.stay while this one slides out with R.anim.push_down_out.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.R;

final class FindFriendsCloseListener implements View.OnClickListener {
	final FindFriendsActivity activity;

	FindFriendsCloseListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.stay, R.anim.push_down_out);
	}
}
