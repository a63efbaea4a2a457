package com.dalvinix.core.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.Tool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 愿望图标: the wish's icon (from assets/wishIcon when bundled, else from the server) on the
 * background of its category. While attached it shows the wish again after each wish sync
 * (ImageHeadReceiver).
 */
public class ImageHeadView extends ImageView {

	/**
	 * Caches in memory and on disk, so an icon repeated across rows loads once.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	private Wish wish;

	/** 边框类型: 0 无边框, 1 普通边框, 2 宽边框 **/
	private int type;

	/**
	 * One receiver per view, registered only while the view is attached.
	 */
	private final BroadcastReceiver receiver = new ImageHeadReceiver(this);

	public ImageHeadView(Context context) {
		super(context);
	}

	public ImageHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示愿望图标, type为边框类型
	 */
	public final void setWish(Wish wish, int type) {
		this.wish = wish;
		this.type = type;
		if (wish == null) {
			// Cancels any pending load, so a late icon can't land after the image is cleared.
			ImageLoader.getInstance().cancelDisplayTask(this);
			setImageDrawable(null);
			return;
		}
		int category = getCategory(wish);
		// Any type other than 0 or 1 gets the wide border.
		setBackgroundResource(type == 0 ? Tool.getWishNoBorderBackground(category)
				: type == 1 ? Tool.getWishNormalBorderBackground(category)
				: Tool.getWishWiderBorderBackground(category));

		String iconName = wish.getId() + ".png";
		// The bundled icon wins. The server is asked only when no bundled icon exists, with the
		// wish's versionTime.
		String uri = WishCache.getInstance().hasIcon(iconName) ? "assets://wishIcon/" + iconName
				: Tool.getWishIconAddress(wish.getId(), wish.getVersionTime());
		ImageLoader.getInstance().displayImage(uri, this, OPTIONS);
	}

	/**
	 * 显示固定的背景和图标 (系统消息等), not a wish
	 */
	public final void setHeadImage(int backgroundResId, int imageResId) {
		// Clearing the wish stops refresh() from overwriting the fixed image.
		wish = null;
		ImageLoader.getInstance().cancelDisplayTask(this);
		setBackgroundResource(backgroundResId);
		setImageResource(imageResId);
	}

	/**
	 * 愿望数据更新后重新显示
	 */
	final void refresh() {
		if (wish != null) {
			// Fetches by id so updated data is used. A wish no longer cached comes back null and
			// clears the image.
			setWish(WishCache.getInstance().getWish(wish.getId()), type);
		}
	}

	/**
	 * The top-level wish (pid "0") above this one gives the category, e.g. 3 for relax.
	 */
	private static int getCategory(Wish wish) {
		Wish root = wish;
		// Walks up by pid until it reaches the root, whose pid is "0". A missing parent ends the
		// walk with category 0.
		while (root != null && !"0".equals(root.getPid())) {
			root = WishCache.getInstance().getWish(root.getPid());
		}
		try {
			// A root id that isn't a number also gives category 0.
			return root == null ? 0 : Integer.parseInt(root.getId());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getContext().registerReceiver(receiver, new IntentFilter("android.intent.action.WISH_UPDATE_ACTION"));
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistered before super. Attach and detach must pair, because unregistering a receiver
		// that isn't registered throws.
		getContext().unregisterReceiver(receiver);
		super.onDetachedFromWindow();
	}
}
