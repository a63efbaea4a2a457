/*
 * Singleton that keeps the logged-in user and local flags in one private SharedPreferences file
 * named user_session. The user is kept as JSON under the key user, read once in the constructor
 * and rewritten whole by storeUser after every change, which also copies its uid into
 * Constant.mid; other settings are read from the preferences on each call. Logging out clears the
 * password and the third-party grants but keeps the user, and static helpers look up other users
 * and forums in the local database.
 */
package com.dalvinix.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.NearbyFilter;
import com.dalvinix.core.model.SinaAccessInfo;
import com.dalvinix.core.model.TencentAccessInfo;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserSetting;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.Constant;
import com.dalvinix.core.utils.Tool;
import com.google.gson.Gson;

import java.util.List;

/**
 * 当前用户的会话: 登录的用户、登录 XMPP 用的密码 (第三方登录时为 "平台,令牌") 以及各项设置和标记。
 * 全部保存在 SharedPreferences 中, 应用每次启动时由 restore 读回。
 * 没有登录过时用户为一个空的 User (uid 为 "0")。
 */
public class UserSession {

	/**
	 * Replaced by restore and created lazily by getInstance; both are synchronized on the class.
	 */
	private static UserSession instance;

	private final Context context;
	private final SharedPreferences preferences;
	private final Gson gson = new Gson();
	private User user;
	/**
	 * Null until isVersionUpgrade first runs; caching the answer here keeps it stable after the
	 * stored version code is overwritten.
	 */
	private Boolean versionUpgrade;

	private UserSession(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
		User saved = read("user", User.class);
		// With nothing saved, a fresh User stands in so a fresh install still has a user object to
		// read.
		this.user = saved != null ? saved : new User();
		// Keeps Constant.mid in step with the user from the start, as storeUser does after each
		// change.
		Constant.mid = user.getUid();
	}

	/** 读回保存的会话, 应用启动时由 SysApplication 调用 */
	static synchronized void restore(Context context) {
		// Calling it again drops the old session object and rereads everything from the
		// preferences.
		instance = new UserSession(context);
	}

	public static synchronized UserSession getInstance() {
		if (instance == null) {
			// Restores from the application context if onCreate has not done so yet.
			restore(SysApplication.getContext());
		}
		return instance;
	}

	private <T> T read(String key, Class<T> type) {
		String json = preferences.getString(key, null);
		// A missing key gives null; callers replace that null with a default object.
		return json != null ? gson.fromJson(json, type) : null;
	}

	private void write(String key, Object value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value.
		preferences.edit().putString(key, gson.toJson(value)).apply();
	}

	/** 保存当前用户, 请求中的 mid 随之更新 */
	private void storeUser() {
		Constant.mid = user.getUid();
		write("user", user);
	}

	// ---------------- 登录用户 ----------------

	public User getUser() {
		return user;
	}

	public User getCurrentUser() {
		return getUser();
	}

	public String getUid() {
		return user.getUid();
	}

	public boolean isSelf(String uid) {
		// Compares with equals against the current uid; a null argument gives false.
		return user.getUid().equals(uid);
	}

	/** 登录 XMPP 用的密码 (第三方登录时为 "平台,令牌"), 未登录为 "0" */
	public String getPassword() {
		return preferences.getString("password", "0");
	}

	/** 有用户也有密码即为已登录 */
	public boolean isLoggedIn() {
		return Tool.isAliveUser(context);
	}

	/** 登录成功后保存密码和用户 */
	public void saveUser(String password, User user) {
		preferences.edit().putString("password", password).apply();
		// updateUser replaces the in-memory user with the object passed, without merging fields.
		updateUser(user);
	}

	/** 手机号登录: 手机号、密码和用户 */
	public void saveAccount(String cellphone, String password, User user) {
		// Writes the cellphone into the caller's User object before it becomes the session user.
		user.setCellphone(cellphone);
		saveUser(password, user);
	}

	/** 注册: 发送验证码时返回的 uid、密码和用户 */
	public void saveLogin(String uid, String password, User user) {
		// The uid is written into the passed User, so Constant.mid takes it when the user is
		// stored.
		user.setUid(uid);
		saveUser(password, user);
	}

	/** 第三方登录: 令牌为 "平台,令牌" */
	public void saveLoginUser(String token, User user) {
		saveUser(token, user);
	}

