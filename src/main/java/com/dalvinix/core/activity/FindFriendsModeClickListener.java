/*
 * Runs the invite action for whichever tab is current when the action view is clicked; only tabs
 * 1, 3 and 4 have one.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class FindFriendsModeClickListener implements View.OnClickListener {
	final FindFriendsActivity activity;

	FindFriendsModeClickListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.activity.currentTab) {
		case 1:
			this.activity.invitePhoneFriends();
			break;
		case 3:
			this.activity.inviteTencentFriends();
			break;
		case 4:
			this.activity.inviteSinaFriends();
			break;
		// Tab 2, tab 0 and any other value do nothing on click.
		case 2:
		default:
			break;
		}
	}
}
