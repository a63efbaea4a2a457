/*
 * Answers UserInfoEditActivity's save prompt: confirming calls saveUserInfo, while cancelling
 * marks infoSaved false and finishes the activity without saving.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.DialogHelper;

final class UserInfoEditCallback implements DialogHelper.DialgBack {
    final UserInfoEditActivity activity;

    UserInfoEditCallback(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void confirmBack() {
        this.activity.saveUserInfo();
    }

    @Override
    public final void cancelBack() {
        this.activity.infoSaved = false;
        this.activity.finish();
    }
}
