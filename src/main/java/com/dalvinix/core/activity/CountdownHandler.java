package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.R;

final class CountdownHandler extends Handler {

    final EnterCaptchaActivity activity;

    CountdownHandler(EnterCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The countdown posts what == 0 on every tick. The button stays disabled and shows the
        // remaining seconds.
        if (msg.what == 0) {
            activity.codeButton.setEnabled(false);
            activity.codeButton.setText(activity.countdown
                    + activity.getString(R.string.str_second));
            // When the count reaches 0, the runnable is removed, the count is reset for the next
            // request, and the button is re-enabled with its send-code text.
            if (activity.countdown == 0) {
                activity.handler.removeCallbacks(activity.countdownTask);
                EnterCaptchaActivity.resetCountdown(activity);
                activity.codeButton.setEnabled(true);
                activity.codeButton
                        .setText(activity.getString(R.string.hint_send_code));
            }
        }
    }
}
