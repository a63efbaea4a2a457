/*
 * Handles completion broadcasts for the two social channels on the invite screen. Only actions for
 * the activity's current type are acted on. A bind-complete action calls authComplete. A
 * friends-complete action parses the JSON extra with that channel's helper, replaces users,
 * refreshes the adapter and caches under the channel's key. Any other action is ignored.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MeetingBroadcastFriendReceiver extends BroadcastReceiver {

    final MeetingBroadcastFriendActivity activity;

    MeetingBroadcastFriendReceiver(MeetingBroadcastFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.type == ShareChannel.SINA) {
            if (intent.getAction().equals("android.intent.action.SINA_BIND_COMPLETE_ACTION")) {
                activity.authComplete();
            } else if (intent.getAction().equals("android.intent.action.SINA_FRIENDS_COMPLETE_ACTION")) {
                String json = intent.getStringExtra("sinafriends");
                // extractComplete runs before parsing, and users is replaced outright rather than
                // merged.
                activity.extractComplete();
                activity.users = activity.sinaHelper.parseUsers(json);
                activity.friendAdapter.setUsers(activity.users, activity.type);
                activity.cacheSelectedFriends("sina_book_list");
            }
        } else if (activity.type == ShareChannel.TENCENT) {
            if (intent.getAction().equals("android.intent.action.TENCENT_BIND_COMPLETE_ACTION")) {
                activity.authComplete();
            } else if (intent.getAction().equals("android.intent.action.TENCENT_FRIENDS_COMPLETE_ACTION")) {
                String json = intent.getStringExtra("tencentfriends");
                activity.extractComplete();
                activity.users = activity.tencentHelper.parseUsers(json);
                activity.friendAdapter.setUsers(activity.users, activity.type);
                activity.cacheSelectedFriends("tencent_book_list");
            }
        }
    }

}
