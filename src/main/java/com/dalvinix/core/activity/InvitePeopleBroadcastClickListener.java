/*
 * Opens the meeting broadcast menu with the current forum serialized to JSON under the forum key.
 * It then fades the new screen in, and passes 0 so the current screen gets no exit animation.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.Utils;

final class InvitePeopleBroadcastClickListener implements android.view.View.OnClickListener {
	final InvitePeopleManageActivity activity;

	InvitePeopleBroadcastClickListener(InvitePeopleManageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("forum", Utils.json(activity.forum));
		SysApplication.startActivity(activity.context3, MeetingBroadcastMenuActivity.class, false, bundle);
		activity.overridePendingTransition(android.R.anim.fade_in, 0);
	}
}
