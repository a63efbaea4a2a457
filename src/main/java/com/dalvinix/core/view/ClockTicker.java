/*
 * Runs one clock tick: refreshes the clock's text, then reposts itself through the clock's handler
 * so it runs again at the next whole second of uptime.
 */
package com.dalvinix.core.view;

import android.os.SystemClock;

final class ClockTicker implements Runnable {
    final TextClock clock;

    ClockTicker(TextClock clock) {
        this.clock = clock;
    }

    @Override
    public final void run() {
        clock.updateTime();
        final long now = SystemClock.uptimeMillis();
        // Rounds up to the next whole second, e.g. at uptime 4300 ms the next tick is at 4300 +
        // (1000 - 300) = 5000; at exactly 5000 it is 6000, not 5000.
        final long next = now + (1000 - now % 1000);
        clock.getHandler().postAtTime(clock.ticker, next);
    }
}
