/*
 * Per-row cache of the views found in an invite list item, stored as the row's tag so that
 * recycled rows skip findViewById; it also keeps the adapter that created it.
 */
package com.dalvinix.core.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.view.UserHeadView;

/**
 * view holder.
 */
class InvitePeopleViewHolder {

	UserHeadView headView;
	ImageView genderIcon;
	TextView nameText;
	TextView ageText;
	TextView kickingStatusText;
	TextView relationText;
	LinearLayout genderAgeView;
	
	final InvitePeopleAdapter adapter;
	
	InvitePeopleViewHolder(InvitePeopleAdapter adapter) {
		this.adapter = adapter;
	}

}
