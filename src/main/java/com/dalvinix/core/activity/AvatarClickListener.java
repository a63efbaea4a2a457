/*
 * Handles a tap on the avatar area of UserInfoEditActivity: it shows or hides the add-photo layout
 * depending on the first photo slot, then opens a two-item chooser (camera or album) that
 * AvatarSourceListener acts on.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.android.dialog.DialogBuilder;

final class AvatarClickListener implements View.OnClickListener {

    final UserInfoEditActivity activity;

    AvatarClickListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A filled first photo slot hides the add-photo layout, and a null one shows it.
        if (activity.photos.get(0) != null) {
            activity.addPhotoLayout.setVisibility(View.GONE);
        }
        else {
            activity.addPhotoLayout.setVisibility(View.VISIBLE);
        }
        new DialogBuilder(activity.context).setTitle("提示").setItems(new String[] {"拍照获取", "相册获取"}, new AvatarSourceListener(this)).show();
    }
}
