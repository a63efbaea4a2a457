/*
 * Finishes the group chat screen when the close view is clicked; nothing is saved or returned.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class GroupChatCloseListener implements View.OnClickListener {
	final GroupChatActivity activity;

	GroupChatCloseListener(GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
