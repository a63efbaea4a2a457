/*
 * Fetches user and forum lists from the gps endpoints; each method adds the endpoint name to the
 * caller's Bundle, sends it by GET with the current user's uid as "mid", and parses the reply as
 * UserList or ForumList.
 */
package com.dalvinix.core.api;

import android.os.Bundle;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Api;
import com.dalvinix.core.utils.Utils;

public final class GpsApi extends BaseApi {
	private GpsApi() {
	}

	private static GpsApi instance = null;

	public static GpsApi getInstance() {
		return instance == null ? (instance = new GpsApi()) : instance;
	}

	/**
	 * Any other query keys must already be in params.
	 */
	public static JSONData getGpsUsers(Bundle params) {
		params.putString("api", Api.gpsusers);

		return Utils.parse(
				getWithMid(params, UserSession.getInstance().getCurrentUser()
						.getUid()), UserList.class);
	}

	public static JSONData getGpsForums(Bundle params) {
		params.putString("api", Api.gpsforums);

		return Utils.parse(
				getWithMid(params, UserSession.getInstance().getCurrentUser()
						.getUid()), ForumList.class);
	}

}
