/*
 * Delayed action posted when the user confirms the expiry dialog. It opens WishChooseActivity with
 * mode "wishExpire", reaching the context through the callback, its load task and the fragment.
 */
package com.dalvinix.core.friend;

import android.os.Bundle;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.WishChooseActivity;

final class WishExpireRunnable implements Runnable {
	final ExpireDialogCallback callback;

	WishExpireRunnable(final ExpireDialogCallback callback_) {
		this.callback = callback_;
	}

	@Override
	public final void run() {
		Bundle bundle = new Bundle();
		bundle.putString("mode", "wishExpire");
		SysApplication.startActivity(callback.loadTask.fragment.context,
				WishChooseActivity.class, bundle);
	}
}
