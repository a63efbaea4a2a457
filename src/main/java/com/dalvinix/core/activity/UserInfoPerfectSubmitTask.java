/*
 * Sends the completed profile for UserInfoPerfectActivity. run saves submitParams through
 * imageLoader.saveUser and stores the UserList reply on the activity. after reads that reply: on
 * code 0 it copies birthday, gender and nickname into accountManager and picks the next screen,
 * and otherwise it closes the progress dialog and shows the message. before does nothing, so this
 * task opens no dialog of its own.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.task.UserUpdateTask;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class UserInfoPerfectSubmitTask extends Task {

    final UserInfoPerfectActivity activity;

    UserInfoPerfectSubmitTask(UserInfoPerfectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void after(String result) {
        // userList is assigned in run, so after relies on run having stored it; code 0 marks
        // success.
        if (activity.userList.getCode() == 0) {
            // birthdayTime is stored as its decimal string.
            activity.accountManager.setBirthday(String.valueOf(activity.birthdayTime));
            activity.accountManager.setGender(activity.gender);
            activity.accountManager.setName(activity.nickname);
            ToastUtils.show(activity.context, activity.getString(R.string.hint_perfect_info_success));

            // When thirdUnbind is set, the phone-number screen opens in unbind mode; otherwise the
            // user refresh runs, whose handler closes the progress dialog and opens the main
            // interface.
            if (activity.thirdUnbind != null) {
                DialogHelper.closeProgress();
                Bundle bundle = new Bundle();
                bundle.putString("mobileInfo", "unbind");
                SysApplication.startActivity(activity.context, EnterTelNumberActivity.class, true, bundle);
            } else {
                // The refresh is keyed by the current user's uid and reports to hintHandler.
                UserUpdateTask.create(activity.hintHandler, 0).execute(new String[]{UserSession.getInstance().getCurrentUser().getUid()});
            }
        }
        else {
            // The failure path closes the progress dialog and shows the server message.
            DialogHelper.closeProgress();
            ToastUtils.show(activity.context, result);
        }
    }

    @Override
    public void before() {

    }

    @Override
    public String run(Bundle... params) {
        // The reply is kept on the activity, not in this task, and its message is returned to
        // become after's result.
        activity.userList = (UserList) activity.imageLoader.saveUser(activity.submitParams);
        return activity.userList.getMessage();
    }
}
