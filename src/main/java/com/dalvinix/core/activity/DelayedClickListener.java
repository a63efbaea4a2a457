/*
 * Click handler that starts the activity's menu animation on the clicked view, then posts an
 * InviteShareRunnable built from this listener to run 200 ms later, after the animation has begun.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.view.View;

final class DelayedClickListener implements View.OnClickListener {
    final IntermediarySwitchMenuActivity activity;
    final String url;

    DelayedClickListener(IntermediarySwitchMenuActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * The byte argument is ignored. This overload only delegates to the two-argument constructor.
     */
    DelayedClickListener(IntermediarySwitchMenuActivity activity, String url, byte unused) {
        this(activity, url);
    }

    @Override
    public final void onClick(final View v) {

        activity.startMenuAnimation(v);

        new Handler().postDelayed(new InviteShareRunnable(this), 200L);

    }
}
