/*
 * Callback for a confirm/cancel dialog raised from the meeting info checked listener, reaching the
 * activity through panel.activity. Confirm opens the supplement screen with the forum JSON and two
 * true flags, but only when a forum is loaded. Cancel unchecks visibleSwitch.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Utils;

final class MeetingSupplementDialogCallback implements DialogHelper.DialgBack {

    final MeetingInfoCheckedListener panel;

    MeetingSupplementDialogCallback(MeetingInfoCheckedListener panel) {
        this.panel = panel;
    }

    @Override
    public void confirmBack() {
        if (panel.activity.forum != null) {
            Bundle extras = new Bundle();
            extras.putString("forum", Utils.json(panel.activity.forum));
            extras.putBoolean("forum_info_tag", true);
            extras.putBoolean("forum_visibility", true);
            SysApplication.startActivity(panel.activity.context, MeetingSupplementActivity.class, extras);
        }
    }

    @Override
    public void cancelBack() {
        panel.activity.visibleSwitch.setChecked(false);
    }

}
