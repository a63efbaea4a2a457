/*
 * Runs when the user confirms the gender warning shown by UserInfoPerfectSubmitListener. It
 * repeats that listener's last steps: a connectivity check, the uploading progress dialog, setup
 * of busyFlag and pendingFlag, and a delayed start of the upload poll.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.DialogHelper.DialgBack;
import com.dalvinix.core.utils.ToastUtils;

final class GenderConfirmListener implements DialgBack {

    final UserInfoPerfectSubmitListener outerClick;

    GenderConfirmListener(UserInfoPerfectSubmitListener outerClick) {
        this.outerClick = outerClick;
    }

    /**
     * Cancelling changes no state, so nothing is submitted.
     */
    @Override
    public void cancelBack() {

    }

    /**
     * This mirrors the tail of UserInfoPerfectSubmitListener.onClick, so keep the two in step.
     */
    @Override
    public void confirmBack() {
        if (!DeviceInfoUtils.isConnect(outerClick.activity.context)) {
            ToastUtils.show(outerClick.activity.context, outerClick.activity.getString(R.string.net_none));
            return;
        }
        DialogHelper.showProgress(outerClick.activity.context, outerClick.activity.getString(R.string.hint_uploading));
        // An avatar of "0" or empty sets busyFlag true and pendingFlag false, so the first poll
        // submits the profile without waiting for an avatar load.
        if (UserSession.getInstance().getCurrentUser().getAvatar().equals("0") || UserSession.getInstance().getCurrentUser().getAvatar().equals("")) {
            outerClick.activity.busyFlag = true;
            outerClick.activity.pendingFlag = false;
        }

        // delayedTask is the same task that UploadHandler re-posts while pendingFlag stays true,
        // so this post starts the polling.
        outerClick.activity.uiHandler.postDelayed(outerClick.activity.delayedTask, 500L);
    }
}
