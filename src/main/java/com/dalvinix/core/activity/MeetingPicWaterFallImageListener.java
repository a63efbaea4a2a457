/*
 * Image loader callback for the picture waterfall screen that acts only when a load completes. It
 * stretches the bitmap to fill the target view and starts the animation from
 * ZnwAnimationUtils.getInAlphaAnimation(600) on it. Cancelled, failed and started loads are
 * ignored.
 */
package com.dalvinix.core.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalvinix.core.utils.ZnwAnimationUtils;

final class MeetingPicWaterFallImageListener implements ImageLoadingListener {
	final MeetingPicWaterFallActivity activity;

	MeetingPicWaterFallImageListener(MeetingPicWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingCancelled(String arg0, View arg1) {
	}

	@Override
	public final void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		// Without both a view and a bitmap nothing happens. The view is cast to ImageView, so this
		// listener must only be attached to ImageView targets or the cast throws
		// ClassCastException.
		if (arg1 != null && arg2 != null) {
			ImageView imageView = (ImageView) arg1;
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setImageBitmap(arg2);
			imageView.startAnimation(ZnwAnimationUtils
					.getInAlphaAnimation(600));
		}
	}

	@Override
	public final void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	@Override
	public final void onLoadingStarted(String arg0, View arg1) {
	}
}
