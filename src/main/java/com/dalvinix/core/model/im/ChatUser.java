/*
 * Holds what is shown for a chat participant: uid, name, avatar update time and rank, all as
 * strings that default to "0".
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.model.common.User;

public class ChatUser {

	private String uid = "0";
	private String name = "0";// 昵称
	private String avatartime = "0";// 头像文件更新时间

	private String rank = "0";// 等级

	/**
	 * Leaves every field at its "0" default.
	 */
	public ChatUser() {

	}

	/**
	 * Copies uid, name and avatartime from the User; rank is not copied and stays "0".
	 */
	public ChatUser(User user) {
		uid = user.getUid();
		name = user.getName();
		avatartime = user.getAvatartime();
	}

	public ChatUser(String uid, String name, String avatartime) {
		this.uid = uid;
		this.name = name;
		this.avatartime = avatartime;
	}

	public String getAvatartime() {
		return avatartime;
	}

	public String getName() {
		return name;
	}

	public String getRank() {
		return rank;
	}

	public String getUid() {
		return uid;
	}

	public void setAvatartime(String avatartime) {
		this.avatartime = avatartime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
