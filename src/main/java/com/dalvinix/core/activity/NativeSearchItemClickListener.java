/*
 * Opens the profile of the user whose row was tapped in the search results. The keyboard is hidden
 * first so it does not stay open over the next screen.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.Utils;

final class NativeSearchItemClickListener implements OnItemClickListener {
	final NativeSearchActivity activity;
	
	NativeSearchItemClickListener(NativeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 隐藏键盘
		NativeSearchActivity.hideSoftInput(activity);

		// position indexes displayedUsers, the list currently shown, so it must be the list the
		// adapter draws from.
		User user = activity.displayedUsers.get(position);

		Intent intent = new Intent(activity.context,
				UserInfoActivity.class);
		// Passes both the uid and the whole user serialised to JSON, so the profile screen has
		// data before any reload.
		intent.putExtra("userId", user.getUid());
		intent.putExtra("user", Utils.json(user));
		activity.startActivity(intent);
	}

}
