/*
 * Builds wish-related requests: hot wishes by type, a version-time check, new wishes since a
 * version time, and the pictures of one wish. Each is posted with postWithMid using the signed-in
 * user's uid, so every call needs a current user in UserSession. Each reply is parsed into the
 * list class that matches the call.
 */
package com.dalvinix.core.api;

import android.os.Bundle;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.WishList;
import com.dalvinix.core.model.common.WishPicList;
import com.dalvinix.core.model.common.WishTimeList;
import com.dalvinix.core.utils.Api;
import com.dalvinix.core.utils.Utils;

public final class WishApi extends BaseApi {
	private static WishApi instance = null;

	private WishApi() {

	}

	public static WishApi getInstance() {

		if (instance == null) {
			instance = new WishApi();
		}
		return instance;
	}

	/**
	 * 热门心愿
	 */
	public static JSONData getHotWishes(int type) {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.gethotwishs);
		// The int type is sent as its decimal string, e.g. 2 becomes "2".
		parameters.putString("type", String.valueOf(type));
		return Utils.parse(
				postWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), WishList.class);
	}

	/**
	 * 时间戳
	 */
	public static JSONData checkResponse(String versionTime) {
		// Sends the gettime api and parses WishTimeList; it shares only its name with
		// UserApi2.checkResponse.
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.gettime);
		parameters.putString("versionTime", versionTime);
		return Utils.parse(
				postWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), WishTimeList.class);
	}

	/**
	 * 最新心愿
	 */
	public static JSONData getNewWishes(String versionTime) {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.getnew);
		parameters.putString("versionTime", versionTime);
		return Utils.parse(
				postWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), WishList.class);
	}

	/**
	 * Fetches the pictures of the wish with this id, parsed as WishPicList.
	 */
	public static JSONData getWishPics(String wishId) {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.getwishpics);
		parameters.putString("wishId", wishId);
		return Utils.parse(
				postWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), WishPicList.class);

	}
}
