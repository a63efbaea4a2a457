/*
 * Image loader callback for the publish screen's wish picture. When a load starts, it sets the
 * wish text to the wish title for wishPic's id followed by a question mark. When the load
 * completes with both a view and a bitmap, it makes that text visible and puts the bitmap into the
 * image switcher.
 */
package com.dalvinix.core.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class MeetingPublishImageListener implements ImageLoadingListener {
	final MeetingPublishActivity activity;

	MeetingPublishImageListener(MeetingPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view != null && loadedImage != null) {
			activity.wishContent.setVisibility(View.VISIBLE);
			// The BitmapDrawable is built with the activity's resources, so it is scaled for the
			// screen's density.
			activity.imageSwitcher.setImageDrawable(new BitmapDrawable(activity.getResources(), loadedImage));
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		activity.wishContent.setText(MeetingPublishActivity.getWishTitle(activity.wishPic.getId())+"?");
	}
}