	/** 退出登录: 清除密码和第三方授权, 用户资料留着 (退出后还要用 uid 通知服务器) */
	void logout() {
		// All three removals go through one editor, so they are applied together.
		preferences.edit().remove("password").remove("sina_access_info").remove("tencent_access_info").apply();
	}

	/** 用服务器返回的资料替换当前用户 */
	public void updateUser(User user) {
		this.user = user;
		storeUser();
	}

	public void setUid(String uid) {
		// Each setter below changes one field and then rewrites the whole user JSON.
		user.setUid(uid);
		storeUser();
	}

	public void setCellphone(String cellphone) {
		user.setCellphone(cellphone);
		storeUser();
	}

	public void setName(String name) {
		user.setName(name);
		storeUser();
	}

	public void setGender(String gender) {
		user.setGender(gender);
		storeUser();
	}

	public void setBirthday(String birthday) {
		user.setBirthday(birthday);
		storeUser();
	}

	public void setSchool(String school) {
		user.setSchool(school);
		storeUser();
	}

	public void setSign(String sign) {
		user.setSign(sign);
		storeUser();
	}

	public void setAvatar(String avatar) {
		user.setAvatar(avatar);
		storeUser();
	}

	public void setAvatarTime(String avatarTime) {
		user.setAvatartime(avatarTime);
		storeUser();
	}

	public void setFollowCount(int followCount) {
		user.setFollowCount(followCount);
		storeUser();
	}

	public void setFanCount(int fanCount) {
		user.setFanCount(fanCount);
		storeUser();
	}

	public void setPhotos(List<String> photos) {
		user.setPhotos(photos);
		storeUser();
	}

	public void setWishes(List<Wish> wishes) {
		user.setWishList(wishes);
		storeUser();
	}

	public boolean hasWishes() {
		List<Wish> wishes = user.getWishList();
		// A null list and an empty list both count as having no wishes.
		return wishes != null && !wishes.isEmpty();
	}

	public void saveSetting(UserSetting setting) {
		user.setSetting(setting);
		storeUser();
	}

	// ---------------- 本地缓存中的用户和活动 ----------------

	/** 本地缓存中的用户, 没有时为 null */
	public static User getUser(String uid) {
		// Static and separate from the instance getUser(): it reads the local user cache, not the
		// session.
		return UserDbOperator.getInstance().getUser(uid);
	}

	/** 本地缓存中的活动, 没有时为 null */
	public static Forum getForum(String forumId) {
		return ForumDBOperator.getInstance().getForumById(forumId);
	}

	/**
	 * 关系变化后通知联系人页面: 6 关注, 7 粉丝, 9 圈子朋友, 12 参加的活动; 其他类型没有页面需要刷新。
	 */
	public void notifyRelationChanged(int updateType) {
		String action = null;
		// Example: 7 sends the follower-changed action; 8 leaves action null and nothing is
		// broadcast.
		switch (updateType) {
		case 6:
			action = "android.intent.action.USER_FOLLOW_CHANGED_ACTION";
			break;
		case 7:
			action = "android.intent.action.USER_FOLLOWER_CHANGED_ACTION";
			break;
		case 9:
			action = "android.intent.action.USER_FRIENDSTER_CHANGED_ACTION";
			break;
		case 12:
			action = "android.intent.action.FORUM_RELATION_CHANGED_ACTION";
			break;
		}
		if (action != null) {
			BroadCastUtils.sendBroadCast(context, action);
		}
	}

	// ---------------- 绑定 ----------------

	public boolean isPhoneBound() {
		return !Tool.isEmpty(user.getCellphone());
	}

	public boolean isSinaBound() {
		return !Tool.isEmpty(user.getThirdparty().getSina());
	}

	public boolean isTencentBound() {
		return !Tool.isEmpty(user.getThirdparty().getTencent());
	}

	/** 圈子朋友: 绑定了手机、新浪微博或腾讯微博之一 */
	public boolean isBound() {
		// Short-circuits: a bound phone answers true without checking the third-party accounts.
		return isPhoneBound() || isSinaBound() || isTencentBound();
	}

	public SinaAccessInfo getSinaAccessInfo() {
		SinaAccessInfo info = read("sina_access_info", SinaAccessInfo.class);
		// Without a saved grant an empty info object is returned, never null; the same holds for
		// the other grant below.
		return info != null ? info : new SinaAccessInfo();
	}

	public void saveSinaAccessInfo(SinaAccessInfo info) {
		write("sina_access_info", info);
	}

