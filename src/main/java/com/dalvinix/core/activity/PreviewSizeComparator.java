/*
 * Orders camera sizes by pixel area, smallest first; for example 640x480 (307200) sorts before
 * 1280x720 (921600). The stored activity is not used.
 */
package com.dalvinix.core.activity;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Size comparator.
 */
class PreviewSizeComparator implements Comparator<Camera.Size> {

	final MeetingCameraActivity activity;
	
	PreviewSizeComparator(MeetingCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(Camera.Size left, Camera.Size right) {
		return Integer.valueOf(left.width * left.height).compareTo(right.width * right.height);
	}
}
