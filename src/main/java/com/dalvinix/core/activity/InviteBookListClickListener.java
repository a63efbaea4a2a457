/*
 * Opens the user search screen with a list name chosen from the activity's share type, marked as
 * not phone contacts, and waits for its result under request code 31.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;

/**
 * 站内好友、新浪微博好友点击listener
 *
 */
class InviteBookListClickListener implements View.OnClickListener {

	MeetingBroadcastFriendActivity activity;
	
	InviteBookListClickListener(MeetingBroadcastFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, SearchUserActivity.class);
		
		// A type with no case here adds no list name extra.
		switch (activity.type) {
			case CONTACTS:
				intent.putExtra("paramName", "phone_book_list");
				break;
			case ZNW:
				intent.putExtra("paramName", "znw_book_list");
				break;
			case SINA:
				intent.putExtra("paramName", "sina_book_list");
				break;
			case TENCENT:
				intent.putExtra("paramName", "tencent_book_list");
				break;
		}
		
		intent.putExtra("isPhoneLinkman", false);
		activity.startActivityForResult(intent, 31);
	}

}
