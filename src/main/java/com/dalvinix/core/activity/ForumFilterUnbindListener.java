/*
 * Dialog button handler on the forum filter screen that opens EnterTelNumberActivity with a
 * "mobileInfo" extra of "unbind". The button index is ignored, and the dialog is not dismissed
 * here.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dalvinix.core.SysApplication;

final class ForumFilterUnbindListener implements android.content.DialogInterface.OnClickListener {
	final NearbyForumFilterActivity activity;

	ForumFilterUnbindListener(NearbyForumFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putString("mobileInfo", "unbind");
		SysApplication.startActivity(activity.context, EnterTelNumberActivity.class, false, bundle);
	}
}
