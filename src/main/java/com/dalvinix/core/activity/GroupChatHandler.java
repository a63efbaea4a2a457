/*
 * On each message, refreshes the group chat's forum from UserSession, rebuilds chatGroup and the
 * title from it, then sets the join buttons.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.im.ChatGroup;

final class GroupChatHandler extends Handler {
	final GroupChatActivity activity;

	GroupChatHandler(GroupChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (this.activity.chatGroup != null) {
			this.activity.forum = UserSession.getInstance().getForum(this.activity.chatGroup.getId());
			// If the session has no such forum, chatGroup and the title stay as they were.
			if (this.activity.forum != null) {
				this.activity.chatGroup = new ChatGroup(this.activity.forum);
				this.activity.actionBar.setTitle(WishCache.getInstance().getWish(this.activity.chatGroup.getWishId()).getName());
			}
		}

		// Message 2 forces button state 5 whatever the forum holds; otherwise the loaded forum's
		// join status is used, and nothing changes when no forum is loaded.
		if (msg.what == 2) {
			this.activity.updateJoinButtons(5);
		} else if (activity.forum != null) {
			this.activity.updateJoinButtons(this.activity.forum.getJoinStatus());
		}
	}
}
