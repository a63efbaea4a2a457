// Part of the stand-in replacement for the maker's HTTP API, run on this machine (see the README).
package com.dalvinix.stubs.api;

import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserSetting;
import com.dalvinix.core.utils.Tool;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the API server replacement: sign-up by phone with a verification code (printed to
 * stdout, the stand-in for the SMS), login, the XMPP login check, password reset, third-party
 * login and bind, profile and settings edits, avatar and photo upload.
 */
final class Accounts {

	private final Users users;
	private final Files files;
	private final Wishes wishes;
	private final Random random = new SecureRandom();
	/** uid to the password hash the app sends. */
	private final Map<String, String> passwords = new HashMap<String, String>();
	/** phone to the code last sent to it. */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** phone to the uid its sign-up code answered, which the account gets on register. */
	private final Map<String, String> reserved = new HashMap<String, String>();
	/** Accounts whose phone code was checked, allowed one password reset. */
	private final Set<String> verified = new HashSet<String>();
	/** uid to the "party,accesstoken" keys of its third-party logins, which the app logs in to XMPP with. */
	private final Map<String, Set<String>> thirdKeys = new HashMap<String, Set<String>>();

	Accounts(Users users, Files files, Wishes wishes) {
		this.users = users;
		this.files = files;
		this.wishes = wishes;
		// the admin (uid 1, Config.ADMIN_ACCOUNTS): phone dalvinix.admin.phone, password dalvinix.admin.password
		User admin = users.create("1");
		admin.setCellphone(System.getProperty("dalvinix.admin.phone", "13800000001"));
		admin.getThirdparty().setCellphone(admin.getCellphone());
		passwords.put("1", Tool.md5(System.getProperty("dalvinix.admin.password", "admin123")));
	}

	private JSONData self(String message, User user) {
		return Reply.ok(message, users.view(user, user.getUid()));
	}

	private boolean codeMatches(Request request) {
		String code = codes.get(request.get("cellphone"));
		return code != null && code.equals(request.get("verifycode"));
	}

