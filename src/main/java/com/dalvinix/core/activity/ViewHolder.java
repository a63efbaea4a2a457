/*
 * Holds the child views of one friend chooser row, found once at inflation and stored in the row's
 * tag so getView can rebind without new lookups.
 */
package com.dalvinix.core.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalvinix.core.view.UserHeadView;

final class ViewHolder {
	UserHeadView avatarView;
	ImageView genderView;
	TextView ageView;
	TextView starView;
	TextView wishView;
	TextView nameView;
	final FriendsChooseAdapter adapter;

	ViewHolder(FriendsChooseAdapter adapter) {
		this.adapter = adapter;
	}
}
