/*
 * Reports the autofocus result to the focus view and, when a capture is pending during preview,
 * fires the shutter and moves the activity to state 2.
 */
package com.dalvinix.core.activity;

import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;

final class MeetingCameraAutoFocusCallback implements AutoFocusCallback {
	final MeetingCameraActivity activity;

	MeetingCameraAutoFocusCallback(MeetingCameraActivity activity) {
		this.activity = activity;
	}

	public final void onAutoFocus(boolean focused, Camera camera) {
		activity.focusView.setFocusResult(focused);

		// Without a pending capture, a focus result only updates the focus view and nothing is
		// taken.
		if (activity.previewing && activity.takingPicture) {
			activity.camera.takePicture(null, null, activity.pictureCallback);
			activity.setState(2);
		}
	}
}
