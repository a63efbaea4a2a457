/*
 * Click handler that only finishes UserInfoPerfectActivity, with no input checks and no saving.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class UserInfoPerfectBackListener implements View.OnClickListener {

    final UserInfoPerfectActivity activity;

    UserInfoPerfectBackListener(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
