/*
 * When it runs, it sends message 0 to uiHandler; UploadHandler treats that code as one poll of the
 * avatar-upload state.
 */
package com.dalvinix.core.activity;

final class UploadCheckRunnable implements Runnable {

    final UserInfoPerfectActivity activity;

    UploadCheckRunnable(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(0);
    }
}
