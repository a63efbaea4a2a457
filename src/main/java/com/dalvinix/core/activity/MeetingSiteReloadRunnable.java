/*
 * Repeats the site search by sending message 2 to the activity's handler, the same message a
 * location fix sends.
 */
package com.dalvinix.core.activity;

final class MeetingSiteReloadRunnable implements Runnable {

    final MeetingSiteActivity activity;

    MeetingSiteReloadRunnable(MeetingSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(2);
    }
}
