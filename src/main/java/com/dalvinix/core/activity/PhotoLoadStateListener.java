/*
 * Second-stage load callbacks that switch the pager views held by the owning PhotoLoadListener and
 * report failures by toast and log.
 */
package com.dalvinix.core.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalvinix.core.R;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;

final class PhotoLoadStateListener extends SimpleImageLoadingListener {
	final PhotoLoadListener owner;

	PhotoLoadStateListener(PhotoLoadListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onLoadingComplete(String circleCode, View view, Bitmap bitmap) {
		// On success the progress and loading layouts are hidden and photoView is shown.
		// fullPhotoView becomes INVISIBLE rather than GONE, so it keeps its place in the layout.
		owner.progressLayout.setVisibility(View.GONE);

		owner.loadingLayout.setVisibility(View.GONE);
		owner.photoView.setVisibility(View.VISIBLE);
		owner.fullPhotoView.setVisibility(View.INVISIBLE);

	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ToastUtils.show(owner.outer.activity.app, owner.outer.activity.getResources().getString(R.string.imageLoader_io_error));
		LogUtils.e(getClass().getName(), "onLoadingFailed " + imageUri);
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		// Shows the loading layout. Progress updates later hide it again in favour of the progress
		// layout.
		owner.loadingLayout.setVisibility(View.VISIBLE);

	}

}
