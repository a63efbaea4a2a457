/*
 * Loads the team member list for the feedback screen in three steps. before shows a progress
 * dialog. run fetches the team through UserApi2, stores it in activity.teams and returns its
 * message. after reads activity.teams, so run must have stored it first.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.TeamList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Task;

final class FeedbackLoadTask extends Task {
    final FeedbackActivity activity;

    FeedbackLoadTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void before() {
        super.before();
        DialogHelper.showProgress(activity.context, activity.getString(R.string.hint_load));
    }

    @Override
    public final String run(Bundle... _args) {
        UserApi2.getInstance();
        activity.teams = (TeamList) UserApi2.getTeam(); // 获取团队成员
        return activity.teams.getMessage();
    }

    @Override
    public final void after(String _msg) {
        // Code 0 counts as success. On success, a null or empty data list leaves the list view's
        // adapter as it was. Any other code logs the message instead. The progress dialog is
        // closed on both paths.
        if (activity.teams.getCode().intValue() == 0) {
            if (null != activity.teams.getData() && activity.teams.getData().size() > 0) {

                activity.adapter = new TeamListAdapter(activity, activity.teams.getData());
                activity.teamListView.setAdapter(activity.adapter);
            }
        } else {
            LogUtils.e(activity.className, _msg);
        }
        DialogHelper.closeProgress();
    }
}
