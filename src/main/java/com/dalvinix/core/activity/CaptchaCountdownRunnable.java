/*
 * Ticks the captcha activity's countdown down once a second on whichever thread runs it. It sends
 * handler message 0 before each tick, so starting at 2 it sends at 2, 1 and 0, then stops with
 * countdown at -1.
 */
package com.dalvinix.core.activity;

final class CaptchaCountdownRunnable implements Runnable {
    final EnterCaptchaActivity activity;

    CaptchaCountdownRunnable(final EnterCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.counting = true;
        // Any other code that clears counting also ends the loop, after the current sleep.
        while (this.activity.counting) {
            try {
                this.activity.handler.sendEmptyMessage(0);
                if (this.activity.countdown == 0) {
                    this.activity.counting = false;
                }
                Thread.sleep(1000);
                this.activity.countdown--;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
