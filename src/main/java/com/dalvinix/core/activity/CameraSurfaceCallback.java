/*
 * Ties the activity's camera to the preview surface's life. When the surface is created, the
 * camera is opened with the activity's camera id and set to continuous autofocus. When the surface
 * is destroyed, the camera is stopped and released.
 */
package com.dalvinix.core.activity;

import android.view.SurfaceHolder;

import com.dalvinix.core.utils.LogUtils;

/**
 * Surface listener.
 */
class CameraSurfaceCallback implements SurfaceHolder.Callback {

	final MeetingCameraActivity activity;
	
	CameraSurfaceCallback(MeetingCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int width, int height, int format) {
		// Empty.
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtils.i(activity.className, "surfaceCreated");
		
		activity.openCamera(activity.cameraId);
		activity.setContinuousAutoFocus();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtils.i(activity.className, "surfaceDestroyed");
		// The null check makes destroy do nothing if no camera is open; clearing the field
		// afterwards marks the camera as released.
		if (activity.camera != null) {
			activity.stopPreview();
			
			activity.camera.release();
			activity.camera = null;
		}
	}
}
