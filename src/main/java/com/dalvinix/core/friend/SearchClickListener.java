/*
 * Click handler for the search button. It copies the input text into the fragment's keyword, then
 * shows a prompt for empty input or a no-network message when offline, and otherwise starts the
 * search. Only the empty string is rejected, so input made only of spaces is still searched.
 */
package com.dalvinix.core.friend;

import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.ToastUtils;

final class SearchClickListener implements View.OnClickListener {

	final FindFriendFragment owner;

	SearchClickListener(FindFriendFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.keyword = owner.searchInput.getText().toString();
		if (owner.keyword.equals("")) {
			ToastUtils.show(owner.context, "请输入搜索用户名");
		} else {
			if (DeviceInfoUtils.isConnect(owner.context)) {
				owner.searchUser(owner.keyword);
			} else {
				ToastUtils.show(
						owner.context,
						owner.context.getResources().getString(
								R.string.net_none));
			}
		}
	}
}
