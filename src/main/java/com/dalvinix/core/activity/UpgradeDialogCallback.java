package com.dalvinix.core.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dalvinix.core.utils.DialogHelper.DialgBack;
import com.dalvinix.core.utils.LogUtils;

/**
 * Confirm opens the new version's download address from the settings page's upgrade notice;
 * cancel leaves it.
 */
final class UpgradeDialogCallback implements DialgBack {
	final SystemSetActivity activity;

	UpgradeDialogCallback(SystemSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancelBack() {
	}

	@Override
	public void confirmBack() {
		// The activity's upgradeMessage is read when confirm is pressed, not when this callback is
		// built.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.upgradeMessage.getPath()));
		try {
			// When no app can open the address, the error is only logged.
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtils.e(activity.className, e);
		}
	}
}
