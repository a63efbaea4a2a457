/*
 * Runnable that sets the camera activity's captured-image view to GONE, so it is invisible and
 * takes no layout space.
 */
package com.dalvinix.core.activity;

import android.view.View;

/**
 * Hides the captured-image view.
 */
final class MeetingCameraHideRunnable implements Runnable {
    final MeetingCameraActivity activity;

    MeetingCameraHideRunnable(MeetingCameraActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.cameraImageView.setVisibility(View.GONE);
    }
}
