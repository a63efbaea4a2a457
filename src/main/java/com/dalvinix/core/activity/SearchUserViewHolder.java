/*
 * Caches the child views of one friend row so recycled rows skip findViewById.
 */
package com.dalvinix.core.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvinix.core.view.UserHeadView;

final class SearchUserViewHolder {

	/**
	 * Invite checkbox, shown only for friends not yet joined.
	 */
	CheckBox checkBox;
	// 好友
	UserHeadView head;
	// 好友昵称
	TextView name;
	// 是否已关注
	TextView follow;
}
