/*
 * Shows network images in ImageViews through Universal Image Loader and provides bitmap helpers
 * for scaled decoding, PNG encoding and round or rounded-corner crops. Each show method builds its
 * settings with options and then calls display, which while a list scrolls can show only images
 * already in memory. getSuitableBitmap can save its result to a file kept in the static localFile
 * until delLocalFile removes it. The ImageLoader singleton must be initialised before any show
 * method runs.
 */
package com.dalvinix.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.dalvinix.core.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片显示(Universal Image Loader)和位图处理。
 */
public class PhotoUtils {

	private static final String TAG = "PhotoUtils";

	/** 头像圆角(px) */
	private static final int CORNER_RADIUS = 8;

	/** 附近列表的聚会图片 */
	private static final int MEETING_NEARBY = 5;
	/** 聚会详情的聚会图片 */
	private static final int MEETING_INFO = 6;

	/** getSuitableBitmap 保存的本地文件 */
	private static File localFile;

	/**
	 * One placeholder is used for loading, for an empty URI and for failure. RGB_565 uses 2 bytes
	 * per pixel and has no alpha. round takes precedence over corner, and with neither the
	 * loader's default displayer is used.
	 */
	private static DisplayImageOptions options(int loadingRes, boolean round, int corner) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes).showImageForEmptyUri(loadingRes)
				.showImageOnFail(loadingRes).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
		if (round) {
			builder.displayer(new CircleBitmapDisplayer());
		} else if (corner > 0) {
			builder.displayer(new RoundedBitmapDisplayer(corner));
		}
		return builder.build();
	}

	/**
	 * cacheOnly (the list is scrolling): only a picture already in the memory cache is shown,
	 * anything else shows the loading picture until the list settles and binds again.
	 */
	private static void display(ImageView view, String url, DisplayImageOptions options,
			boolean cacheOnly, ImageLoadingListener listener,
			ImageLoadingProgressListener progressListener) {
		ImageLoader loader = ImageLoader.getInstance();
		// Only the memory cache is checked, so an image that is cached on disk alone still counts
		// as missing here.
		if (cacheOnly && MemoryCacheUtils.findCachedBitmapsForImageUri(url,
				loader.getMemoryCache()).isEmpty()) {
			// Cancelling stops a load started by an earlier bind of the same view from replacing
			// the placeholder when it finishes.
			loader.cancelDisplayTask(view);
			view.setImageDrawable(options.getImageOnLoading(view.getResources()));
			return;
		}
		loader.displayImage(url, new ImageViewAware(view), options, listener, progressListener);
	}

	public static void showPhoto(ImageView view, String url) {
		showPhoto(view, url, null, null);
	}

	public static void showPhoto(ImageView view, String url, ImageLoadingListener listener) {
		showPhoto(view, url, listener, null);
	}

	public static void showPhoto(ImageView view, String url, ImageLoadingListener listener,
			ImageLoadingProgressListener progressListener) {
		display(view, url, options(R.drawable.ic_chat_def_pic, false, 0), false, listener,
				progressListener);
	}

	/** 圆形显示 */
	public static void showRoundPhoto(ImageView view, String url) {
		showRoundPhoto(view, url, false);
	}

	public static void showRoundPhoto(ImageView view, String url, boolean cacheOnly) {
		display(view, url, options(R.drawable.img_head_default_circle, true, 0), cacheOnly, null,
				null);
	}

	/** 圆角显示 */
	public static void showRoundCornerPhoto(ImageView view, String url) {
		display(view, url, options(R.drawable.img_head_round_corner, false, CORNER_RADIUS), false,
				null, null);
	}

	/** 用户小头像, 没有头像(avatartime 为空或"0")时显示默认头像 */
	public static void showHeadImage(String uid, String avatartime, ImageView view) {
		// Cancelling first keeps a pending avatar load for this view, such as one from a reused
		// list row, from overwriting the default picture.
		if (Tool.isEmpty(avatartime)) {
			ImageLoader.getInstance().cancelDisplayTask(view);
			view.setImageResource(R.drawable.img_head_default_circle);
		} else {
			showRoundPhoto(view, Tool.getSmallAvatar(uid, avatartime));
		}
	}

	/**
	 * 聚会图片; type 选择加载中的图片: 5 附近列表, 6 聚会详情, 其他 发布/拍照/图片墙。
	 */
	public static void showMeetingPhoto(int type, ImageView view, String url, boolean cacheOnly,
			ImageLoadingListener listener) {
		int loadingRes;
		// Any type other than 5 or 6, e.g. 0, gets the generic meeting placeholder.
		if (type == MEETING_NEARBY) {
			loadingRes = R.drawable.nearby_meeting_photo_loading_corner;
		} else if (type == MEETING_INFO) {
			loadingRes = R.drawable.meeting_info_photo_loading_corner;
		} else {
			loadingRes = R.drawable.img_meeting_load_corner;
		}
		display(view, url, options(loadingRes, false, 0), cacheOnly, listener, null);
	}

	public static Bitmap getBitmapFromFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 按 width x height 读取图片: 先按采样率缩小读入, 再缩放到正好 width x height。
	 * saveLocal 为true时缩放后的图片另存为本地文件, 用完由 delLocalFile 删除。
	 */
	public static Bitmap getSuitableBitmap(int width, int height, String path, boolean saveLocal) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Reads only the dimensions into outWidth and outHeight, allocating no pixels. If the file
		// cannot be decoded they are -1, the loop does not run, and the full decode below returns
		// null.
		BitmapFactory.decodeFile(path, opts);
		int sampleSize = 1;
		// Doubles the sample size while halving again would still leave both sides at or above the
		// target. E.g. a 4000x3000 file for 800x600 stops at 4 and decodes about 1000x750, which
		// is then scaled to 800x600; an image smaller than the target keeps 1 and is scaled up.
		while (opts.outWidth / (sampleSize * 2) >= width
				&& opts.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		Bitmap source = BitmapFactory.decodeFile(path, opts);
		if (source == null) {
			return null;
		}
		// Scales to exactly width x height without keeping the aspect ratio. createScaledBitmap
		// can return the source itself when the sizes already match, so the source is recycled
		// only when a new bitmap was made.
		Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true);
		if (bitmap != source) {
			source.recycle();
		}
		if (saveLocal) {
			// Needs Config.init to have run, since the directory comes from a static field that
			// init sets.
			File file = new File(Config.IMAGE_FILE_CACHE_DIR + "suitable_"
					+ System.currentTimeMillis() + ".jpg");
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				// Only the latest saved file is remembered: saving again before delLocalFile
				// replaces the reference, and delLocalFile then deletes only the newer file.
				localFile = file;
			} catch (IOException e) {
				LogUtils.e(TAG, e);
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					LogUtils.e(TAG, e);
				}
			}
		}
		return bitmap;
	}

	/** 删除 getSuitableBitmap 保存的本地文件 */
	public static void delLocalFile() {
		if (localFile != null) {
			localFile.delete();
			localFile = null;
		}
	}

	/** 位图转为PNG字节 */
	public static byte[] getBitmapBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 does not change the result.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** 取中间的正方形裁成圆形 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Crops the centred square whose side is the shorter edge; e.g. 300x200 gives size 200 and
		// source rect (50,0)-(250,200).
		int size = Math.min(width, height);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was drawn, so the corners of the
		// ARGB_8888 output stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}

	/** 圆角位图, pixels 为圆角半径 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		// Same masking as toRoundBitmap but at the full size, with a corner radius of pixels in
		// both directions.
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
