/*
 * Opens the profile screen for the tapped follower, passing the uid and the whole User serialized
 * to JSON as extras.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.Utils;

final class FollowerItemClickListener implements AdapterView.OnItemClickListener {
	final FollowerListActvity activity;

	FollowerItemClickListener(FollowerListActvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used as an index into activity.users, the same list the refresh and
		// load-more tasks fill.
		User u = (User) this.activity.users.get(position);
		Intent intent = new Intent(this.activity.context, UserInfoActivity.class);
		intent.putExtra("userId", u.getUid());
		intent.putExtra("user", Utils.json(u));
		this.activity.startActivity(intent);
	}
}
