/*
 * Shows download progress as a whole percentage and a size in kilobytes.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class PhotoProgressListener implements ImageLoadingProgressListener {
	final PhotoLoadListener owner;

	PhotoProgressListener(PhotoLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgressUpdate(String imageUri, View view, int current, int total) {
		owner.progressLayout.setVisibility(View.VISIBLE);
		owner.loadingLayout.setVisibility(View.GONE);

		// Example: 512 of 2048 bytes gives "25%" and "2KB". Kilobytes round down, so 1000 bytes
		// show "0KB".
		owner.percentText.setText((int) (((float) current / (float) total) * 100) + "%");
		owner.sizeText.setText(total / 1024 + "KB");
	}
}
