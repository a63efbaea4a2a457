/*
 * Turns the two Tencent broadcasts into fragment updates: bind completion shows the bound layout
 * and may start a fetch, while friend-list completion stores the parsed users.
 */
package com.dalvinix.core.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TencentFriendsReceiver extends BroadcastReceiver {
	final TencentFriendsFragment host;

	TencentFriendsReceiver(TencentFriendsFragment host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.TENCENT_BIND_COMPLETE_ACTION".equals(intent.getAction())) {
			host.updateBindState(true);
		} else if ("android.intent.action.TENCENT_FRIENDS_COMPLETE_ACTION".equals(intent.getAction())) {
			String friends = intent.getStringExtra("tencentfriends");
			// Set before updateBindState so that call does not ask the helper for friends again;
			// fetchFriends then queries the server.
			host.fetched = true;
			host.tencentUsers = host.tencentHelper.parseUsers(friends);
			host.updateBindState(true);
			host.fetchFriends(); // 获取已经加入的好友
		}
	}

}
