/*
 * Routes app broadcasts to the main activity by action string. The three contact actions each
 * refresh the contact badge and, when the contact fragment exists, one part of it. The message
 * action refreshes the message badge. The wish and walk actions click the first tab and act on the
 * nearby fragment 500 ms later, and the self-update action reloads the header avatar from the
 * session user. Unknown or null actions do nothing.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvinix.core.UserSession;

final class MessageUpdateReceiver extends BroadcastReceiver {
	final AppInterfaceActivity activity;

	MessageUpdateReceiver(AppInterfaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.FANS_MESSAGE_UPDATE_ACTION".equals(intent.getAction())) {
			activity.updateContactBadge();
			// contactFragment may not exist yet, so every branch checks it.
			if (activity.contactFragment != null) {
				activity.contactFragment.updateInterestedNewDot();
			}
		} else if ("android.intent.action.CONVENE_MESSAGE_UPDATE_ACTION"
				.equals(intent.getAction())) {
			activity.updateContactBadge();
			if (activity.contactFragment != null) {
				activity.contactFragment.refreshFriends();
			}
		} else if ("android.intent.action.RECOMMEND_MESSAGE_UPDATE_ACTION".equals(intent
				.getAction())) {
			activity.updateContactBadge();
			if (activity.contactFragment != null) {
				activity.contactFragment.notifyFriendsChanged();
			}
		} else if ("android.intent.action.MESSAGE_UPDATE_ACTION".equals(intent.getAction())) {
			activity.updateMessageBadge();
		} else if ("android.intent.action.WISH_CHANGED_ACTION"
				.equals(intent.getAction())) {
			activity.tabs[0].performClick();
			activity.tabs[0].postDelayed(new WishChangedRunnable(this), 500);
		} else if ("android.intent.action.REFRESH_WALK_ACTION".equals(intent.getAction())) {
			activity.tabs[0].performClick();
			activity.tabs[0].postDelayed(new RefreshWalkRunnable(this), 500);
		} else if ("android.intent.action.MYSELF_UPDATE_ACTION".equals(intent.getAction())) {
			activity.userHead.setUser(UserSession.getInstance().getUser()
					.getUid(), UserSession.getInstance().getUser()
					.getAvatartime());
		}

	}
}
