/*
 * Click handler for EnterTelNumberActivity. When it was opened from "Findfriends" it opens
 * FindFriendsActivity flagged fromRecommend and then finishes. When mobileInfo is "unbind" it
 * starts AppInterfaceActivity and returns without finishing. In any other case it only finishes.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;

import com.dalvinix.core.SysApplication;

final class TelNumberClickListener implements View.OnClickListener {
	final EnterTelNumberActivity activity;

	TelNumberClickListener(EnterTelNumberActivity activity1) {
		super();
		this.activity = activity1;
	}

	@Override
	public final void onClick(View v) {
		if (activity.from != null && activity.from.equals("Findfriends")) {
			Intent intent = new Intent(activity.context, FindFriendsActivity.class);
			intent.putExtra("fromRecommend", true);
			activity.startActivity(intent);
		} else if (activity.mobileInfo != null && activity.mobileInfo.equals("unbind")) {
			SysApplication.startActivity(activity.context, AppInterfaceActivity.class, true);
			return;
		}
		activity.finish();
	}
}
