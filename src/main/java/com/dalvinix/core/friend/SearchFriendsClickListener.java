/*
 * Opens the user search screen when the search field is tapped, pointing it at the friend list
 * stored under the tencent_book_list key.
 */
package com.dalvinix.core.friend;

import android.content.Intent;
import android.view.View;

import com.dalvinix.core.activity.SearchUserActivity;

final class SearchFriendsClickListener implements View.OnClickListener{
	final TencentFriendsFragment fragment;

	SearchFriendsClickListener(TencentFriendsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intentMore = new Intent(fragment.context, SearchUserActivity.class);
		intentMore.putExtra("paramName", "tencent_book_list");
		intentMore.putExtra("isPhoneLinkman", false);
		// Request code 3 is the case the fragment's onActivityResult handles to recount checked
		// friends.
		fragment.startActivityForResult(intentMore, 3);
	}

}
