/*
 * Uploads the image behind uri through UserApi2.saveAvatar and, on success, adds the returned
 * avatar to UserInfoEditActivity's photos and refreshes the grid. run passes only uri.getPath and
 * keeps the response in result for after. Unlike the other tasks here, before and after do not
 * call the Task superclass methods.
 */
package com.dalvinix.core.activity;

import android.net.Uri;
import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class UploadAvatarTask extends Task {
    final Uri uri;
    private UserList result;
    final UserInfoEditActivity activity;

    UploadAvatarTask(UserInfoEditActivity activity, Uri paramUri) {
        this.activity = activity;
        this.uri = paramUri;
    }

    @Override
    public final void after(String paramString) {
        if (this.result.getCode().intValue() == 0) {
            ToastUtils.show(this.activity.context,
                    this.activity
                            .getString(R.string.hint_upload_head_success));
            this.activity.avatarChanged = true;
            // The response's first entry supplies the uploaded avatar name, and the grid is
            // redrawn after addPhoto so it includes the new entry.
            this.activity.addPhoto(this.result.first().getAvatar());
            this.activity.refreshPhotoGrid();
        } else {
            ToastUtils.show(this.activity.context, paramString);
        }
        DialogHelper.closeProgress();
    }

    @Override
    public final void before() {
        DialogHelper.showProgress(this.activity.context,
                this.activity.getString(R.string.hint_uploading));
    }

    @Override
    public final String run(Bundle[] paramArrayOfBundle) {
        UserApi2.getInstance();
        this.result = (UserList) UserApi2.saveAvatar(this.uri.getPath(),
                "1");
        return this.result.getMessage();
    }
}
