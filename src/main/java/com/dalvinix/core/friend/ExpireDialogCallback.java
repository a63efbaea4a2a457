/*
 * Dialog callback for an expired wish: confirming schedules WishExpireRunnable on the fragment's
 * handler after 500 ms, and cancelling does nothing.
 */
package com.dalvinix.core.friend;

import com.dalvinix.core.utils.DialogHelper.DialgBack;

final class ExpireDialogCallback implements DialgBack {
	final WishFilterLoadTask loadTask;

	ExpireDialogCallback(final WishFilterLoadTask loadTask_) {
		this.loadTask = loadTask_;
	}

	@Override
	public final void cancelBack() {
	}

	@Override
	public final void confirmBack() {
		loadTask.fragment.handler.postDelayed(new WishExpireRunnable(this),
				500);
	}

}
