/*
 * Sets the activity's nickname field as the avatar through UserApi2.modifyAvatar and, on success,
 * mirrors the change into UserSession and the photo list. run reads Tool.getTime once into time
 * and sends it with the request, so after stores the same timestamp in the session that the server
 * received. The progress dialog from before is closed on both outcomes.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

final class SaveSettingTask extends Task {
    private String time;
    private UserList result;
    final UserInfoEditActivity activity;

    SaveSettingTask(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void after(String paramString) {
        super.after(paramString);
        if (this.result.getCode().intValue() == 0) {
            ToastUtils.show(this.activity.context,
                    "设置成功！");
            this.activity.avatarChanged = true;
            this.activity.avatarUrl = this.activity.nickname;
            UserSession.getInstance().setAvatar(this.activity.avatarUrl);
            UserSession.getInstance().setAvatarTime(this.time);
            // With a null placeholder at index 0, the avatar is inserted at index 1 behind it, and
            // the entry pushed to index 1 + maxPhotos is removed, so the list keeps its length.
            if (this.activity.photos.get(0) == null) {
                this.activity.photos
                        .add(1, this.activity.avatarUrl);
                this.activity.photos
                        .remove(1 + this.activity.maxPhotos);
            } else if (this.activity.photos.size() == 12) {
                this.activity.photos.add(0,
                        this.activity.avatarUrl);
                this.activity.photos
                        .remove(1 + this.activity.maxPhotos);
            }
            this.activity.photoAdapter
                    .notifyDataSetChanged();
            this.activity.refreshHead();
        } else {
            ToastUtils.show(this.activity.context, paramString);
        }
        DialogHelper.closeProgress();
    }

    @Override
    public final void before() {
        super.before();
        DialogHelper.showProgress(this.activity.context,
                "设置中……");
    }

    @Override
    public final String run(Bundle[] paramArrayOfBundle) {
        this.time = Tool.getTime();
        UserApi2.getInstance();
        this.result = (UserList) UserApi2.modifyAvatar(
                this.activity.nickname,
                this.time);
        return this.result.getMessage();
    }
}
