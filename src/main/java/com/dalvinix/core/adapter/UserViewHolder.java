/*
 * Caches the views of one user row so UserListAdapter can rebind a recycled row from its tag
 * instead of looking each view up again.
 */
package com.dalvinix.core.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.view.UserHeadView;

final class UserViewHolder {
	
	final UserListAdapter adapter;
	UserHeadView headView;
	TextView nameView;
	LinearLayout genderAgeLayout;
	ImageView genderIcon;
	TextView ageView;
	TextView distanceView;
	TextView timeView;
	TextView relationView;
	TextView wishView;

	UserViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}
}
