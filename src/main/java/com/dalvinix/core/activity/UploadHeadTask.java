/*
 * Uploads a photo for UserInfoActivity with UserApi2.saveAvatar and merges the result into the
 * activity's URL list, the user's photo list and UserSession. run stores the response in result
 * for after, which closes the progress dialog on every path. The returned avatar name is split on
 * dots and turned into a full address by Tool.getUserPhotoAddress, using the user's uid and thumb
 * suffix.
 */
package com.dalvinix.core.activity;

import android.net.Uri;
import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

final class UploadHeadTask extends Task {
    final Uri uri;
    private UserList result;
    final UserInfoActivity activity;

    UploadHeadTask(UserInfoActivity activity, Uri paramUri) {
        this.activity = activity;
        this.uri = paramUri;
    }

    @Override
    public final void after(String s) {
        super.after(s);
        if (this.result.getCode().intValue() == 0) {
            String[] suffix = this.result.first().getAvatar().split("\\.");
            if (suffix.length > 0) {
                String url = Tool.getUserPhotoAddress(this.activity.user.getUid(),
                        suffix, this.activity.user.getThumbSuffix());
                // The URL's position depends on the list size: with up to 2 entries it is
                // appended, below 12 it goes to index 2 (with 5 entries it becomes the third of
                // 6), and at exactly 12 the first entry is dropped and the URL inserted at index
                // 1, so the list stays at 12. Above 12 nothing is added, though the user's photo
                // list still grows.
                if (this.activity.photoUrls.size() <= 2) {
                    this.activity.photoUrls.add(url);
                } else if (this.activity.photoUrls.size() < 12) {
                    this.activity.photoUrls.add(2, url);
                } else if (this.activity.photoUrls.size() == 12) {
                    this.activity.photoUrls.remove(0);
                    this.activity.photoUrls.add(1, url);
                }
                this.activity.user.getPhotos().add(0, this.result.first().getAvatar());
                UserSession.getInstance().setPhotos(this.activity.user.getPhotos());
                this.activity.photosView.setPhotos(this.activity.photoUrls);
                ToastUtils.show(this.activity.context,
                        this.activity
                                .getString(R.string.hint_upload_head_success));
            }
        } else {
            ToastUtils.show(this.activity.context, s);
        }
        DialogHelper.closeProgress();
    }

    @Override
    public final void before() {
        super.before();
        DialogHelper.showProgress(this.activity.context,
                this.activity.getString(R.string.hint_uploading));
    }

    @Override
    public final String run(Bundle[] paramArrayOfBundle) {
        UserApi2.getInstance();
        this.result = (UserList) UserApi2.saveAvatar(this.uri.getPath(), "1");
        return this.result.getMessage();
    }
}
