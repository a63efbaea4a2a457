/*
 * Animation listener whose start, repeat and end callbacks all do nothing. It stores the activity
 * it was built with, but none of the callbacks reads it.
 */
package com.dalvinix.core.activity;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {
    final IntermediarySwitchMenuActivity activity;

    EmptyAnimationListener(IntermediarySwitchMenuActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAnimationEnd(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
