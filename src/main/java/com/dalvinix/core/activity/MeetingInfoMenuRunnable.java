/*
 * Opens the broadcast menu screen for the current meeting, passing the forum serialised to JSON
 * under the key "forum"; with forum null it does nothing.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.Utils;

final class MeetingInfoMenuRunnable implements Runnable {

    final MeetingInfoActivity activity;

    MeetingInfoMenuRunnable(MeetingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.forum != null) {
            Bundle extras = new Bundle();
            extras.putString("forum", Utils.json(activity.forum));
            SysApplication.startActivity(activity.context, MeetingBroadcastMenuActivity.class, false, extras);
        }
    }

}