	public TencentAccessInfo getTencentAccessInfo() {
		TencentAccessInfo info = read("tencent_access_info", TencentAccessInfo.class);
		return info != null ? info : new TencentAccessInfo();
	}

	public void saveTencentAccessInfo(TencentAccessInfo info) {
		write("tencent_access_info", info);
	}

	// ---------------- 位置和附近的过滤条件 ----------------

	/** 最近一次定位, "经度,纬度", 没有时为 "0" */
	public String getLocation() {
		return preferences.getString("location", "0");
	}

	public void setLocation(String location) {
		preferences.edit().putString("location", location).apply();
	}

	public NearbyFilter getPrimaryFilter() {
		NearbyFilter filter = read("primary_filter", NearbyFilter.class);
		// Both filters default to a fresh NearbyFilter when nothing was saved.
		return filter != null ? filter : new NearbyFilter();
	}

	public void savePrimaryFilter(NearbyFilter filter) {
		write("primary_filter", filter);
	}

	public NearbyFilter getSecondaryFilter() {
		NearbyFilter filter = read("secondary_filter", NearbyFilter.class);
		return filter != null ? filter : new NearbyFilter();
	}

	public void saveSecondaryFilter(NearbyFilter filter) {
		write("secondary_filter", filter);
	}

	// ---------------- 标记 ----------------

	public void setFirstLaunch(boolean firstLaunch) {
		preferences.edit().putBoolean("first_launch", firstLaunch).apply();
	}

	/**
	 * 新安装或升级后的这次运行为 true: 保存的版本号低于当前版本号。第一次读时记下当前版本号,
	 * 同一次运行中结果不变。
	 */
	public boolean isVersionUpgrade() {
		if (versionUpgrade == null) {
			int versionCode = SysApplication.getVersionCode();
			// Example: stored 0 on a first run and current 12 gives true; the next run reads 12
			// and gives false. A build whose code is lower than the stored one also gives false.
			versionUpgrade = preferences.getInt("version_code", 0) < versionCode;
			// Written only on the first call; later calls return the cached answer without
			// touching the preferences.
			preferences.edit().putInt("version_code", versionCode).apply();
		}
		return versionUpgrade;
	}

	public boolean isLandscapeTipShown() {
		return preferences.getBoolean("landscape_tip_shown", false);
	}

	public void setLandscapeTipShown(boolean shown) {
		preferences.edit().putBoolean("landscape_tip_shown", shown).apply();
	}

	public boolean isPortraitTipShown() {
		return preferences.getBoolean("portrait_tip_shown", false);
	}

	public void setPortraitTipShown(boolean shown) {
		preferences.edit().putBoolean("portrait_tip_shown", shown).apply();
	}

	public boolean isFriendCircleGreeted() {
		return preferences.getBoolean("friend_circle_greeted", false);
	}

	public void markFriendCircleGreeted() {
		preferences.edit().putBoolean("friend_circle_greeted", true).apply();
	}

	/** 分享提示: 计数从 1 开始, 每拒绝一次加 1, 所以拒绝过后不再提示 */
	public int getSharePromptCount() {
		// The default of 1 applies until setSharePromptCount is first called.
		return preferences.getInt("share_prompt_count", 1);
	}

	public void setSharePromptCount(int count) {
		preferences.edit().putInt("share_prompt_count", count).apply();
	}

	/** 为 1 时总是提示分享; 应用中没有设置它的地方, 一直为 0 */
	public int getSharePromptFlag() {
		return preferences.getInt("share_prompt_flag", 0);
	}

	public int getWishEditCount() {
		// Starts at 0 when nothing was saved.
		return preferences.getInt("wish_edit_count", 0);
	}

	public void setWishEditCount(int count) {
		preferences.edit().putInt("wish_edit_count", count).apply();
	}

	/** 上次同步意向数据的时间 (毫秒), 没有同步过为 0 */
	public long getLastWishSyncTime() {
		return preferences.getLong("last_wish_sync_time", 0L);
	}

	public void setLastWishSyncTime(long time) {
		preferences.edit().putLong("last_wish_sync_time", time).apply();
	}

	/** 缓存的意向图片列表 (JSON), 没有时为 "0" */
	public String getWishPicJson() {
		return preferences.getString("wish_pics", "0");
	}

	public void saveWishPics(String json) {
		// Stores the JSON string as given, without parsing it.
		preferences.edit().putString("wish_pics", json).apply();
	}
}
