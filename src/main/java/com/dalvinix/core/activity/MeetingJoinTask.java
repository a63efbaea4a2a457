/*
 * Joins a meeting, or accepts an invitation to one, in the background and then updates the info
 * screen. doInBackground picks the API call from joinStatus, with 0 meaning join and 4 meaning
 * accept. It stores the server code in resultCode and reports success for codes 0 and 31003; any
 * other joinStatus makes no call and fails. onPostExecute reads resultCode to choose the joined
 * path or the status-3 path.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Utils;

final class MeetingJoinTask extends AsyncTask<Object, Integer, Object> {

    final MeetingInfoActivity activity;

    /**
     * Written on the worker thread and read in onPostExecute; it is only meaningful when the
     * result is true.
     */
    int resultCode;

    MeetingJoinTask(MeetingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogHelper.showProgress(activity.context,
                activity.getString(R.string.meeting_join_loading));
    }

    @Override
    protected Object doInBackground(Object... args) {
        JSONData data = null;
        if (activity.joinStatus == 0) {
            data = ForumApi.getInstance().joinForum(activity.forum.getId());
        } else if (activity.joinStatus == 4) {
            data = ForumApi.getInstance()
                    .acceptJoin(activity.forum.getId(), UserSession.getInstance().getCurrentUser().getUid());
        }
        if (data != null) {
            resultCode = data.getCode();
            // Example: code 31003 returns true, and onPostExecute then sets status 3 without
            // opening the chat.
            return resultCode == 0 || resultCode == 31003;
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
        if ((Boolean) result) {
            if (resultCode == 0) {
                activity.joinStatus = 2;
                activity.forum.setJoinStatus(2);
                if (activity.forum.getMembers() != null) {
                    // If the forum carries no member list, the activity's existing members list is
                    // used instead.
                    activity.members = activity.forum.getMembers();
                }
                // The current user is inserted at index 1, so members must already hold at least
                // one entry, or add throws IndexOutOfBoundsException.
                activity.members.add(1, UserSession.getInstance().getCurrentUser());
                activity.forum.setMembers(activity.members);
                activity.forum.setJoin(true);
                ChatGroup group = new ChatGroup(activity.forum);
                Bundle extras = new Bundle();
                extras.putString("group", Utils.json(group));
                // joinStatus was set to 2 above, so the group chat screen always receives 2 here.
                extras.putInt("joinType", activity.joinStatus);
                SysApplication.startActivity(activity.context, GroupChatActivity.class, extras);
                // Local bookkeeping follows the chat launch: member count plus one, invite marked
                // accepted, forum row updated, and relation stored with the deadline.
                activity.forum.setMemberCount(activity.forum.getMemberCount() + 1);
                MessageDBOperator.getInstance().acceptInvite(activity.forumId);
                ForumDBOperator.getInstance().updateForum(activity.forum);
                ForumDBOperator.getInstance()
                        .insertForumRelation(activity.forum.getId(), activity.forum.getDeadline());
            } else {
                activity.forum.setJoinStatus(3);
                activity.joinStatus = 3;
                activity.forum.setJoin(false);
            }
            // The view is refreshed for both success codes.
            activity.refreshView();
        } else {
            ToastUtils.show(activity.context, "加入活动失败");
        }
        DialogHelper.closeProgress();
    }

}
