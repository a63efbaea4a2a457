/*
 * Saves edited profile fields for UserInfoEditActivity. before builds params from the fields that
 * differ from the current user and shows a progress dialog. run sends params through
 * UserApi2.saveUser and keeps the UserList reply. after reads that reply: on code 0 it updates
 * UserSession and finishes the activity, and otherwise it shows the message.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

final class UserInfoEditTask extends Task {

    final UserInfoEditActivity activity;
    /**
     * The reply stored by run and read by after; it stays null until run has finished.
     */
    private UserList result;

    UserInfoEditTask(UserInfoEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void after(String result) {
        super.after(result);

        // Code 0 is success: the edited values are copied into UserSession, the birthday is
        // converted by Tool.getTime and stored as a string, and infoSaved is set before the
        // activity finishes.
        if (this.result.getCode().intValue() == 0) {

            UserSession.getInstance().setSchool(activity.school);
            UserSession.getInstance().setSign(activity.sign);
            UserSession.getInstance().setName(activity.name);
            UserSession.getInstance().setBirthday(String.valueOf(Tool.getTime(activity.birthday)));

            ToastUtils.show(activity.context, activity.getString(R.string.hint_edit_success));
            activity.infoSaved = true;

            DialogHelper.closeProgress();
            activity.finish();
        }
        else {
            // Here result is the parameter holding the message run returned, not the UserList
            // field, which this.result names above.
            ToastUtils.show(activity.context, result);
            DialogHelper.closeProgress();
        }
    }

    @Override
    public void before() {
        super.before();
        // Clearing first keeps keys from an earlier attempt out of this request.
        activity.params.clear();

        // Only changed fields are sent, so a name equal to the user's current name adds no name
        // key.
        if (!activity.name.equals(activity.user.getName())) {
            activity.params.putString("name", activity.name);
        }

        if (!activity.school.equals(activity.user.getSchool())) {
            activity.params.putString("school", activity.school);
        }

        if (!activity.birthday.equals(activity.birthdayText)) {
            activity.params.putString("birthday", String.valueOf(Tool.getTime(activity.birthday)));
        }

        // The sign value goes out under the key signature.
        if (!activity.sign.equals(activity.user.getSign())) {
            activity.params.putString("signature", activity.sign);
        }
        // The progress dialog opened here is closed by after on both the success and the failure
        // path.
        DialogHelper.showProgress(activity.context, activity.getString(R.string.hint_uploading));
    }

    @Override
    public String run(Bundle... args) {
        result = (UserList) UserApi2.getInstance().saveUser(activity.params);
        return result.getMessage();
    }
}
