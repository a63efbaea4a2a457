package com.dalvinix.core.activity;

/**
 * Hides the captured-image view; 8 is View.GONE.
 */
final class MeetingCameraHideRunnable implements Runnable {
    final MeetingCameraActivity activity;

    MeetingCameraHideRunnable(MeetingCameraActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.cameraImageView.setVisibility(8);
    }
}
