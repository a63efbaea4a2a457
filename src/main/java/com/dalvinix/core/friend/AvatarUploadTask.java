/*
 * Uploads a chosen photo as the avatar and merges the result into MyselfFragment's photos. before
 * shows a progress dialog. run calls saveAvatar with the file path and keeps the returned
 * UserList. after reads that list to update the owner's photo paths, the session's photos and the
 * photos view.
 */
package com.dalvinix.core.friend;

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

final class AvatarUploadTask extends Task {

	/**
	 * Set in run and read in after, so after depends on run having finished.
	 */
	private UserList result;
	final MyselfFragment owner;
	final Uri uri;

	AvatarUploadTask(MyselfFragment owner, Uri uri) {
		super();
		this.owner = owner;
		this.uri = uri;
	}

	@Override
	public final void after(String msg) {
		super.after(msg);
		if (result.getCode() == 0) {

			String avatarString = result.first().getAvatar();
			// The avatar string is split on dots, and the parts are handed to getUserPhotoAddress
			// along with the owner's uid and thumb suffix.
			String[] strings = avatarString.split("\\.");
			if (strings.length > 0) {
				String url = Tool.getUserPhotoAddress(owner.user.getUid(),
						strings, owner.user.getThumbSuffix());
				// Example: with 5 paths the url goes to index 2, making 6. At 12, the first path
				// is dropped and the url goes to index 1, keeping 12. Above 12 the path list is
				// left as it is, but the photo is still added to the user.
				if (owner.photoPaths.size() <= 2) {
					owner.photoPaths.add(url);
				} else if (owner.photoPaths.size() < 12) {
					owner.photoPaths.add(2, url);
				} else if (owner.photoPaths.size() == 12) {
					owner.photoPaths.remove(0);
					owner.photoPaths.add(1, url);
				}
				owner.user.getPhotos().add(0, result.first().getAvatar());
				UserSession.getInstance().setPhotos(owner.user.getPhotos());
				owner.photosView.setPhotos(owner.photoPaths);
				ToastUtils.show(
						owner.context,
						owner.getString(R.string.hint_upload_head_success));
			}
		} else {
			ToastUtils.show(owner.context, msg);
		}
		DialogHelper.closeProgress();
	}

	@Override
	public final void before() {
		super.before();
		DialogHelper.showProgress(owner.context,
				owner.getString(R.string.hint_uploading));
	}

	@Override
	public final String run(Bundle... arg0) {
		result = (UserList) UserApi2.getInstance().saveAvatar(uri.getPath(), "1");
		return result.getMessage();
	}
}
