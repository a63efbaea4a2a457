package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Utils;

/**
 * Opens a member's profile when allowed and warns about anonymous members.
 */
final class InvitePeopleItemClickListener implements AdapterView.OnItemClickListener {
	final InvitePeopleManageActivity activity;

	InvitePeopleItemClickListener(InvitePeopleManageActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		// With no members loaded the tap is ignored, so position is never read from an empty list.
		if (!activity.members.isEmpty()) {
			// For a joined viewer every member opens; otherwise only when not changing members and
			// the member did not join privately.
			if (InvitePeopleManageActivity.hasJoined(activity) || !activity.membersChanged && !((User) activity.members.get(position)).isPrivateJoin()) {
				Intent intent = new Intent(activity.context3, UserInfoActivity.class);
				intent.putExtra("userId", activity.memberAdapter.getUser(
						position).getUid());
				intent.putExtra("user", Utils.json(activity.members.get(position)));
				activity.startActivity(intent);
			}
			// A viewer who has not joined only gets this toast for a private member.
			if (((User) activity.members.get(position)).isPrivateJoin()
					&& !InvitePeopleManageActivity.hasJoined(activity)) {
				ToastUtils.show(activity.context3, "该成员是匿名参与！");
			}
		}
	}
}
