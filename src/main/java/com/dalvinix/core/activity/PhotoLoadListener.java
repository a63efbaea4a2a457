/*
 * First-stage image listener for the pager. When the initial load completes, it hands the same url
 * to PhotoUtils.showPhoto with a state listener and a progress listener, and both of those read
 * the views held here. They switch the loading, progress and photo views and fill in the percent
 * and size texts. A failure at either stage shows the IO error toast.
 */
package com.dalvinix.core.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalvinix.core.R;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.photoview.PhotoView;

final class PhotoLoadListener extends SimpleImageLoadingListener {
	final ImagePagerAdapter outer;
	final PhotoView photoView;
	final String url;
	final LinearLayout loadingLayout;
	final LinearLayout progressLayout;
	final PhotoView fullPhotoView;
	final TextView sizeText;
	final TextView percentText;

	/**
	 * percentText comes before sizeText in the parameters, the reverse of the field order, so
	 * callers must pass them in this order.
	 */
	PhotoLoadListener(ImagePagerAdapter outer, PhotoView photoView, String url, LinearLayout loadingLayout,
			LinearLayout progressLayout, PhotoView fullPhotoView, TextView percentText, TextView sizeText) {
		super();
		this.outer = outer;
		this.photoView = photoView;
		this.url = url;
		this.loadingLayout = loadingLayout;
		this.progressLayout = progressLayout;
		this.fullPhotoView = fullPhotoView;
		this.percentText = percentText;
		this.sizeText = sizeText;
	}

	/**
	 * Ignores loadedImage and imageUri and loads the stored url again into photoView.
	 */
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// 为ImageView设置图片
		// 显示图片并设置进度
		PhotoUtils.showPhoto(photoView, url, new PhotoLoadStateListener(this), new PhotoProgressListener(this));
	}

	@Override
	public final void onLoadingFailed(String circleCode, View view, FailReason failReason) {
		ToastUtils.show(outer.activity.app, outer.activity.getResources().getString(R.string.imageLoader_io_error));
	}
}
