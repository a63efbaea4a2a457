package com.dalvinix.core.activity;

import android.view.View;

/**
 * Runs the tab-specific action for tabs 1, 3 and 4; tabs 0 and 2 do nothing.
 */
final class FindFriendsModeClickListener implements View.OnClickListener {
	final FindFriendsActivity activity;

	FindFriendsModeClickListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.activity.currentTab) {
		case 1:
			FindFriendsActivity.access$4800(this.activity);
			break;
		case 3:
			FindFriendsActivity.access$4900(this.activity);
			break;
		case 4:
			FindFriendsActivity.access$5000(this.activity);
			break;
		case 2:
		default:
			break;
		}
	}
}
