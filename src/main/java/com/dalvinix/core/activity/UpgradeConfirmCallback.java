package com.dalvinix.core.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dalvinix.core.model.im.SystemUpgradeMessage;
import com.dalvinix.core.utils.DialogHelper.DialgBack;
import com.dalvinix.core.utils.LogUtils;

/**
 * Confirm opens the new version's download address; cancel leaves it. The message is marked read
 * by the caller either way.
 */
final class UpgradeConfirmCallback implements DialgBack {
	final AppInterfaceActivity activity;
	final SystemUpgradeMessage upgradeMessage;

	UpgradeConfirmCallback(AppInterfaceActivity activity, SystemUpgradeMessage upgradeMessage) {
		this.activity = activity;
		this.upgradeMessage = upgradeMessage;
	}

	@Override
	public void cancelBack() {
	}

	@Override
	public void confirmBack() {
		// The message's path is the address opened, as it stands.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeMessage.getPath()));
		try {
			// When no installed app can open the address, the error is only logged.
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Logged under the activity's class name.
			LogUtils.e(activity.className, e);
		}
	}
}
