/*
 * Carries out the action picked in the dialog that PhotoItemClickListener opens: item 0 deletes
 * the photo, and any other index makes it the avatar on UserInfoEditActivity.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;

final class PhotoActionListener implements DialogInterface.OnClickListener {
    final PhotoItemClickListener itemClick;

    PhotoActionListener(PhotoItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            itemClick.activity.deletePhoto();
        }
        else {
            itemClick.activity.setAvatar();
        }
    }
}
