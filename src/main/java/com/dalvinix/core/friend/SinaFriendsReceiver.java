/*
 * Reacts to the two Sina broadcasts the fragment registers for. Bind completion updates the bind
 * state; friends completion parses the JSON and starts the server lookup.
 */
package com.dalvinix.core.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SinaFriendsReceiver extends BroadcastReceiver {
    final SinaFriendsFragment fragment;

    SinaFriendsReceiver(SinaFriendsFragment sinafriendsfragment) {
        fragment = sinafriendsfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.SINA_BIND_COMPLETE_ACTION".equals(intent.getAction())) {
            fragment.updateBindState(true);
        } else if ("android.intent.action.SINA_FRIENDS_COMPLETE_ACTION"
                .equals(intent.getAction())) {
            String json = intent.getStringExtra("sinafriends");
            // Setting loaded before updateBindState makes that call only switch views, instead of
            // asking the helper for friends again.
            fragment.loaded = true;
            fragment.sinaUsers = fragment.sinaHelper.parseUsers(json);
            fragment.updateBindState(true);
            fragment.loadSinaFriends();
        }
    }
}
