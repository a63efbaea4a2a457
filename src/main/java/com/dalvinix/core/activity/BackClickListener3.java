package com.dalvinix.core.activity;

import android.view.View;

/**
 * Leaves the screen without saving.
 */
final class BackClickListener3 implements View.OnClickListener {

    final UserInfoPerfectActivity activity;

    BackClickListener3(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
