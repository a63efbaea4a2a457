/*
 * Once a sync finishes, reloads WishCache from its document and then broadcasts the wish update
 * action through the activity it was given.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.media.SyncCallback;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.utils.BroadCastUtils;

final class WishUpdateCallback implements SyncCallback {
	final AppInterfaceActivity activity;

	WishUpdateCallback(AppInterfaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinished() {
		WishCache.getInstance().loadWishesFromDocument();
		BroadCastUtils.sendBroadCast(activity, "android.intent.action.WISH_UPDATE_ACTION");
	}
}
