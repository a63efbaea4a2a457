/*
 * Tapping a forum in the invite list shows a hint dialog if the forum is already joined. Otherwise
 * it shows a confirm dialog naming the invited user and the forum's wish, and confirming starts
 * the invitation through the confirm callback.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalvinix.core.R;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.utils.DialogHelper;

final class MeetingInviteListItemClickListener implements OnItemClickListener {
    final MeetingInviteListActivity activity;

    MeetingInviteListItemClickListener(MeetingInviteListActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // An item that comes back null is skipped and no dialog is shown.
        Forum forum = (Forum) activity.inviteAdapter.getItem(i);
        if (forum != null) {
            if (forum.isJoin()) {
            	DialogHelper.showHintDialog(activity.mContext, activity.getResources().getString(R.string.meeting_hint_join_message), new MeetingInviteHintCallback(this));
            } else {
            	// The title is built from the invited user's name and the wish name looked up by
            	// the forum's wish id.
            	String title = "邀请 " + activity.user.getName() + " 参加这个\"" + WishCache.getInstance().getWish(forum.getWishId()).getName() + "\"的活动";
            	DialogHelper.showConfirmDialog(activity.mContext, title, new MeetingInviteConfirmCallback(this, forum));
            }
        }
    }
}
