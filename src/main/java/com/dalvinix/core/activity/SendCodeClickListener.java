/*
 * Forwards each click of the view it is attached to into EnterCaptchaActivity.requestCode, and
 * keeps no state of its own.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {
    final EnterCaptchaActivity activity;

    SendCodeClickListener(EnterCaptchaActivity enterCaptchaActivity) {
        activity = enterCaptchaActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.requestCode();
    }
}
