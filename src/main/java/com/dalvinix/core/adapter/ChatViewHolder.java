/*
 * Holds one conversation row's views, stored as the row's tag, so MessageListAdapter can rebind a
 * recycled row without looking each view up again.
 */
package com.dalvinix.core.adapter;

import android.widget.TextView;

import com.dalvinix.core.view.ImageHeadView;
import com.dalvinix.core.view.UserHeadView;

final class ChatViewHolder {
	
	final MessageListAdapter adapter;
	ImageHeadView avatarView;
	TextView nameView;
	TextView contentView;
	TextView adminView;
	TextView applyView;
	TextView adminNameView;
	TextView sizeView;
	TextView timeView;
	UserHeadView userHeadView;
	
	ChatViewHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}
}
