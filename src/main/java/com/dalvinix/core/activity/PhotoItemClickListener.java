/*
 * Responds to a tap on a photo item in UserInfoEditActivity. It stores the position and that
 * photos entry on the activity, then offers delete or set-as-avatar through PhotoActionListener,
 * unless the photo is the current avatar.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.dialog.DialogBuilder;
import com.dalvinix.core.utils.ToastUtils;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final UserInfoEditActivity activity;

    PhotoItemClickListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position and its photos entry are left in maxPhotos and nickname on the
        // activity for the dialog step.
        activity.maxPhotos = position;
        activity.nickname = (String) activity.photos.get(activity.maxPhotos);
        // The photo equal to avatarUrl gets only a toast, and no dialog opens.
        if (activity.nickname.equals(activity.avatarUrl)) {
            ToastUtils.show(activity.context, "此图片不能进行任何操作！");
            return;
        }
        String[] items = new String[] {"删除照片", "设为头像"};
        new DialogBuilder(activity.context).setTitle("请选择").setItems(items, new PhotoActionListener(this)).show();
    }
}
