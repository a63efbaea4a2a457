/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and none pass through to handlers beneath.
 */
package com.dalvinix.core.activity;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final UserInfoActivity activity;

    ConsumeTouchListener(UserInfoActivity paramUserInfoActivity) {
        this.activity = paramUserInfoActivity;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return true;
    }
}
