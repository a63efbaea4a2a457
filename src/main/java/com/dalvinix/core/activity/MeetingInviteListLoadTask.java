/*
 * Fetches forums for the current user, also passing the invited user's uid, after filling in that
 * user's header with avatar, name and wish names. On a zero code it installs a new forum adapter
 * and shows the list; otherwise it shows the returned message as a toast.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.adapter.NearbyActivityAdapter;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class MeetingInviteListLoadTask extends Task {
    final MeetingInviteListActivity activity;

    MeetingInviteListLoadTask(MeetingInviteListActivity activity) {
        this.activity = activity;
    }

    public final void after(String s) {
        super.after(s);
        if (activity.forumList != null && activity.forumList.getCode().intValue() == 0) {
            activity.forums = activity.forumList.getData();
            activity.inviteAdapter = new NearbyActivityAdapter(activity.mContext, activity.forums, 1);
            activity.listView.setAdapter(activity.inviteAdapter);
            activity.listView.setVisibility(View.VISIBLE);
            // The progress layout hides once data is shown.
            activity.progressLayout.setVisibility(View.GONE);
        } else {
            ToastUtils.show(activity.mContext, s);
        }
    }

    public final void before() {
        super.before();
        StringBuffer sb = new StringBuffer();
        // before() stores the invited uid here and run() reads it, so it has to be set before run
        // executes.
        activity.pendingText = activity.user.getUid();
        activity.inviteUserLayout.setVisibility(View.VISIBLE);
        activity.userHead.setUser(activity.user.getUid(), activity.user.getAvatartime());
        activity.nameText.setText(activity.user.getName());
        // Each wish name is followed by a space, including the last.
        for (String id : activity.user.getWishIds()) {
        	sb.append(WishCache.getInstance().getWish(id).getName() + " ");
        }
        activity.wishText.setText(sb);
        sb.setLength(0);
    }

    public final String run(Bundle... bundles) {
        activity.forumList = (ForumList) UserApi.getInstance().getMyForums(UserSession.getInstance().getCurrentUser().getUid(), activity.pendingText, "0", "0");
        // A null result gives a null message, and after() checks forumList for null, so that case
        // takes the toast branch.
        return activity.forumList == null ? null : activity.forumList.getMessage();
    }
}
