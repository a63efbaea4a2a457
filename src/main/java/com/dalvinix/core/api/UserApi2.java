/*
 * Builds request parameter bundles for user account calls (logout, login, third-party login, phone
 * verification, registration, avatar and profile changes, device token, settings and feedback) and
 * passes them to the inherited post/get helpers, parsing each reply with Utils.parse into a
 * JSONData type. Every bundle carries an "api" key taken from an Api constant. Calls that act for
 * the signed-in user read its uid from UserSession and send it as mid, so they need a session with
 * a non-null user. All request methods are static, so the singleton holds no state they depend on.
 */
package com.dalvinix.core.api;

import android.os.Bundle;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.TeamList;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.Api;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;

public final class UserApi2 extends BaseApi {

	private static UserApi2 instance = null;

	private UserApi2() {

	}

	/**
	 * Creates the instance lazily on first call, and returns the same object afterwards.
	 */
	public static UserApi2 getInstance() {
		if (instance == null) {
			instance = new UserApi2();
		}
		return instance;
	}

	/**
	 * 退出登录
	 */
	public static JSONData checkResponse(final String mid) {
		// Despite its name, sends the logout api for the given mid and parses the reply as plain
		// JSONData.
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.logout);
		parameters.putString("mid", mid);
		return Utils.parse(post(parameters), JSONData.class);
	}

	/**
	 * 第三方登录
	 */
	public static JSONData thirdLogin(final String thirdparty,
			final Bundle bundle, boolean check) {
		// Writes into the caller's bundle, so afterwards it also holds api and thirdparty. When
		// check is false, the signed-in user's uid is added as mid, so that path needs an active
		// session; when check is true, no mid is sent.
		bundle.putString("api", Api.thirdlogin);
		bundle.putString("thirdparty", thirdparty);
		if (!check) {
			bundle.putString("mid", UserSession.getInstance().getUser()
					.getUid());

		}

		return Utils.parse(post(bundle), UserList.class);
	}

	/**
	 * 登录
	 */
	public static JSONData login(final String cellphone, final String password) {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.login);
		parameters.putString("cellphone", cellphone);
		parameters.putString("password", password);
		// Goes through get rather than post, unlike register and thirdLogin.
		return Utils.parse(get(parameters), UserList.class);
	}

	/**
	 * 手机验证
	 */
	public static JSONData verifyCode(String cellphone, String verifycode) {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.verify);
		parameters.putString("cellphone", cellphone);
		parameters.putString("verifycode", verifycode);
		return Utils.parse(get(parameters), UserList.class);
	}

	/**
	 * 获取手机验证码
	 */
	public static JSONData sendVerifyCode(String cellphone, String repassword) {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.vcode);
		parameters.putString("cellphone", cellphone);
		parameters.putString("repassword", repassword);
		// Calls equals on repassword, so it must be non-null. With "1" the bundle gains the
		// signed-in user's uid; with any other value only api, cellphone and repassword are sent.
		if (repassword.equals("1")) {
			parameters.putString("uid", UserSession.getInstance()
					.getUser().getUid());
		}
		return Utils.parse(get(parameters), UserList.class);
	}

	/**
	 * 修改密码
	 */
	public static JSONData resetPassword(String password, String uid) {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.repassword);
		parameters.putString("password", password);
		parameters.putString("uid", uid);
		return Utils.parse(get(parameters), UserList.class);
	}

	/**
	 * 注册
	 */
	public static JSONData register(Bundle parameters) {
		// Uses the caller's bundle and overwrites any "api" key already in it.
		parameters.putString("api", Api.register);
		return Utils.parse(post(parameters), UserList.class);
	}

	/**
	 * 查询小组
	 */
	public static JSONData getTeam() {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.getteam);
		return Utils.parse(post(parameters), TeamList.class);
	}

	/**
	 * 修改用户头像
	 */
	public static JSONData modifyAvatar(String avatar, String avatartime) {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.modifyavatar);
		parameters.putString("avatar", avatar);
		parameters.putString("avatartime", avatartime);
		// postWithMid attaches the signed-in user's uid as mid. The avatar calls below follow the
		// same pattern.
		return Utils.parse(
				postWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), UserList.class);
	}

	/**
	 * 删除头像
	 */
	public static JSONData deleteAvatar(String avatar) {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.delavatar);
		parameters.putString("avatar", avatar);
		return Utils.parse(
				postWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), UserList.class);
	}

	/**
	 * 保存头像
	 */

	public static JSONData saveAvatar(String Filedata, String upload) {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.saveavatar);
		// The timestamp is taken from Tool.getTime at call time, whereas modifyAvatar takes
		// avatartime from its caller.
		parameters.putString("avatartime",
				String.valueOf(Tool.getTime()));
		parameters.putString("upload", upload);
		parameters.putString("Filedata", Filedata);
		return Utils.parse(
				postWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), UserList.class);
	}

	/**
	 * 修改用户信息
	 */

	public static JSONData saveUser(Bundle parameters) {
		parameters.putString("api", Api.saveuser);

		return Utils.parse(
				postWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), UserList.class);
	}

	/**
	 * 获取用户信息
	 */
	public static JSONData getUserInfo(String uid, String mtime) {
		Bundle parameters = new Bundle();
		parameters.putString("api", Api.userinfo);
		String.valueOf(Tool.getTime());
		parameters.putString("mtime", mtime);
		// uid names the user being looked up, while mid below is always the signed-in user, so the
		// two can differ.
		parameters.putString("uid", uid);
		return Utils.parse(
				postWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), UserList.class);
	}

	/**
	 * 更新设备令牌
	 */
	public static JSONData updateDeviceToken(Bundle parameters) {
		parameters.putString("api", Api.deviceToken);
		// Unlike the other mid calls here, this one goes through getWithMid.
		return Utils.parse(
				getWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), UserList.class);
	}

	/**
	 * 更新用户设置
	 */
	public static JSONData updateUserSetting(Bundle parameters) {
		parameters.putString("api", Api.usersetting);
		// Parsed as base JSONData rather than UserList, as is sendFeedback.
		return Utils.parse(
				postWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), JSONData.class);
	}

	/**
	 * app反馈
	 */
	public static JSONData sendFeedback(Bundle parameters) {
		parameters.putString("api", Api.feedback);
		return Utils.parse(
				postWithMid(parameters, UserSession.getInstance().getUser()
						.getUid()), JSONData.class);
	}

}
