package com.dalvinix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.Tool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 用户头像: a round ShapeImageView that shows a user's small avatar through the image loader;
 * HeadImageLoadListener keeps its load state.
 */
public class UserHeadView extends ShapeImageView {

	/**
	 * Shared by every head; the default circle also covers the loading time and an empty url.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_head_default_circle)
			.showImageForEmptyUri(R.drawable.img_head_default_circle)
			.cacheInMemory(true).cacheOnDisk(true).build();

	/** 调用者的加载监听 **/
	ImageLoadingListener loadingListener;

	/** 加载结果: null 加载中, true 成功, false 失败 **/
	Boolean loaded;

	/** 显示中(或加载中)的地址 **/
	String imageUri;

	private final ImageLoadingListener headLoadListener = new HeadImageLoadListener(this);

	public UserHeadView(Context context) {
		super(context);
	}

	public UserHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示用户的小头像
	 */
	public final void setUser(String uid, String avatartime) {
		setUser(uid, avatartime, false);
	}

	/**
	 * scrolling is the adapters' flag for a moving list: see loadImage(String, boolean).
	 */
	public final void setUser(String uid, String avatartime, boolean scrolling) {
		loadImage(Tool.getSmallAvatar(uid, avatartime), scrolling);
	}

	/**
	 * An image already shown from url is kept. While the list scrolls no load starts and the
	 * default head is shown; the adapters bind again with false once the list stops.
	 */
	public final void loadImage(String url, boolean scrolling) {
		// Cleared first, so a listener from an earlier loadImage(String, ImageLoadingListener)
		// hears nothing of this load.
		loadingListener = null;
		// Only a finished, successful load of the same url is skipped; a failed or pending one is
		// started again.
		if (url != null && url.equals(imageUri) && Boolean.TRUE.equals(loaded)) {
			return;
		}
		if (scrolling) {
			// Cancelling keeps a load started earlier from filling this view later.
			ImageLoader.getInstance().cancelDisplayTask(this);
			imageUri = null;
			setImageResource(R.drawable.img_head_default_circle);
			return;
		}
		ImageLoader.getInstance().displayImage(url, this, OPTIONS, headLoadListener);
	}

	/**
	 * Loads url and reports the load to listener as well.
	 */
	public final void loadImage(String url, ImageLoadingListener listener) {
		loadingListener = listener;
		ImageLoader.getInstance().displayImage(url, this, OPTIONS, headLoadListener);
	}

	/**
	 * A picture given directly (the adapters' default head of a reused row) drops the pending load
	 * and forgets the url shown, so neither an earlier user's head nor a skipped load is left.
	 */
	@Override
	public void setImageResource(int resId) {
		// Also reached from the scrolling path and from onNetworkFailure, so each of those forgets
		// imageUri and the next bind loads again.
		ImageLoader.getInstance().cancelDisplayTask(this);
		imageUri = null;
		super.setImageResource(resId);
	}

	/**
	 * The loaded head fades in.
	 */
	final void onImageLoaded() {
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(200);
		startAnimation(fadeIn);
	}

	/**
	 * Without the network the default head stands in.
	 */
	final void onNetworkFailure() {
		setImageResource(R.drawable.img_head_default_circle);
	}
}
