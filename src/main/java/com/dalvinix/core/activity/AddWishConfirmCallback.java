/*
 * Confirm handler for a dialog raised by WishChooseClickListener: it broadcasts the wish-changed
 * action and then backs out of the owning activity, while cancel leaves the screen open.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.DialogHelper;

final class AddWishConfirmCallback implements DialogHelper.DialgBack {
    final WishChooseClickListener parent;

    AddWishConfirmCallback(WishChooseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void confirmBack() {
        BroadCastUtils.sendBroadCast(parent.activity.context,
                "android.intent.action.WISH_CHANGED_ACTION");
        parent.activity.onBackPressed();
    }

    @Override
    public final void cancelBack() {
    }
}
