/*
 * Confirm handler for a WishChooseActivity dialog: it broadcasts the wish-changed action and then
 * backs out of the activity, the same steps AddWishConfirmCallback takes, while cancelling leaves
 * the screen as it is.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.DialogHelper;

final class WishChooseExitCallback implements DialogHelper.DialgBack {
    final WishChooseActivity activity;

    WishChooseExitCallback(WishChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void confirmBack() {
        BroadCastUtils.sendBroadCast(this.activity.context,
                "android.intent.action.WISH_CHANGED_ACTION");
        this.activity.onBackPressed();
    }

    @Override
    public final void cancelBack() {
    }
}
