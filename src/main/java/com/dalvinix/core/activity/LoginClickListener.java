/*
 * Starts a login from the login button once the activity's own validation passes. It first hides
 * the keyboard, then either runs a LoginTask wrapped in an HttpAsyncTask or, with no network
 * connection, shows the net_none toast.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

final class LoginClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    LoginClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.validateLogin()) {
        	this.activity.hideKeyboard();
        	if (DeviceInfoUtils.isConnect(this.activity.context)) {
                // The password field is replaced before the task is built, because LoginTask.run
                // sends activity.password as it stands at that point.
                activity.password = Tool.md5(activity.password);
        		this.activity.executeHttpTask(new HttpAsyncTask(this.activity.context, new LoginTask(this)));
            } else {
                ToastUtils.show(this.activity.context, this.activity.getString(R.string.net_none));
            }
        }
    }
}
