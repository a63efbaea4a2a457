package com.dalvinix.core.activity;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.DialogHelper;

/**
 * Both answers to the share prompt confirm the wishes; only cancel raises the prompt count, and
 * only confirm opens the share screen first.
 */
final class ShareConfirmCallback implements DialogHelper.DialgBack {
    final WishChooseClickListener parent;

    ShareConfirmCallback(WishChooseClickListener paramActivity) {
        this.parent = paramActivity;
    }

    @Override
    public final void cancelBack() {
        UserSession.getInstance().setSharePromptCount(1 + UserSession.getInstance().getSharePromptCount());
        WishChooseActivity.saveWishes(this.parent.activity);
    }

    @Override
    public final void confirmBack() {
        SysApplication.startActivity(this.parent.activity.context, FeelShareActivity.class);
        WishChooseActivity.saveWishes(this.parent.activity);
    }
}
