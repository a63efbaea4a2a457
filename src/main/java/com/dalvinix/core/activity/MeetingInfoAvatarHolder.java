/*
 * View holder that stores the avatar ImageView of one row; the avatar adapter keeps it in the
 * row's tag.
 */
package com.dalvinix.core.activity;

import android.widget.ImageView;

final class MeetingInfoAvatarHolder {
	
	final MeetingInfoAvatarAdapter adapter;
	ImageView avatar;
	
	MeetingInfoAvatarHolder(MeetingInfoAvatarAdapter adapter) {
		this.adapter = adapter;
	}
}
