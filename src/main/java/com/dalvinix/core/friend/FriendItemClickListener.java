/*
 * Reacts to taps on rows of the fragment's friend list. A friend who has already joined opens
 * their profile screen, with the uid and the user as JSON passed as extras. Any other friend has
 * their checked flag toggled.
 */
package com.dalvinix.core.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.UserInfoActivity;
import com.dalvinix.core.adapter.FriendListHolder;
import com.dalvinix.core.model.Friend;
import com.dalvinix.core.utils.Utils;

final class FriendItemClickListener implements AdapterView.OnItemClickListener{
	final TencentFriendsFragment fragment;

	FriendItemClickListener(TencentFriendsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Friend selectFriends = fragment.adapter.getFriend(position);
		if (selectFriends.isJoined()) {
			Intent intent = new Intent(fragment.context, UserInfoActivity.class);
			intent.putExtra("userId", selectFriends.getUser().getUid());
			intent.putExtra("user", Utils.json(selectFriends.getUser()));
			SysApplication.startActivity(fragment.context, intent);
		} else {
			// The model flag is flipped first and then copied to the row checkbox, found through
			// the view's tag, so the adapter data and the visible row agree.
			selectFriends.setChecked(!selectFriends.isChecked());
			((FriendListHolder) view.getTag()).checkBox.setChecked(selectFriends.isChecked());
		}
	}

}
