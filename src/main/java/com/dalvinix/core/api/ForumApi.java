/*
 * Wraps the forum endpoints: each method puts the endpoint name and its arguments into a Bundle,
 * sends it through the BaseApi helpers with the current user's uid as "mid", and parses the reply
 * into JSONData or a subclass. saveForum, postForum, inviteToForum and updateSetting use POST;
 * every other call uses GET. Methods taking a Bundle add to the caller's own Bundle, so it comes
 * back altered.
 */
package com.dalvinix.core.api;

import android.os.Bundle;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Api;
import com.dalvinix.core.utils.Utils;

public final class ForumApi extends BaseApi {

	private static ForumApi instance = null;

	private ForumApi() {
	}

	public static ForumApi getInstance() {
		return instance == null ? (instance = new ForumApi()) : instance;
	}

	/**
	 * Deletion goes by GET with the forum id under "id"; the reply is only checked as plain
	 * JSONData.
	 */
	public static JSONData deleteForum(String fid) {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.deleteforum);
		bundle.putString("id", fid);

		return Utils.parse(
				getWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), JSONData.class);
	}

	/**
	 * Adds "api" and "id" to the caller's Bundle, so an "id" already there is replaced by fid.
	 */
	public static ForumList saveForum(String fid, Bundle bundle) {
		bundle.putString("api", Api.saveforum);
		bundle.putString("id", fid);
		return Utils.parse(
				postWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), ForumList.class);
	}

	/**
	 * mtime is sent as given; ForumUpdateTask reads isUseCache on the ForumList parsed here to
	 * tell a cache hit from fresh data.
	 */
	public static JSONData getForumInfo(String fid, String mtime) {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.foruminfo);
		bundle.putString("id", fid);
		bundle.putString("mtime", mtime);

		return Utils.parse(
				getWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), ForumList.class);
	}

	/**
	 * Both fid and uids travel as request parameters; isDate is passed through unchanged.
	 */
	public static JSONData inviteToForum(String fid, String uids, String isDate) {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.foruminvite);
		bundle.putString("id", fid);
		bundle.putString("isDate", isDate);
		bundle.putString("uids", uids);

		return Utils.parse(
				postWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), JSONData.class);
	}

	public static JSONData joinForum(String id) {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.joinforum);
		bundle.putString("id", id);

		return Utils.parse(
				getWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), JSONData.class);
	}

	/**
	 * fid is sent as "id" and the accepted user as "uid".
	 */
	public static JSONData acceptJoin(String fid, String uid) {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.joinaccept);
		bundle.putString("id", fid);
		bundle.putString("uid", uid);

		return Utils.parse(
				getWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), JSONData.class);
	}

	/**
	 * The reply is parsed as a ForumList but returned as JSONData.
	 */
	public static JSONData postForum(Bundle bundle) {
		bundle.putString("api", Api.postforum);

		return Utils.parse(postWithMid(bundle, UserSession.getInstance().getCurrentUser().getUid()), ForumList.class);
	}

	public static JSONData quitForum(String id) {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.quitforum);
		bundle.putString("id", id);

		return Utils.parse(
				getWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), JSONData.class);
	}

	/**
	 * All query keys come from the caller's Bundle; only "api" is added here, and "mid" by
	 * getWithMid.
	 */
	public static JSONData getMembers(Bundle params) {
		params.putString("api", Api.forummembers);

		return Utils.parse(
				getWithMid(params, UserSession.getInstance().getCurrentUser()
						.getUid()), UserList.class);
	}

	public static JSONData shareForum(String id) {
		Bundle params = new Bundle();
		params.putString("api", Api.forumShare);
		params.putString("id", id);

		return Utils.parse(
				getWithMid(params, UserSession.getInstance().getCurrentUser()
						.getUid()), JSONData.class);
	}

	public static JSONData kickMember(Bundle params) {
		params.putString("api", Api.forumkick);

		return Utils.parse(
				getWithMid(params, UserSession.getInstance().getCurrentUser()
						.getUid()), JSONData.class);
	}

	public static JSONData updateSetting(Bundle params) {
		params.putString("api", Api.forumsetting);

		return Utils.parse(
				postWithMid(params, UserSession.getInstance().getCurrentUser()
						.getUid()), JSONData.class);
	}

}
