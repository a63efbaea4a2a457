/*
 * Handles a two-item dialog on UserInfoActivity: index 0 calls Tool.intentToCamera and stores what
 * it returns in imageUris, and index 1 calls Tool.intentToPhoto and stores its result in
 * cameraUri, both with the argument 1. Any other index does nothing.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;

import com.dalvinix.core.utils.Tool;

final class PhotoSourceListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    PhotoSourceListener(UserInfoActivity paramUserInfoActivity) {
        this.activity = paramUserInfoActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        switch (paramInt) {
            default:
                return;
            case 0:
                this.activity.imageUris = Tool.intentToCamera(this.activity,
                        1);
                return;
            case 1:
                this.activity.cameraUri = Tool.intentToPhoto(this.activity, 1);
                return;
        }
    }
}
