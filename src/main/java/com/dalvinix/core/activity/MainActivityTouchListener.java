/*
 * Touch listener for a main-screen view that reports each event as consumed.
 */
package com.dalvinix.core.activity;

import android.view.MotionEvent;
import android.view.View;

final class MainActivityTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    MainActivityTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Consume every touch event
        return true;
    }

}
