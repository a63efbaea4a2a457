/*
 * Polls the avatar upload for UserInfoPerfectActivity. On message 0 it re-posts delayedTask after
 * 500 ms while pendingFlag is true. Once pendingFlag is false it submits the profile if busyFlag
 * is set, and otherwise shows the upload-failed hint and closes the progress dialog.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

final class UploadHandler extends Handler {
    final UserInfoPerfectActivity activity;

    UploadHandler(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what == 0) {
            // keep polling until the avatar upload has finished
            if (activity.pendingFlag) {
                activity.uiHandler.postDelayed(activity.delayedTask, 500L);
            }
            else {
                // Removes any queued delayedTask so that polling ends here before the outcome is
                // acted on.
                activity.uiHandler.removeCallbacks(activity.delayedTask);
                if (activity.busyFlag) {
                    activity.submitProfile();
                }
                else {
                    ToastUtils.show(activity.context, activity.getString(R.string.hint_upload_head_fail));
                    DialogHelper.closeProgress();
                }
            }
        }
    }
}
