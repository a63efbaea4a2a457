/*
 * Answers a confirm dialog for UserInfoEditActivity: confirm calls saveUserInfo, while cancel sets
 * infoSaved to false and finishes the activity without saving.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.DialogHelper.DialgBack;

final class UserInfoEditDialogCallback implements DialgBack {

    final UserInfoEditActivity activity;

    UserInfoEditDialogCallback(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancelBack() {
        activity.infoSaved = false;
        activity.finish();
    }

    @Override
    public void confirmBack() {
        activity.saveUserInfo();
    }
}
