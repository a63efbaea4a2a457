/*
 * Uploads a file for the current user: the path goes under "Filedata", and the result is parsed
 * into a FileList.
 */
package com.dalvinix.core.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.FileList;
import com.dalvinix.core.utils.Api;
import com.dalvinix.core.utils.Utils;

public final class FileApi extends BaseApi {
	private FileApi() {
	}

	private static FileApi instance = null;

	public static FileApi getInstance() {
		return instance == null ? (instance = new FileApi()) : instance;
	}

	public static FileList uploadFile(String path, String uid, String filename) {
		Bundle params = new Bundle();
		params.putString("api", Api.filemessage);
		params.putString("Filedata", path);
		// A null uid sends no "id" parameter, and a null or empty filename sends no "filename".
		if (uid != null) {
			params.putString("id", uid);
		}
		if (!TextUtils.isEmpty(filename)) {
			params.putString("filename", filename);
		}

		// The current user's uid is attached as "mid".
		return Utils.parse(postWithMid(params, UserSession.getInstance().getCurrentUser().getUid()), FileList.class);
	}

}
