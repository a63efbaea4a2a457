/*
 * Acts on the item picked in the chooser that AvatarClickListener opens. Item 0 starts the camera
 * through Tool.intentToCamera and item 1 the album through Tool.intentToPhoto, each passing 1, and
 * the returned value is stored on UserInfoEditActivity.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;

import com.dalvinix.core.utils.Tool;

final class AvatarSourceListener implements DialogInterface.OnClickListener {

    final AvatarClickListener avatarClick;

    AvatarSourceListener(AvatarClickListener avatarClick) {
        this.avatarClick = avatarClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index matches no case and does nothing.
        switch (which) {
            case 0:
                avatarClick.activity.photoUris = Tool.intentToCamera(avatarClick.activity, 1);
                break;
            case 1:
                avatarClick.activity.cameraUri = Tool.intentToPhoto(avatarClick.activity, 1);
                break;
        }
    }
}
