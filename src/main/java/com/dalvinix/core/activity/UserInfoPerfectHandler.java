/*
 * Handler for the profile completion screen that, on any message, closes the progress dialog and
 * starts AppInterfaceActivity. The message's fields are not read.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.DialogHelper;

final class UserInfoPerfectHandler extends Handler {
	final UserInfoPerfectActivity activity;

	UserInfoPerfectHandler(UserInfoPerfectActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        DialogHelper.closeProgress();
        SysApplication.startActivity(activity.context, AppInterfaceActivity.class, true);
    }
}
