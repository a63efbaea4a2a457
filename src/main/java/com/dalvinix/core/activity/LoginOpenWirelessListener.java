/*
 * Cancels the login screen dialog and opens the system wireless settings screen with an
 * ACTION_WIRELESS_SETTINGS intent started from the activity's context. The button index is
 * ignored.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginOpenWirelessListener implements android.content.DialogInterface.OnClickListener {
	final UserLoginActivity activity;

	LoginOpenWirelessListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		this.activity.context.startActivity(intent);
	}
}