	/**
	 * vcode: sends a code; repassword 1 for a registered phone (password reset), else a new one.
	 * Answers the uid of the account the phone has or, for a new phone, will get.
	 */
	JSONData sendCode(Request request) {
		String phone = request.get("cellphone");
		if (!phone.matches("1\\d{10}")) {
			return Reply.error(Reply.BAD_PHONE, "手机号格式不正确");
		}
		User owner = users.byPhone(phone);
		if ("1".equals(request.get("repassword")) && owner == null) {
			return Reply.error(Reply.PHONE_TAKEN, "该手机号未注册");
		} else if (!"1".equals(request.get("repassword")) && owner != null) {
			return Reply.error(Reply.PHONE_TAKEN, "该手机号已注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[SMS] " + phone + " 验证码 " + code);
		if (owner == null && !reserved.containsKey(phone)) {
			reserved.put(phone, users.newUid());
		}
		User id = new User();
		id.setUid(owner != null ? owner.getUid() : reserved.get(phone));
		return Reply.ok("验证码已发送", id);
	}

	/** verify: checks the code of a registered phone, which allows one password reset. */
	JSONData verify(Request request) {
		if (!codeMatches(request)) {
			return Reply.error(Reply.WRONG_CODE, "验证码错误");
		}
		User user = users.byPhone(request.get("cellphone"));
		if (user == null) {
			return Reply.error(Reply.PHONE_UNKNOWN, "该手机号未注册");
		}
		codes.remove(user.getCellphone());
		verified.add(user.getUid());
		return self("验证成功", user);
	}

	/** register: a new account, or with mid the phone bound to that (third-party) account. */
	JSONData register(Request request) {
		String phone = request.get("cellphone");
		if (!codeMatches(request)) {
			return Reply.error(Reply.WRONG_CODE, "验证码错误");
		}
		User binder = users.caller(request);
		User owner = users.byPhone(phone);
		if (owner != null && owner != binder) {
			return Reply.error(Reply.PHONE_TAKEN, "该手机号已注册");
		}
		codes.remove(phone);
		User user = binder != null ? binder : users.create(reserved.remove(phone));
		user.setCellphone(phone);
		user.getThirdparty().setCellphone(phone);
		Users.touch(user);
		passwords.put(user.getUid(), request.get("password"));
		return self("注册成功", user);
	}

	/**
	 * login: by cellphone and password hash; or, from the XMPP server's plug-in, by uid and the
	 * password hash or third-party key that the app logs in to XMPP with.
	 */
	JSONData login(Request request) {
		String password = request.get("password");
		if (!request.get("uid").isEmpty()) {
			String uid = request.get("uid");
			boolean ok = password.equals(passwords.get(uid))
					|| thirdKeys.containsKey(uid) && thirdKeys.get(uid).contains(password);
			return ok ? Reply.ok("") : Reply.error(Reply.WRONG_LOGIN, "用户名或密码错误");
		}
		User user = users.byPhone(request.get("cellphone"));
		if (user == null || !password.equals(passwords.get(user.getUid()))) {
			return Reply.error(Reply.WRONG_LOGIN, "手机号或密码错误");
		}
		users.notices.upgrade(user.getUid());
		return self("登录成功", user);
	}

	/** repassword: a new password, once the account's phone code was checked. */
	JSONData resetPassword(Request request) {
		User user = users.get(request.get("uid"));
		if (user == null || !verified.remove(user.getUid())) {
			return Reply.error(Reply.NOT_VERIFIED, "请先验证手机号");
		}
		passwords.put(user.getUid(), request.get("password"));
		return self("密码修改成功", user);
	}

	/**
	 * thirdlogin: logs in (creating the account on first use) or, with mid, binds the third-party
	 * account; an account without a phone answers 12011 so the app asks for one.
	 */
	JSONData thirdLogin(Request request) {
		String party = request.get("thirdparty");
		String openid = request.get("openid");
		if (!party.equals("sina") && !party.equals("tencent") || openid.isEmpty()) {
			return Reply.error(Reply.WRONG_LOGIN, "第三方账号信息不全");
		}
		User bound = null;
		for (User user : users.all()) {
			if (openid.equals(party.equals("sina") ? user.getThirdparty().getSina() : user.getThirdparty().getTencent())) {
				bound = user;
			}
		}
		User user = bound;
		if (!request.get("mid").isEmpty()) {
			user = users.caller(request);
			if (user == null) {
				return Users.noUser();
			} else if (bound != null && bound != user) {
				return Reply.error(Reply.WRONG_LOGIN, "该账号已绑定其他用户");
			}
		} else if (user == null) {
			user = users.create(users.newUid());
			user.setOpenparty(party);
			user.setOpenid(openid);
			user.setLogintype(party);
		}
		if (party.equals("sina")) {
			user.getThirdparty().setSina(openid);
		} else {
			user.getThirdparty().setTencent(openid);
		}
		if (!thirdKeys.containsKey(user.getUid())) {
			thirdKeys.put(user.getUid(), new HashSet<String>());
		}
		thirdKeys.get(user.getUid()).add(party + "," + request.get("accesstoken"));
		if (!request.get("mid").isEmpty()) {
			return self("绑定成功", user);
		}
		users.notices.upgrade(user.getUid());
		JSONData reply = self("登录成功", user);
		if ("0".equals(user.getCellphone())) {
			reply.setCode(Reply.NO_PHONE);
			reply.setMessage("请绑定手机号");
		}
		return reply;
	}

	/** saveuser: the profile fields sent (an empty name is refused); wishIds picks the user's wishes. */
	JSONData saveUser(Request request) {
		User user = users.caller(request);
		if (user == null) {
			return Users.noUser();
		}
		Map<String, String> p = request.params;
		if (p.containsKey("name") && p.get("name").trim().isEmpty()) {
			return Reply.error(Reply.EMPTY_NAME, "昵称不能为空");
		}
		if (p.containsKey("name")) user.setName(p.get("name"));
		if (p.containsKey("school")) user.setSchool(p.get("school"));
		if (p.containsKey("birthday")) user.setBirthday(p.get("birthday"));
		if (p.containsKey("signature")) user.setSign(p.get("signature"));
		if (p.containsKey("gender")) user.setGender(p.get("gender"));
		if (p.containsKey("location")) user.setLocation(p.get("location"));
		if (p.containsKey("feel")) user.setFeel(Integer.parseInt(p.get("feel")));
		if (p.containsKey("wishIds")) user.setWishList(wishes.byIds(p.get("wishIds")));
		if (p.containsKey("avatarUrl")) {
			fetchAvatar(user, p.get("avatarUrl"), request.get("avatartime", Users.now()));
		}
		Users.touch(user);
		if (p.containsKey("wishIds")) {
			users.notices.remind(user);
		}
		return self("保存成功", user);
	}

	/**
	 * The third-party avatar, fetched from its address (which the app URL-encodes once more than
	 * the form does); left as it was when that fails.
	 */
	private void fetchAvatar(User user, String address, String avatartime) {
		try {
			URLConnection connection = new URL(URLDecoder.decode(address, "UTF-8")).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			InputStream in = connection.getInputStream();
			try {
				addPhoto(user, Request.readAll(in), avatartime);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			System.out.println("avatar " + address + " not fetched: " + e);
		}
	}

	/** usersetting: the notice switches, sent as true/false or 1/0. */
	JSONData saveSetting(Request request) {
		User user = users.caller(request);
		if (user == null) {
			return Users.noUser();
		}
		UserSetting setting = user.getSetting();
		Map<String, String> p = request.params;
		if (p.containsKey("recommendOn")) setting.setRecommendOn(on(p.get("recommendOn")));
		if (p.containsKey("newfriendOn")) setting.setNewfriendOn(on(p.get("newfriendOn")));
		if (p.containsKey("matchOn")) setting.setMatchOn(on(p.get("matchOn")));
		if (p.containsKey("forumapplyOn")) setting.setForumapplyOn(on(p.get("forumapplyOn")));
		if (p.containsKey("relationOn")) setting.setRelationOn(on(p.get("relationOn")));
		Users.touch(user);
		return Reply.ok("设置成功");
	}

	static boolean on(String value) {
		return "1".equals(value) || "true".equals(value);
	}

	/** saveavatar: an uploaded photo (Filedata) that becomes the avatar and the album's first. */
	JSONData saveAvatar(Request request) {
		User user = users.caller(request);
		if (user == null) {
			return Users.noUser();
		}
		Request.Upload upload = request.files.get("Filedata");
		if (upload == null) {
			return Reply.error(Reply.NO_FILE, "没有收到图片");
		}
		addPhoto(user, upload.bytes, request.get("avatartime", Users.now()));
		return self("上传成功", user);
	}

	private void addPhoto(User user, byte[] bytes, String avatartime) {
		String name = System.currentTimeMillis() + ".jpg";
		files.put(Files.userPhoto(user.getUid(), name), bytes);
		user.getPhotos().add(0, name);
		setAvatar(user, name, avatartime);
	}

	private void setAvatar(User user, String name, String avatartime) {
		user.setAvatar(name);
		user.setAvatartime(avatartime);
		Users.touch(user);
		if (name.equals("0")) {
			files.remove(Files.smallAvatar(user.getUid()));
		} else {
			files.put(Files.smallAvatar(user.getUid()), files.get(Files.userPhoto(user.getUid(), name)));
		}
	}

	/** modifyavatar: one of the user's photos becomes the avatar. */
	JSONData modifyAvatar(Request request) {
		User user = users.caller(request);
		if (user == null) {
			return Users.noUser();
		}
		String name = request.get("avatar");
		if (!user.getPhotos().contains(name)) {
			return Reply.error(Reply.NO_FILE, "照片不存在");
		}
		setAvatar(user, name, request.get("avatartime", Users.now()));
		return self("设置成功", user);
	}

	/** delavatar: removes a photo; removing the avatar makes the next photo the avatar. */
	JSONData deleteAvatar(Request request) {
		User user = users.caller(request);
		if (user == null) {
			return Users.noUser();
		}
		String name = request.get("avatar");
		List<String> photos = user.getPhotos();
		if (!photos.remove(name)) {
			return Reply.error(Reply.NO_FILE, "照片不存在");
		}
		files.remove(Files.userPhoto(user.getUid(), name));
		if (name.equals(user.getAvatar())) {
			setAvatar(user, photos.isEmpty() ? "0" : photos.get(0), Users.now());
		}
		Users.touch(user);
		return self("删除成功", user);
	}
}
