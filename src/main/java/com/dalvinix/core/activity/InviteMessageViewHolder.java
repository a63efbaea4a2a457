/*
 * Holds the views of one invite row, so the adapter finds them once at inflation and reuses them
 * through the row's tag.
 */
package com.dalvinix.core.activity;

import android.widget.TextView;

import com.dalvinix.core.view.UserHeadView;

final class InviteMessageViewHolder {

	UserHeadView headView;
	TextView nameView;
	TextView otherNameView;
	TextView wishView;
	TextView statusView;
	TextView timeView;
	final InviteMessageAdapter adapter;

	InviteMessageViewHolder(InviteMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
