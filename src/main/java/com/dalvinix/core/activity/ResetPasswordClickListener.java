/*
 * Click handler for the reset-password button. When validatePassword passes and the device is
 * connected, it replaces activity.password with its MD5 hash and runs ResetPasswordTask through an
 * HttpAsyncTask. Without a connection it shows the no-network toast.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

final class ResetPasswordClickListener implements OnClickListener {
	final ResetPasswordActivity activity;

	ResetPasswordClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 不用登陆，找回密码
		if (activity.validatePassword()) {
			if (DeviceInfoUtils.isConnect(activity.context)) {
				// The field is overwritten in place, and ResetPasswordTask reads this hashed
				// value.
				activity.password = Tool.md5(activity.password);
				activity.executeHttpTask(new HttpAsyncTask(activity.context,
						new ResetPasswordTask(this)));
			} else {
				ToastUtils.show(activity.context, activity
						.getString(R.string.net_none));
			}
		}

	}

}
