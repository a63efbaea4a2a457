/*
 * Reloads the fragment's lists from the local cache when a change broadcast arrives, one branch
 * per action. Each branch clears the shared list, refills it from UserDbOperator or
 * ForumDBOperator and makes its view redraw. A branch is skipped while its adapter or section is
 * still null, that is, before its page is built; the page build reads the cache itself when it
 * happens.
 */
package com.dalvinix.core.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.UserDbOperator;

final class ContactReceiver extends BroadcastReceiver {

    final ContactFragment fragment;

    ContactReceiver(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.USER_FRIENDSTER_CHANGED_ACTION".equals(intent.getAction())) {
            // Only the friend list is rebuilt by ContentInflateTask, so this branch runs once the
            // content is inflated; the others wait for ContactPageListener.
            if (fragment.friendAdapter != null) {
                fragment.friendUsers.clear();
                fragment.friendUsers.addAll(UserDbOperator.getInstance().getFriendsters());
                fragment.friendAdapter.setUsers(fragment.friendUsers);
            }
        } else if ("android.intent.action.USER_FOLLOW_CHANGED_ACTION".equals(intent.getAction())) {
            if (fragment.followAdapter != null) {
                fragment.interestedUsers.clear();
                fragment.interestedUsers.addAll(UserDbOperator.getInstance().getFollows());
                fragment.followAdapter.notifyDataSetChanged();
            }
        } else if ("android.intent.action.USER_FOLLOWER_CHANGED_ACTION".equals(intent.getAction())) {
            if (fragment.interestedSection != null) {
                fragment.followerUsers.clear();
                fragment.followerUsers.addAll(UserDbOperator.getInstance().getFans());
                fragment.interestedSection.setUsers(fragment.followerUsers);
            }
        } else if ("android.intent.action.FORUM_RELATION_CHANGED_ACTION".equals(intent.getAction())) {
            // endedSection is set in the same step as meetingAdapter, so it is non-null whenever
            // this check passes.
            if (fragment.meetingAdapter != null) {
                fragment.ongoingForums.clear();
                fragment.ongoingForums.addAll(ForumDBOperator.getInstance().getJoinForums(false));
                fragment.meetingAdapter.notifyDataSetChanged();

                fragment.endedForums.clear();
                fragment.endedForums.addAll(ForumDBOperator.getInstance().getJoinForums(true));
                fragment.endedSection.setForums(fragment.endedForums);
            }
        }
    }
}
