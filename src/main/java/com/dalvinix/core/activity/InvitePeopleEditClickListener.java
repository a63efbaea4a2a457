/*
 * Toggles the member screen's edit mode. membersChanged flips, the right action bar text switches
 * between the complete and kicking strings, and the member adapter redraws so the rows follow the
 * new mode.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.R;

final class InvitePeopleEditClickListener implements android.view.View.OnClickListener {
	final InvitePeopleManageActivity activity;

	InvitePeopleEditClickListener(InvitePeopleManageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (!activity.membersChanged) {
			activity.membersChanged = true;
			activity.actionBar.setRightText(R.string.btn_complete);
		} else {
			activity.actionBar.setRightText(R.string.kicking_title);
			activity.membersChanged = false;
		}
		activity.memberAdapter.notifyDataSetChanged();
	}
}
