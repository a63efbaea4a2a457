/*
 * Callback for the already-joined hint dialog; neither the confirm nor the cancel method triggers
 * any action.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.DialogHelper;

final class MeetingInviteHintCallback implements DialogHelper.DialgBack {
    final MeetingInviteListItemClickListener listener;

    MeetingInviteHintCallback(MeetingInviteListItemClickListener listener) {
        this.listener = listener;
    }

    public final void cancelBack() {
    }

    public final void confirmBack() {
    }
}
