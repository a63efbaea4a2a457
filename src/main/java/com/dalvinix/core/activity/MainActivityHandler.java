/*
 * Main-thread handler that records network availability. A message with code 1 sets
 * networkAvailable to true, which the auto-login task polls; other codes are ignored.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

final class MainActivityHandler extends Handler {

    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.networkAvailable = true;
        }
    }

}
