/*
 * Handler that finishes the activity on a message whose what is 0 and ignores every other code.
 * The default constructor binds it to the creating thread's looper.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler {
    final IntermediarySwitchMenuActivity activity;

    FinishHandler(IntermediarySwitchMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message _msg) {
        switch (_msg.what) {
            case 0:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
