/*
 * Deletes a photo through UserApi2.deleteAvatar with the activity's nickname field, then updates
 * UserInfoEditActivity's photo list and grid. run keeps the response in result, which after reads,
 * so run must finish before after is called. after closes the progress dialog on both success and
 * failure.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class DeletePhotoTask extends Task {
    private UserList result;
    final UserInfoEditActivity activity;

    DeletePhotoTask(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void after(String paramString) {
        super.after(paramString);
        if (this.result.getCode().intValue() == 0) {
            ToastUtils.show(this.activity.context,
                    "删除成功");
            this.activity.avatarChanged = true;
            // On a zero code the entry at index maxPhotos is dropped, and if slot 0 holds a photo
            // rather than null, a null placeholder is put back at the front.
            this.activity.photos
                    .remove(this.activity.maxPhotos);
            if (this.activity.photos.get(0) != null)
                this.activity.photos.add(0, null);
            this.activity.addPhotoLayout.setVisibility(View.VISIBLE);
            this.activity.photoAdapter
                    .notifyDataSetChanged();
        } else {
            ToastUtils.show(this.activity.context, paramString);
        }
        DialogHelper.closeProgress();
    }

    @Override
    public final void before() {
        super.before();
        DialogHelper.showProgress(this.activity.context,
                this.activity.context
                        .getString(R.string.hint_load));
    }

    @Override
    public final String run(Bundle[] arg2) {
        UserApi2.getInstance();
        this.result = (UserList) UserApi2
                .deleteAvatar(this.activity.nickname);
        return this.result.getMessage();
    }
}
