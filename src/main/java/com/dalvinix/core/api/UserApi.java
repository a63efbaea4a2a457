/*
 * Wraps the user and relationship endpoints in the same way as ForumApi: each method builds a
 * Bundle with the endpoint name and its arguments, sends it through BaseApi, and parses the reply
 * into JSONData, UserList or ForumList. Every call except getInviteString attaches the current
 * user's uid as "mid"; follow, unfollow, getInviteString, inviteFriends and uploadPhonebook use
 * POST, the rest GET.
 */
package com.dalvinix.core.api;

import android.os.Bundle;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Api;
import com.dalvinix.core.utils.Utils;

public final class UserApi extends BaseApi {


	/**
	 * Lazily created on the first getInstance call; the methods are static, so calls through the
	 * instance behave the same as direct calls.
	 */
	private static UserApi instance = null;

	public static UserApi getInstance() {
		return instance == null ? (instance = new UserApi()) : instance;
	}

	/**
	 * followee is sent as "uid"; FollowTask records the change locally only when the code is 0.
	 */
	public static JSONData follow(String followee) {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.dofollow);
		bundle.putString("uid", followee);

		return Utils.parse(
				postWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), JSONData.class);
	}

	public static JSONData getForumList(String uid, String p) {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.bisforums);
		bundle.putString("uid", uid);
		bundle.putString("p", p);

		return Utils.parse(
				getWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), ForumList.class);
	}

	/**
	 * Sends uid, inviteUid, type and p under keys of the same names and parses the reply as a
	 * ForumList.
	 */
	public static JSONData getMyForums(String uid, String inviteUid,
			String p, String type) {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.myforums);
		bundle.putString("uid", uid);
		bundle.putString("inviteUid", inviteUid);
		bundle.putString("type", type);
		bundle.putString("p", p);

		return Utils.parse(
				getWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), ForumList.class);
	}

	public static JSONData getFriendList() {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.bisfriends);

		return Utils.parse(
				getWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), UserList.class);
	}

	public static JSONData unfollow(String followee) {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.unfollow);
		bundle.putString("uid", followee);

		return Utils.parse(
				postWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), JSONData.class);
	}

	/**
	 * Only this call omits "mid", so the request carries just the endpoint.
	 */
	public static JSONData getInviteString() {
		Bundle params = new Bundle();
		params.putString("api", Api.invitestr);

		return Utils.parse(post(params), JSONData.class);
	}

	/**
	 * Adds the endpoint to the caller's Bundle; any other keys must already be in it.
	 */
	public static JSONData inviteFriends(Bundle params) {
		params.putString("api", Api.invitefriends);

		return Utils.parse(
				postWithMid(params, UserSession.getInstance().getCurrentUser()
						.getUid()), JSONData.class);
	}

	/**
	 * The uid argument goes under "id", not "uid"; the current user's uid travels separately as
	 * "mid".
	 */
	public static JSONData getMyFriends(String uid) {
		Bundle params = new Bundle();
		params.putString("api", Api.myfriends);
		params.putString("id", uid);

		return Utils.parse(
				getWithMid(params, UserSession.getInstance()
						.getCurrentUser().getUid()), UserList.class);
	}

	public static JSONData getMyFollows(String p) {
		Bundle params = new Bundle();
		params.putString("api", Api.myfollows);
		params.putString("p", p);

		return Utils.parse(
				getWithMid(params, UserSession.getInstance()
						.getCurrentUser().getUid()), UserList.class);
	}

	public static JSONData getMyFans(String p) {
		Bundle params = new Bundle();
		params.putString("api", Api.myfans);
		params.putString("p", p);

		return Utils.parse(
				getWithMid(params, UserSession.getInstance()
						.getCurrentUser().getUid()), UserList.class);
	}

	/**
	 * The search key is sent as "name".
	 */
	public static JSONData search(String key) {
		Bundle bundle = new Bundle();
		bundle.putString("api", Api.search);
		bundle.putString("name", key);

		return Utils.parse(
				getWithMid(bundle, UserSession.getInstance()
						.getCurrentUser().getUid()), UserList.class);
	}

	/**
	 * nums is sent whole as one "numbers" value; MessageFetchTask supplies it from
	 * ContactsOperator.
	 */
	public static JSONData uploadPhonebook(String nums) {
		Bundle params = new Bundle();
		params.putString("api", Api.phonebook);
		params.putString("numbers", nums);

		return Utils.parse(
				postWithMid(params, UserSession.getInstance().getCurrentUser()
						.getUid()), JSONData.class);

	}

	/**
	 * thirdParty is sent as-is under "thirdparty" and the reply parsed as a UserList.
	 */
	public static JSONData getThirdPartyFriends(String thirdParty) {
		Bundle params = new Bundle();
		params.putString("api", Api.thirdfriends);
		params.putString("thirdparty", thirdParty);

		return Utils.parse(
				getWithMid(params, UserSession.getInstance().getCurrentUser()
						.getUid()), UserList.class);
	}
}
