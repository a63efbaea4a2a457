/*
 * Caches the views of one friends list row, covering both the fixed-entry layout and the user
 * layout, so FriendsListAdapter can rebind a recycled row from its tag.
 */
package com.dalvinix.core.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.view.ImageHeadView;
import com.dalvinix.core.view.UserHeadView;

final class FriendsViewHolder {
	final FriendsListAdapter adapter;
	ImageHeadView headView;
	UserHeadView userHeadView;
	TextView nameView;
	TextView letterView;
	View divider;
	TextView newCountView;
	LinearLayout genderAgeLayout;
	ImageView genderIcon;
	TextView ageView;
	TextView relationView;
	LinearLayout detailLayout;
	
	FriendsViewHolder(FriendsListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
