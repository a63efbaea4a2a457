/*
 * Closes EnterCaptchaActivity by calling its finish on every click; it keeps only the activity
 * reference passed in.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final EnterCaptchaActivity activity;

    CancelClickListener(EnterCaptchaActivity enterCaptchaActivity) {
        activity = enterCaptchaActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
