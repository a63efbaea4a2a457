/*
 * Turns the JPEG bytes of a capture into a square 640x640 WebP photo. It stops the preview,
 * decodes, mirrors if needed, rotates 90 degrees, crops a square whose position depends on the
 * activity's rotation field, scales, saves under the image cache directory and shows the result.
 * Each intermediate bitmap is recycled once the next one has been built from it.
 */
package com.dalvinix.core.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;

import com.nostra13.universalimageloader.utils.WebpUtils;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.LogUtils;

final class MeetingCameraPictureCallback implements PictureCallback {
	final MeetingCameraActivity activity;

	MeetingCameraPictureCallback(MeetingCameraActivity activity) {
		this.activity = activity;
	}

	public final void onPictureTaken(byte[] data, Camera camera) {
		activity.playShutterSound();
		activity.stopPreview();
		// Clearing the flag makes later autofocus callbacks skip the capture branch, so one
		// request yields one picture.
		activity.takingPicture = false;

		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		Matrix matrix = new Matrix();
		// mirror the image for any camera other than the default one
		if (activity.cameraId != 0) {
			matrix.setScale(-1.0F, 1.0F);
			// setScale(-1, 1) flips around x = 0 and leaves the image at negative x. Translating
			// by the width moves it back into 0..width before the rotation is added.
			matrix.postTranslate(bitmap.getWidth(), 0.0F);
		}
		matrix.postRotate(90.0F);

		activity.photoPath = Config.IMAGE_FILE_CACHE_DIR + System.currentTimeMillis() + ".webp";

		LogUtils.i(activity.className, "onPictureTaken size : " + bitmap.getWidth() + "-" + bitmap.getHeight());

		// Side of the square crop. A 1280x720 capture gives 720, and because the 90-degree
		// rotation swaps the axes to 720x1280, a 720 square still fits.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap croppedBitmap = null;
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		bitmap.recycle();

		// Rotation 1 crops the centre, rotation 2 the bottom-right corner and any other value the
		// top-left. For 720x1280, case 1 starts at (0, 280) and case 2 at (0, 560).
		switch (activity.rotation) {
		case 1:
			croppedBitmap = Bitmap.createBitmap(rotatedBitmap, (rotatedBitmap.getWidth() - size) / 2, (rotatedBitmap.getHeight() - size) / 2, size, size);
			break;
		case 2:
			croppedBitmap = Bitmap.createBitmap(rotatedBitmap, rotatedBitmap.getWidth() - size, rotatedBitmap.getHeight() - size, size, size);
			break;
		default:
			croppedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, size, size);
			break;
		}

		rotatedBitmap.recycle();

		// The output is 640x640 whatever the capture size, so a crop smaller than 640 is scaled
		// up.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, 640, 640, true);
		croppedBitmap.recycle();

		WebpUtils.bitmapToWebpFile(scaledBitmap, activity.photoPath);

		activity.cameraImageView.setImageBitmap(scaledBitmap);
		activity.setState(3);
		activity.showCameraImage();
		activity.crossfadeViews();
		activity.showRecordLayout();
	}
}
