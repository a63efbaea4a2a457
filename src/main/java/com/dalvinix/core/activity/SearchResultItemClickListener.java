/*
 * Opens UserInfoActivity for the tapped search result, passing the user's uid and the whole user
 * serialised as JSON.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.Utils;

final class SearchResultItemClickListener implements OnItemClickListener {
	final SearchResultActivity activity;

	SearchResultItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle bundle = new Bundle();
		// position is used directly as an index into activity.users, so the list rows and that
		// list must stay aligned one to one.
		bundle.putString("userId", activity.users.get(position).getUid());
		bundle.putString("user", Utils.json(activity.users.get(position)));
		SysApplication.startActivity(activity.context, UserInfoActivity.class, bundle);
	}
}
