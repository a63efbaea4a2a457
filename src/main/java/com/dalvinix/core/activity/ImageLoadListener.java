/*
 * Image loading callback that, on a successful load, sizes the activity's record image view to
 * screen width at the bitmap's aspect ratio and sets it to center-crop. Start, failure and cancel
 * do nothing.
 */
package com.dalvinix.core.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 加载图片监听
 */
class ImageLoadListener implements ImageLoadingListener {

	final MeetingCameraActivity activity;
	
	ImageLoadListener(MeetingCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Empty
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Empty
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view != null && loadedImage != null) {
			// The cast requires the image view to sit in a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.recordImageView.getLayoutParams();
			// Integer arithmetic keeps the aspect ratio: a 1080-pixel screen and a 400x300 bitmap
			// give 1080*300/400 = 810 pixels high.
			params.height = activity.screenWidth * loadedImage.getHeight() / loadedImage.getWidth();
			activity.recordImageView.setLayoutParams(params);
			activity.recordImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// Empty
	}

}
