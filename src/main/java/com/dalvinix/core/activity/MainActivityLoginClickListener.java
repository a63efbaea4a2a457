/*
 * Starts the user login screen and then finishes the main activity through SysApplication;
 * activity.context is cast to Activity, so it must be one.
 */
package com.dalvinix.core.activity;

import android.app.Activity;
import android.view.View;

import com.dalvinix.core.SysApplication;

final class MainActivityLoginClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainActivityLoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SysApplication.startActivity(activity.context, UserLoginActivity.class, false);
        SysApplication.finishActivity((Activity) activity.context);
    }

}
