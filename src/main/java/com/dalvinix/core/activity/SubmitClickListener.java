/*
 * Handles a submit click for EnterCaptchaActivity. It copies the code input into activity.code.
 * Only when validateInput passes and the device is connected does it run SubmitTask, built from
 * this listener, through HttpAsyncTask. Offline, it shows a no-network toast instead.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ToastUtils;

final class SubmitClickListener implements View.OnClickListener {

    final EnterCaptchaActivity activity;

    SubmitClickListener(EnterCaptchaActivity enterCaptchaActivity) {
        activity = enterCaptchaActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.code = activity.codeInput.getText().toString();
        if (activity.validateInput()) {
            if (!DeviceInfoUtils.isConnect(activity.context)) {
                ToastUtils.show(activity.context, R.string.net_none);
                return;
            }
            activity.executeHttpTask(new HttpAsyncTask(activity.context,
                    new SubmitTask(this)));
        }
    }
}
