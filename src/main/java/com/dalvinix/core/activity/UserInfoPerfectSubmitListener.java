/*
 * Handles the submit tap on UserInfoPerfectActivity. It checks connectivity, the input and that an
 * avatar exists. When firstLaunch is set it asks the user to confirm the gender, and
 * GenderConfirmListener completes the submit. Otherwise it shows progress, sets up busyFlag and
 * pendingFlag, and starts the 500 ms poll that UploadHandler runs.
 */
package com.dalvinix.core.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

final class UserInfoPerfectSubmitListener implements View.OnClickListener {
    final UserInfoPerfectActivity activity;

    UserInfoPerfectSubmitListener(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceInfoUtils.isConnect(activity.context)) {
            ToastUtils.show(activity.context, activity.getString(R.string.net_none));
            return;
        }

        // checkInput reports its own problem; a false result just ends the submit here.
        if (!activity.checkInput())
            return;

        // An avatar is required: either a bitmap in headBitmap or a non-empty thirdLargeAvatar.
        if (activity.headBitmap == null && TextUtils.isEmpty(activity.thirdLargeAvatar)) {
            ToastUtils.show(activity.context, activity.getString(R.string.hint_upload_head_null));
            return;
        }

        // With firstLaunch set, the submit stops at the confirmation dialog, and resetGenderChoice
        // runs right after the dialog is shown, before the user answers.
        if (activity.firstLaunch) {
            DialogHelper.showConfirmDialog(activity.context, "性别设置后不可更改", new GenderConfirmListener(this));
            activity.resetGenderChoice();
            return;
        }

        // The steps from here match GenderConfirmListener.confirmBack.
        if (!DeviceInfoUtils.isConnect(activity.context)) {
            ToastUtils.show(activity.context, activity.getString(R.string.net_none));
            return;
        }
        DialogHelper.showProgress(activity.context, activity.getString(R.string.hint_uploading));
        // A current avatar of "0" or empty skips the wait: busyFlag true and pendingFlag false
        // make the first poll submit at once.
        if (UserSession.getInstance().getCurrentUser().getAvatar().equals("0") || UserSession.getInstance().getCurrentUser().getAvatar().equals("")) {
            activity.busyFlag = true;
            activity.pendingFlag = false;
        }

        activity.uiHandler.postDelayed(activity.delayedTask, 500L);
    }
}
