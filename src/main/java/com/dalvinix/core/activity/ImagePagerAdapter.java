/*
 * Pages through an array of image links, showing each link's small version first and handing the
 * full-size path to a PhotoLoadListener. With more than one image the count is made huge and
 * positions wrap, so swiping never reaches an end.
 */
package com.dalvinix.core.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.photoview.PhotoView;

public final class ImagePagerAdapter extends PagerAdapter {
	final ImageBrowserActivity activity;
	private LayoutInflater inflater;
	private String[] images;

	public ImagePagerAdapter(ImageBrowserActivity activity, String[] images) {
		super();
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		// A null array is replaced by an empty one, so getCount reports no pages.
		if (images != null)
			this.images = images;
		else
			this.images = new String[0];
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		// Two or more images report Integer.MAX_VALUE pages; one image gives 1 and none gives 0,
		// so instantiateItem is never asked to take a modulo by zero.
		return this.images.length > 1 ? Integer.MAX_VALUE : this.images.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup view, int position) {
		// Positions wrap by modulo, so 3 images and position 7 give index 1.
		String imageLink = images[(position % images.length)];
		// Removing the current user's thumb suffix gives the full-size path; replaceAll treats the
		// suffix as a regular expression.
		final String path = imageLink.replaceAll(UserSession.getInstance().getCurrentUser().getThumbSuffix(), "");
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
		if (imageLayout != null) {
			PhotoView originalImage = (PhotoView) imageLayout.findViewById(R.id.original_image);
			PhotoView thumbImage = (PhotoView) imageLayout.findViewById(R.id.thum_image);
			final LinearLayout progressLayout = (LinearLayout) imageLayout.findViewById(R.id.download_progress_layout);
			final TextView progressText = (TextView) imageLayout.findViewById(R.id.download_progress);
			final TextView sizeText = (TextView) imageLayout.findViewById(R.id.download_size);
			LinearLayout startDownloadLayout = (LinearLayout) imageLayout.findViewById(R.id.start_download_bg);
			progressLayout.setVisibility(View.GONE);
			startDownloadLayout.setVisibility(View.GONE);
			PhotoUtils.showPhoto(thumbImage, Tool.convertSmallAvatarAddress(imageLink), new PhotoLoadListener(this, originalImage, path, startDownloadLayout, progressLayout, thumbImage, progressText, sizeText));
			// The page goes in at index 0 of the container; the same view is returned, so
			// destroyItem removes it and isViewFromObject matches it.
			view.addView(imageLayout, 0);
		}
		return imageLayout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// No state is saved and restoreState ignores its input, so the adapter keeps nothing
		// across state saves.
		return null;
	}
}
