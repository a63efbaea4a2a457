/*
 * Receives the image loader's callbacks for the avatar of UserInfoPerfectActivity and records the
 * outcome in busyFlag and pendingFlag, which UploadHandler reads on each poll to decide between
 * submitting the profile and reporting a failed upload.
 */
package com.dalvinix.core.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadListener implements ImageLoadingListener {

    final UserInfoPerfectActivity activity;

    AvatarLoadListener(UserInfoPerfectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Only a non-null, unrecycled bitmap counts as success; busyFlag true with pendingFlag
        // false makes the next poll call submitProfile.
        if (bitmap != null && !bitmap.isRecycled()) {
            activity.onAvatarLoaded();
            activity.busyFlag = true;
            activity.pendingFlag = false;
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure only clears busyFlag, so once pendingFlag is false the poll takes the
        // upload-failed branch.
        activity.onAvatarLoadFailed();
        activity.busyFlag = false;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
