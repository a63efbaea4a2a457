/*
 * Static helpers for an Android client that keep no mutable state of their own, only constants
 * plus calls into UserSession, ServerTimeManager, Config and LogUtils. Timestamps exchanged with
 * the server are Unix seconds, so the date helpers multiply or divide by 1000 at their edges.
 * Server resource URLs are built from LogUtils.getHostAddress() plus a bucket folder equal to the
 * numeric id modulo 30000, then the id itself. Photo lists, wish ids and user settings travel as
 * comma-separated strings in which "0" marks an empty value, and each encoder here has a matching
 * parser. The camera, gallery and crop helpers start activities with request codes 6, 7 and 8, and
 * intentToCamera's returned list is the input startPhotoZoom expects.
 */
package com.dalvinix.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.Time;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.im.messaging.ServerTimeManager;
import com.dalvinix.core.model.common.UserSetting;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.im.ChatImageMessage;
import com.dalvinix.core.model.im.ChatVoiceMessage;
import com.dalvinix.core.model.im.MessageType;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every member is static, so callers use Tool.method(...) without an instance.
 */
public class Tool {
	/* 地球半径 */
	private static final double EARTH_RADIUS = 6378137;

	/**
	 * Log tag for the exceptions caught in the camera, gallery and asset-copy helpers.
	 */
	private static final String TAG = "Tool";

	/** 判断两个日期的大小 */
	public static boolean compareDate(String dateTime) {
		// Returns true only when today's local midnight is strictly later than the given
		// yyyy-MM-dd date, which getTime also turns into midnight, so today's own date gives false
		// and any future date gives false. If the string fails to parse, getTime yields 0 and the
		// result is true.
		long time = getTime(dateTime);
		// 当前时间
		Time t = new Time();
		Calendar calendar = Calendar.getInstance();
		// Time.set(monthDay, month, year) zeroes the time of day, so t is midnight today and
		// equals getTime's value exactly on the same date.
		t.set(calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)); // 0-based
																			// month
		if (t.toMillis(false) / 1000 >= time) {
			return t.toMillis(false) / 1000 == time ? false : true;
		} else
			return false;
	}

	/**
	 * Treats null, whitespace-only and "0" (after trimming) as empty, matching the "0" marker used
	 * elsewhere here; " 0 " is empty but "00" is not.
	 */
	public static boolean isEmpty(String str) {
		boolean empty = true;
		if (str != null) {
			str = str.trim();
			empty = "0".equals(str) || "".equals(str);
		}
		return empty;
	}

	/**
	 * Case-sensitive: "True" or " true" return false, and null returns false instead of throwing.
	 */
	public static boolean isBoolean(String str) {
		return str != null && (str.equals("true") || str.equals("false"));
	}

	/**
	 * Produces 32 lowercase hex digits from the bytes of the platform default charset. If the MD5
	 * digest is unavailable, the empty string is returned.
	 */
	public static String md5(String mm) {
		String md5 = mm;
		StringBuilder sb = new StringBuilder();
		try {
			MessageDigest digest = MessageDigest.getInstance("md5");
			byte[] result = digest.digest(md5.getBytes());

			for (int i = 0; i < result.length; i++) {
				int len = result[i];
				// Masking turns a signed byte such as -1 into 255, so toHexString gives "ff"
				// rather than "ffffffff".
				len = len & 0xFF;
				String item = Integer.toHexString(len);

				// Values below 16 need a leading zero to keep two digits per byte: 10 becomes "a"
				// and is written as "0a".
				if (item.length() < 2) {
					sb.append(0);
				}

				sb.append(item);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * Picks the decode sample factor from the shorter side, dividing heights for a landscape
	 * source and widths otherwise, and rounds to the nearest integer; it returns 1 when the source
	 * already fits. Example: 3000x2000 against 640x426 uses 2000/426 ≈ 4.69, which rounds to 5.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}

	/**
	 * The context must be an Activity, because it is cast to read the focused view; nothing
	 * happens when no view has focus.
	 */
	public static void closeInput(Context context) {
		InputMethodManager imm = ((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		if (imm != null
				&& ((Activity) context).getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(((Activity) context)
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Uppercases only the first character and keeps the rest as given, so "aBC" becomes "ABC".
	 * Empty input returns "", and null throws NullPointerException.
	 */
	public static String captalize(String value) {
		String result = "";
		int valueLength = value.length();
		if (valueLength > 0) {
			String left = value.substring(0, 1).toUpperCase();
			result = left;
			if (valueLength > 1) {
				result = left + value.substring(1);
			}
		}
		return result;
	}

	/**
	 * True only in the read-write mounted state; a read-only mount returns false.
	 */
	public static boolean isSDCARDMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 方关迭代删除指定的目录文件，如果当前的是file 文件，则直接删除该文件
	 * 
	 * @param f
	 * @param isSubFolder
	 *            true删除f文件夹 false不删除f文件夹
	 */
	public static void deleteFolderFile(File f, boolean isSubFolder) {
		if (f == null || !f.exists()) {
			return;
		}
		// Children are always removed, since the recursion passes true; isSubFolder only decides
		// whether f itself goes.
		if (f.isDirectory()) {
			File[] childrens = f.listFiles();
			for (int i = 0; i < childrens.length; i++) {
				deleteFolderFile(childrens[i], true);
			}
		}
		if (isSubFolder) {
			if (!f.isDirectory()) {
				f.delete();
			} else {
				// A directory is deleted only once it is empty, so if any child could not be
				// deleted the directory stays as well.
				if (f.listFiles().length == 0) {
					f.delete();
				}
			}
		}
	}

	/**
	 * Sums file lengths recursively through subdirectories; directory entries add nothing
	 * themselves, and the argument has to be a directory.
	 */
	public static long getFolderSize(java.io.File file) {

		long size = 0;
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			// 如果下面还有文件
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}

	public static String format(long milliseconds) {
		// The input is seconds since the epoch; "yyyy-M-d" does not pad the month or day with
		// zeros.
		return format(milliseconds, "yyyy-M-d");
	}

	/** 格式化时间戳 */
	public static String format(long milliseconds, String pattern) {
		String result = "";
		// Calendar needs milliseconds; formatting uses the device's default time zone and locale.
		milliseconds = milliseconds * 1000;

		try {
			// 准换时间戳
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(milliseconds);
			result = new SimpleDateFormat(pattern).format(cal.getTime());
		} catch (NumberFormatException nfe) {
		}
		return result;
	}

	/** 根据生日计算年龄 */
	@SuppressLint("SimpleDateFormat")
	public static String getAge(String birthTime) {
		// Accepts either yyyy-MM-dd or a seconds timestamp string; a dash only at index 0, as in a
		// negative number, takes the numeric branch. An unparseable date leaves birthday at 0.
		Calendar calendar = Calendar.getInstance();
		long birthday = 0;
		int currentYear = calendar.get(Calendar.YEAR);
		if (birthTime.indexOf("-") > 0) {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				birthday = format.parse(birthTime).getTime() / 1000;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			birthday = Long.parseLong(birthTime);
		}
		calendar.clear();
		calendar.setTimeInMillis(birthday * 1000);
		// Starts one year short, then moves calendar to this year's birthday, keeping the birth
		// time of day, and adds the year back if now is past it. Example: born in year Y with the
		// current year Y+30 gives 29 before the birthday and 30 after it.
		int age = currentYear - calendar.get(Calendar.YEAR) - 1;
		calendar.set(currentYear, calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		return String.valueOf(Calendar.getInstance().after(calendar) ? age + 1 : age);
	}

	public static boolean isMale(String sex) {
		// "1" means male; any other value, including "0", returns false, and null throws.
		return sex.equals("1");
	}

	/** 判断用户是否登录 */
	public static boolean isAliveUser(Context context) {
		// Logged in means both the uid and the stored password are non-empty by isEmpty, so a "0"
		// uid counts as logged out.
		String uid = UserSession.getInstance().getUser().getUid();
		String token = UserSession.getInstance().getPassword();
		return !isEmpty(uid) && !isEmpty(token);
	}

	public static boolean isAdmin(String username) {
		// Exact, case-sensitive match against Config.ADMIN_ACCOUNTS; a null username throws.
		for (int i = 0; i < Config.ADMIN_ACCOUNTS.length; i++) {
			if (username.equals(Config.ADMIN_ACCOUNTS[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 在图片缓存目录创建相机输出文件
	 **/
	public static File getCameraOutFile(Context context) {
		File file = null;
		if (isSDCARDMounted()) {
			// The name comes from ServerTimeManager's clock in milliseconds.
			// Config.IMAGE_FILE_CACHE_DIR is concatenated directly, so it has to end with a
			// separator.
			String name = ServerTimeManager.getInstance()
					.currentTimeMillis() + ".jpg";
			file = new File(Config.IMAGE_FILE_CACHE_DIR + name);
			try {
				// A creation failure is only logged, and the File is still returned.
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Without mounted external storage the user sees a toast and the caller receives null.
			ToastUtils.show(context, "未获取到sd卡");
		}
		return file;
	}

	/**
	 * 调用系统相机
	 * 
	 * @param count
	 *            为2时生成一个输出地址，否则生成两个
	 */
	public static List<Uri> intentToCamera(Activity activity, int count) {
		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		List<Uri> mUris = new ArrayList<Uri>();
		// The two-Uri form matches startPhotoZoom, which reads index 0 as the source and index 1
		// as the crop output; with count 2 only the capture target exists.
		if (count == 2) {
			mUris.add(getCameraOutFileList(activity));
		} else {
			for (int i = 0; i < 2; i++) {
				mUris.add(getCameraOutFileList(activity));
			}
		}
		if (!mUris.isEmpty()) {
			// ACTION_IMAGE_CAPTURE writes the full image to EXTRA_OUTPUT instead of returning it,
			// so the caller finds the photo at the first returned Uri when request code 7 comes
			// back. Entries may be null if no file could be created.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUris.get(0));
			try {
				activity.startActivityForResult(cameraIntent, 7);
			} catch (android.content.ActivityNotFoundException ex) {
				// If no camera app handles the intent, the exception is logged and the Uris are
				// still returned.
				LogUtils.e(TAG, ex);
			}
		}
		return mUris;
	}

	/*******************************************************************************
	 * 调用图片剪辑 uris 中第一个是源，第二个是输出
	 ******************************************************************************/
	public static void startPhotoZoom(Activity activity, List<Uri> uris) {
		// With fewer than two Uris nothing is started.
		if (uris.size() >= 2) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uris.get(0), "image/*"); 
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 640);
			intent.putExtra("outputY", 640);
			// With return-data false the cropper writes the square 640x640 result to EXTRA_OUTPUT
			// instead of putting a bitmap in the result, so the caller reads uris.get(1) after
			// request code 8.
			intent.putExtra("return-data", false);
			intent.putExtra("noFaceDetection", true); // no face detection
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uris.get(1));
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			try {
				activity.startActivityForResult(intent, 8);
			} catch (android.content.ActivityNotFoundException e) {
				LogUtils.e(TAG, e);
			}
		}
	}

	/** 取相机输出文件的Uri */
	public static Uri getCameraOutFileList(Context context) {
		Uri resultUri = null;
		try {
			// When getCameraOutFile returns null for lack of storage, Uri.fromFile throws; the
			// exception is logged and null is returned.
			resultUri = Uri.fromFile(getCameraOutFile(context));
		} catch (Exception e) {
			LogUtils.e(TAG, e);
		}
		return resultUri;
	}

	/**
	 * 调用系统相册 type 不为2时附带裁剪参数，结果输出到返回的Uri
	 **/
	public static Uri intentToPhoto(Activity activity, int type) {
		// Type 2 starts a plain gallery pick, and any other type adds square 640x640 crop extras
		// that direct the result to the returned file Uri. In both cases a new empty file is
		// created and its Uri returned, with request code 6.
		Intent photoIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		Uri sourceUri = null;
		try {
			sourceUri = Uri.fromFile(getCameraOutFile(activity));
			if (type != 2) {
				photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
				photoIntent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				photoIntent.putExtra("crop", "true");
				photoIntent.putExtra("scale", true);
				photoIntent.putExtra("aspectX", 1);
				photoIntent.putExtra("aspectY", 1);
				photoIntent.putExtra("outputX", 640);
				photoIntent.putExtra("outputY", 640);
				photoIntent.putExtra("return-data", false);
				photoIntent.putExtra("noFaceDetection", true); // no face detection
			}
			activity.startActivityForResult(photoIntent, 6);
		} catch (Exception e) {
			// Any failure is logged; the returned Uri is null if the file step failed, or set even
			// though no activity started.
			LogUtils.e(TAG, e);
		}
		return sourceUri;
	}

	/**
	 * Re-encodes as JPEG until the data is at most 100 KB by integer KB division. The first pass
	 * uses quality 80 and later passes use 90, 80, 70 and so on, because qulity starts at 100 and
	 * drops before each retry. The result is decoded back, so the JPEG loss stays in the returned
	 * bitmap.
	 */
	private static Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int qulity = 100;
		image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		while (baos.toByteArray().length / 1024 > 100) {
			qulity = qulity - 10;
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, qulity, baos);
		}
		return BitmapFactory.decodeStream(
				new ByteArrayInputStream(baos.toByteArray()), null, null);
	}

	/** 压缩图片上传 inputPath 压缩图片源 outputWidth 输出图片的宽 outputPath 输出的地址 qulity 未使用，固定以100质量输出 */
	public static boolean compressImage(String inputPath, int outputWidth,
			String outputPath, int qulity) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(inputPath, opts);
		// The first decode only filled outWidth and outHeight; the height keeps the aspect ratio
		// with integer division, so 3000x2000 with outputWidth 640 gives 426.
		int outputHeight = (opts.outHeight * outputWidth) / opts.outWidth;
		opts.inSampleSize = calculateInSampleSize(opts, outputWidth,
				outputHeight);
		opts.inJustDecodeBounds = false;
		// The sampled decode can land below outputWidth: the 3000x2000 example samples by 5 to
		// 600x400, which skips the rescale branch and is written as it is.
		Bitmap bmp = BitmapFactory.decodeFile(inputPath, opts);
		Bitmap resizeBitmap = bmp;
		// Only images over 640x960 are rescaled to outputWidth and then recompressed. The final
		// write always uses quality 100. The stream is closed after writing.
		if (bmp.getHeight() > 960 || bmp.getWidth() > 640) {
			int scaleWidth = outputWidth;
			int scaleHeight = outputHeight;
			resizeBitmap = Bitmap.createScaledBitmap(bmp, scaleWidth,
					scaleHeight, false);
			resizeBitmap = compressImage(resizeBitmap);

		}
		try {
			FileOutputStream fos = new FileOutputStream(outputPath);
			resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (Exception e) {
			// Any failure opening or writing the output returns false; the decoded source bitmap
			// is recycled on both paths.
			return false;
		} finally {
			bmp.recycle();
		}
		return true;
	}

	/**
	 * Joins with commas; a null or empty list becomes "0", which getPhotos(String) turns back into
	 * an empty list.
	 */
	public static String getPhotos(List<String> photos) {
		StringBuffer sb = new StringBuffer();
		if (photos != null && photos.size() > 0) {
			for (int i = 0; i < photos.size(); i++) {
				sb.append(photos.get(i));
				if (i < photos.size() - 1) {
					sb.append(",");
				}
			}
		} else {
			sb.append("0");
		}
		return sb.toString();
	}

	/** 把photos转成List<String>格式 */
	public static List<String> getPhotos(String photos) {
		List<String> photosList = new ArrayList<String>();
		// Only the exact string "0" means empty, and null throws. Splitting drops trailing empty
		// strings, so "a,b," gives two entries, while "" gives one empty entry.
		if (!photos.equals("0")) {
			if (photos.contains(",")) {
				String[] s = photos.split(",");
				for (int i = 0; i < s.length; i++) {
					photosList.add(s[i]);
				}
			} else {
				photosList.add(photos);
			}
		}
		return photosList;
	}

	/**
	 * Swaps the extension from the last dot for ".jpg", so "p/x.png" becomes "p/x.jpg"; replace
	 * acts on every occurrence of that suffix text. Blank or "0" gives "", and a value without a
	 * dot makes substring throw.
	 */
	public static String convertSmallAvatarAddress(String head_photo) {
		return isEmpty(head_photo) ? "" : head_photo.replace(
				head_photo.substring(head_photo.lastIndexOf("."),
						head_photo.length()), ".jpg");
	}

	public static String getSmallAvatar(String uid,String photo) {
		// Example: uid 30005 gives host + "avatar/v/5/30005/" + photo + "/avatar.jpg". A uid of 0
		// or below gives "", and a non-numeric uid throws NumberFormatException.
		return uid != null && Integer.valueOf(uid) > 0 ? String.format(
				"%sv/%d/%s/%s/avatar.jpg", LogUtils.getHostAddress() + "avatar/",
				Integer.parseInt(uid) % 30000, uid,photo) : "";
	}

	/** 聊天消息中图片地址 */
	public static String getChatImageUri(ChatImageMessage msg, boolean isSdall) {
		// isSdall selects the thumbnail name; otherwise the server file name is used.
		String fileName = isSdall ? msg.getThumbImageName() : msg.getServerFileName();
		String uri;
		// Group files are bucketed by group id, so id 60005 gives host +
		// "chatfiles/forums/5/60005/" + fileName.
		if (msg.getMessageType() == MessageType.GROUP_CHAT) {
			int chatId = Integer.parseInt(msg.getChatGroup().getId());
			uri = String.format("%s%d/%d/%s",
					LogUtils.getHostAddress() + "chatfiles/forums/", chatId % 30000,
					chatId, fileName);
		} else {
			// For one-to-one chat the folder belongs to the sender: the current user if they sent
			// the message, otherwise the message's from-user.
			int userId = Integer.parseInt(msg.isSend(UserSession.getInstance()
					.getUser().getUid()) ? UserSession.getInstance().getUser().getUid() : msg
					.getFromUser().getUid());
			uri = String.format("%s%d/%d/%s",
					LogUtils.getHostAddress() + "chatfiles/users/", userId % 30000, userId,
					fileName);
		}
		LogUtils.e("TAG", " " + uri);
		return uri;
	}

	/** 聊天消息中语音地址 */
	public static String getChatVoiceUri(ChatVoiceMessage msg) {
		// Uses the same forum and user folder scheme as getChatImageUri, always with the server
		// file name.
		String fileName = msg.getServerFileName();
		String uri;
		if (msg.getMessageType() == MessageType.GROUP_CHAT) {
			int chatId = Integer.parseInt(msg.getChatGroup().getId());
			uri = String.format("%s%d/%d/%s",
					LogUtils.getHostAddress() + "chatfiles/forums/", chatId % 30000,
					chatId, fileName);
		} else {
			int userId = Integer.parseInt(msg.isSend(UserSession.getInstance()
					.getUser().getUid()) ? UserSession.getInstance().getUser().getUid() : msg
					.getFromUser().getUid());
			uri = String.format("%s%d/%d/%s",
					LogUtils.getHostAddress() + "chatfiles/users/", userId % 30000, userId,
					fileName);
		}
		return uri;
	}

	/** 获取聚会上传的照片存放的路径 */
	public static String getMeetingPicAddress(String forumId, String meetingPic) {
		// Same bucket layout as group chat files: forum id 30001 gives "chatfiles/forums/1/30001/"
		// + meetingPic. forumId must be numeric.
		return String.format("%s%d/%s/%s", LogUtils.getHostAddress() + "chatfiles/forums/",
				Integer.parseInt(forumId) % 30000, forumId, meetingPic);
	}

	/** 获取活动照片的地址 */
	public static String getMeetingPicAddress(String type, String wishId, String meetintId, String meetingPic) {
		// A null type returns the "0" empty marker; "0" selects the wish picture folder keyed by
		// wishId, and any other type selects the forum folder keyed by meetintId.
		if (type == null) {
			return "0";
		} else {
			if (type.equals("0")) {
				return getWishPicAddress(wishId, meetingPic);
			} else {
				return getMeetingPicAddress(meetintId, meetingPic);
			}
		}
	}

	/**
	 * 获取群聊语音文件地址
	 */
	public static String getSpeechPath(String chatId, String path) {
		// Same path as the forum form of getMeetingPicAddress, joined with File.separator, which
		// is "/" on Android.
		return LogUtils.getHostAddress() + "chatfiles/forums/"
				+ Integer.parseInt(chatId) % 30000 + File.separator + chatId
				+ File.separator + path;
	}

	/** 活动3：4高度设置 */
	public static RelativeLayout.LayoutParams getMeetingPicLayoutHeight(Context context, View view) {
		// The view's current params must be RelativeLayout params; they are changed in place and
		// returned, so a 1080-pixel screen width gives a height of 810.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.getLayoutParams();
		int width = DeviceInfoUtils.getScreenWidth(context);
		lp.height = (int) (width * 0.75);
		return lp;
	}

	/**
	 * 获取距离当前登录时间
	 **/
	public static String getLastLoginTime(long lastTime) {
		String time = "";
		// Uses server time in seconds, so lastTime must be in seconds too; a lastTime ahead of the
		// server clock shows "0秒前".
		long currentTime = ServerTimeManager.getInstance().currentTimeSeconds();
		if (lastTime > 0) {
			long interval = currentTime - lastTime;
			if (interval < 0) {
				time = "0秒前";
			} else if (interval < 60) {
				time = interval + "秒前";
			} else if ((interval / 60) < 60 && (interval / 60) > 0) {
				time = interval / 60 + "分钟前";
			} else if ((interval / 60 / 60) < 24 && (interval / 60 / 60) > 0) {
				time = (interval / 60 / 60) + "小时前";
			} else if ((interval / 60 / 60 / 24) < 30
					&& (interval / 60 / 60 / 24) > 0) {
				time = interval / 60 / 60 / 24 + "天前";
			} else if ((interval / 60 / 60 / 24 / 30) < 12
					&& (interval / 60 / 60 / 24 / 30) > 0) {
				time = interval / 60 / 60 / 24 / 30 + "月前";
			} else if ((interval / 60 / 60 / 24 / 30 / 12) > 0) {
				time = interval / 60 / 60 / 24 / 30 / 12 + "年前";
			}
		} else {
			time = "时间未知";
		}
		return time;
	}
	
	public static String getTime(){
		// Reads the device clock, unlike getLastLoginTime, which uses ServerTimeManager; returns
		// seconds as a decimal string.
		long time=new Date().getTime()/1000;
		return String.valueOf(time);
	}

	/**
	 * 获取用户手机唯一标识
	 */
	public static String getDeviceToken(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/** 获取wish没有边框的背景 */
	public static int getWishNoBorderBackground(int wishOf) {
		// Maps category codes 1 to 9 to drawables; 7 and 9 both map to food, and any other code
		// keeps the sport drawable set here.
		int resId = R.drawable.wish_sport_no_border_bg;
		switch (wishOf) {
		case 1:
			resId = R.drawable.wish_sport_no_border_bg;
			break;
		case 2:
			resId = R.drawable.wish_play_no_border_bg;
			break;
		case 3:
			resId = R.drawable.wish_relax_no_border_bg;
			break;
		case 4:
			resId = R.drawable.wish_travel_no_border_bg;
			break;
		case 5:
			resId = R.drawable.wish_interest_no_border_bg;
			break;
		case 6:
			resId = R.drawable.wish_study_no_border_bg;
			break;
		case 7:
			resId = R.drawable.wish_food_no_border_bg;
			break;
		case 8:
			resId = R.drawable.wish_other_no_border_bg;
			break;
		case 9:
			resId = R.drawable.wish_food_no_border_bg;
		}
		return resId;
	}

	/**
	 * 获取wish正常边框的背景(item)
	 * 
	 * @param wishOf
	 * @return
	 */
	public static int getWishNormalBorderBackground(int wishOf) {
		// Same code mapping as getWishNoBorderBackground, using the normal-border drawables, with
		// sport as the fallback.
		int resId = R.drawable.wish_sport_normal_border_bg;
		switch (wishOf) {
		case 1:
			resId = R.drawable.wish_sport_normal_border_bg;
			break;
		case 2:
			resId = R.drawable.wish_play_normal_border_bg;
			break;
		case 3:
			resId = R.drawable.wish_relax_normal_border_bg;
			break;
		case 4:
			resId = R.drawable.wish_travel_normal_border_bg;
			break;
		case 5:
			resId = R.drawable.wish_interest_normal_border_bg;
			break;
		case 6:
			resId = R.drawable.wish_study_normal_border_bg;
			break;
		case 7:
			resId = R.drawable.wish_food_normal_border_bg;
			break;
		case 8:
			resId = R.drawable.wish_other_normal_border_bg;
			break;
		case 9:
			resId = R.drawable.wish_food_normal_border_bg;
		}
		return resId;
	}

	/**
	 * 获取稍微宽点的border边框(shadow)
	 * 
	 * @param wishOf
	 * @return
	 */
	public static int getWishWiderBorderBackground(int wishOf) {
		// Same code mapping as getWishNoBorderBackground, using the wider-border drawables, with
		// sport as the fallback.
		int resId = R.drawable.wish_sport_wider_border_bg;
		switch (wishOf) {
		case 1:
			resId = R.drawable.wish_sport_wider_border_bg;
			break;
		case 2:
			resId = R.drawable.wish_play_wider_border_bg;
			break;
		case 3:
			resId = R.drawable.wish_relax_wider_border_bg;
			break;
		case 4:
			resId = R.drawable.wish_travel_wider_border_bg;
			break;
		case 5:
			resId = R.drawable.wish_interest_wider_border_bg;
			break;
		case 6:
			resId = R.drawable.wish_study_wider_border_bg;
			break;
		case 7:
			resId = R.drawable.wish_food_wider_border_bg;
			break;
		case 8:
			resId = R.drawable.wish_other_wider_border_bg;
			break;
		case 9:
			resId = R.drawable.wish_food_wider_border_bg;
		}
		return resId;
	}

	/**
	 * 获取wish图标
	 */
	public static String getWishIconAddress(String wishId, String icon) {
		// Appends ".png" to icon, while getWishPicAddress uses photo with whatever extension it
		// already has.
		return LogUtils.getHostAddress() + "wishes/" + wishId
				+ "/" + icon + ".png";
	}

	/**
	 * 获取wish图片
	 */
	public static String getWishPicAddress(String wishId, String photo) {
		return LogUtils.getHostAddress() + "wishes/" + wishId
				+ "/" + photo;
	}

	/** 获取愿望类型ids 用，拼接 */
	public static String getWishIds(List<Wish> wishes) {
		// Joins each Wish's id with commas; a null or empty list becomes "0".
		StringBuffer sb = new StringBuffer();
		if (wishes != null && wishes.size() > 0) {
			for (int i = 0; i < wishes.size(); i++) {
				sb.append(wishes.get(i).getId());
				if (i < wishes.size() - 1) {
					sb.append(",");
				}
			}
		} else {
			sb.append("0");
		}
		return sb.toString();
	}

	/** 把ids转成List<Wish>格式 */
	public static List<Wish> getWishIds(String ids) {
		List<Wish> wishes = new ArrayList<Wish>();
		// Inverse of the list form: "0" gives an empty list, each Wish has only its id set, and
		// null throws.
		if (!ids.equals("0")) {
			if (ids.contains(",")) {
				String[] s = ids.split(",");
				for (int i = 0; i < s.length; i++) {
					Wish wish = new Wish();
					wish.setId(s[i]);
					wishes.add(wish);
				}
			} else {
				Wish wish = new Wish();
				wish.setId(ids);
				wishes.add(wish);
			}
		}
		return wishes;
	}

	/** 获取星座星座 */
	public static String getStar(String birthTime) {
		// Takes the same input forms as getAge; an unparseable or pre-epoch date leaves birthdayL
		// at or below 0 and returns "".
		Long birthdayL = 0L;
		if (birthTime.indexOf("-") > 0) {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date dd = format.parse(birthTime);
				birthdayL = dd.getTime() / 1000;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			birthdayL = Long.parseLong(birthTime);
		}
		String star = "";
		if (birthdayL > 0) {
			// day[m] is the first day of month m+1 that belongs to the next sign; b_star holds 13
			// two-character names that begin and end with 魔羯, so late December wraps to the
			// trailing pair.
			Integer day[] = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
			Integer i = 0;
			String b_star = "魔羯水瓶双鱼白羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯";
			Date date = new Date(birthdayL * 1000);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int month = calendar.get(Calendar.MONTH) + 1;
			int dayth = calendar.get(Calendar.DAY_OF_MONTH);
			// Example: month 1, day 10 is before 20, so i = 2 - 2 = 0 and gives "魔羯座"; month 1,
			// day 25 gives i = 2, "水瓶座"; month 12, day 25 gives i = 24, the trailing 魔羯.
			i = month * 2 - (dayth < day[month - 1] ? 2 : 0);
			star = b_star.substring(i, i+2) + "座";
		}
		return star;
	}

	/** 将日期转化为时间戳 */
	public static long getTime(String dateTime) {
		// Returns local midnight of a yyyy-MM-dd string in seconds; a parse failure is printed and
		// yields 0.
		long time = 0;
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dd = format.parse(dateTime);
			time = dd.getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 获取图片
	 * 
	 * @param uid
	 *            当前的用户id
	 * @param temp
	 *            avatar 用","分割的数组
	 * @param mark
	 *            追加在文件名后的标记
	 * @return uri
	 */
	public static String getUserPhotoAddress(String uid, String[] temp,
			String mark) {
		// temp[0] is the base name and temp[1] the extension, with mark inserted before the dot:
		// uid 7, {"abc","png"} and "_s" give host + "avatar/7/7/abc_s.png". temp needs at least
		// two elements, and uid must be numeric.
		return LogUtils.getHostAddress() + "avatar/"
				+ Integer.parseInt(uid) % 30000 + File.separator + uid
				+ File.separator + temp[0] + mark + "." + temp[1];
	}

	public static UserSetting getUserSetting(String userset) {
		// Parses comma-separated "key:value" pairs, and null or "0" returns defaults. Keys are
		// matched with contains in the order shown, so the first match wins, and unknown pairs are
		// ignored. Boolean.parseBoolean turns anything but "true" (any case) into false, and a
		// pair without ':' throws.
		UserSetting set = new UserSetting();
		if (userset != null && false == "0".equals(userset)) {
			String[] sets = userset.split(",");
			for (int i = 0; i < sets.length; i++) {
				if (sets[i].contains("forumapplyOn")) {
					set.setForumapplyOn(Boolean.parseBoolean(sets[i].split(":")[1]));
				}else if (sets[i].contains("matchOn")) {
					set.setMatchOn(Boolean.parseBoolean(sets[i].split(":")[1]));
				}else if (sets[i].contains("newFriend")) {
					set.setNewfriendOn(Boolean.parseBoolean(sets[i].split(":")[1]));
				}else if (sets[i].contains("recommend")) {
					set.setRecommendOn(Boolean.parseBoolean(sets[i].split(":")[1]));
				}else if ( sets[i].contains("relation")) {
					set.setRelationOn(Boolean.parseBoolean(sets[i].split(":")[1]));
				}
			}
		}
		return set;
	}

	/**
	 * 上传用户设置的接口
	 * 
	 * @param set
	 * @return
	 */
	public static String getUserSetting(UserSetting set) {
		// Writes all five keys in a fixed order under the names the parser above matches, for
		// example "forumapplyOn:true,matchOn:false,newFriend:true,recommend:true,relation:false";
		// only the last pair has no trailing comma.
		StringBuffer sb = new StringBuffer();
		if(Boolean.valueOf(set.getForumapplyOn())){
			sb.append("forumapplyOn:true,");
		}else{
			sb.append("forumapplyOn:false,");
		}
		if(Boolean.valueOf(set.getMatchOn())){
			sb.append("matchOn:true,");
		}else{
			sb.append("matchOn:false,");
		}
		if(Boolean.valueOf(set.getNewfriendOn())){
			sb.append("newFriend:true,");
		}else{
			sb.append("newFriend:false,");
		}
		if(Boolean.valueOf(set.getRecommendOn())){
			sb.append("recommend:true,");
		}else{
			sb.append("recommend:false,");
		}
		if(set.isRelationOn()){
			sb.append("relation:true");
		}else{
			sb.append("relation:false");
		}
		return sb.toString();
	}

	/**
	 * 获得两个经纬度之间的距离的接口（结果默认是KM）如果小于1公里，就返回以米为单位的
	 * 
	 * @param lon1long1经度1，lat1long1纬度1，lon2long2经度2，lat2long2纬度2
	 * @return distance 距离
	 */
	public static String getDistance(double lon1long1, double lat1long1,
			double lon2long2, double lat2long2) {
		// Haversine formula on a sphere of EARTH_RADIUS; each point is given longitude first, then
		// latitude.
		double radLat1 = rad(lat1long1);
		double radLat2 = rad(lat2long2);
		double a = radLat1 - radLat2;
		double b = rad(lon1long1) - rad(lon2long2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// The rounding uses long division, so s becomes a whole number of meters. In the kilometre
		// branch, s / 1000 is a double such as 1.234, and the code keeps one digit after the
		// dot, so 1234 m gives "1.2公里".
		s = Math.round(s * 10000) / 10000;
		String distanceResult;
		// Below 1000 m, s is still a double, so 523 m prints as "523.0米"; exactly 1000 m takes the
		// other branch and gives "1.0公里".
		if (s < 1000) {
			distanceResult = s + "米";
		} else {
			distanceResult = s / 1000 + "";
			if (distanceResult.contains(".")) {
				int position = distanceResult.lastIndexOf(".");
				distanceResult = distanceResult.substring(0, position + 2);
			}
			distanceResult = distanceResult + "公里";
		}

		return distanceResult;
	}

	/**
	 * 以RGB_565读取资源图片
	 * 
	 * @param context
	 *            上下文
	 * @param res
	 *            ResourceId
	 * @return Bitmap
	 */
	public static Bitmap readBitMap(Context context, int res) {
		Bitmap bm = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888, so
		// transparency in the resource is lost.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(res);
		bm = BitmapFactory.decodeStream(is, null, opt);
		return bm;
	}

	/********************* 角度转弧度 *********************/
	private static double rad(double d) {
		// Degrees to radians, so 180 gives π.
		return d * Math.PI / 180.0;
	}

	public static void print(Object msg) {
		// A null msg throws NullPointerException.
		LogUtils.i("TOOL", msg.toString());
	}

	public static void printWhenNotMainThread() {
		// Prints a stack trace from the calling point without throwing, so the log shows which
		// caller ran off the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Exception("not in main thread").printStackTrace();
		}
	}

	/**
	 * 
	 * @param thumbPath
	 *            源图片位置
	 * @param outputPath
	 *            裁剪压缩后的位置，为null时覆盖源图片
	 * @param isCrop
	 *            是否缩放为200x200
	 * @param thumbSize
	 *            输出时的JPEG质量
	 */
	public static void replaceThumbPhoto(String thumbPath, String outputPath,
			boolean isCrop, int thumbSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A full decode with default options, so outWidth and outHeight report the decoded
		// bitmap's size.
		Bitmap bmp = BitmapFactory.decodeFile(thumbPath, opts);
		double width = opts.outWidth;
		double height = opts.outHeight;
		double cropw = 200.0;
		double croph = 200.0;
		double outb = cropw / croph;
		double sourb = width / height;
		// Center-crops to the 1:1 aspect of 200x200: ratio is the larger scale, and the kept side
		// is 200/ratio. For 800x400, ratio = max(0.25, 0.5) = 0.5, so the else branch keeps a
		// 400-wide strip from x = 200; a 400x800 portrait keeps 400 rows from y = 200.
		double ratio = Math.max(cropw / width, croph / height);
		// 如果与输出大小比例相等，就不用裁剪了
		double resizeX = 0;
		double resizeY = 0;
		double resizeW = width;
		double resizeH = height;
		if (outb > sourb) {
			resizeY = (height - croph / ratio) / 2.0;
			resizeH = croph / ratio;
		} else {
			resizeX = (width - cropw / ratio) / 2.0;
			resizeW = cropw / ratio;
		}
		Matrix matrix = new Matrix();
		if (resizeW == 0 || resizeH == 0) {
			resizeW = 500;
			resizeH = 500;
		}
		Bitmap b = Bitmap.createBitmap(bmp, (int) resizeX, (int) resizeY,
				(int) resizeW, (int) resizeH, matrix, true);
		if (isCrop) {
			b = Bitmap.createScaledBitmap(b, 200, 200, true);
		}
		FileOutputStream fos = null;
		try {
			// A null outputPath overwrites the source file; thumbSize is the JPEG quality from 0
			// to 100.
			fos = new FileOutputStream(outputPath == null ? thumbPath
					: outputPath);
			b.compress(Bitmap.CompressFormat.JPEG, thumbSize, fos);
			fos.close();
		} catch (IOException localIOException) {
			// A write error ends the method silently; the cropped bitmap is recycled in either
			// case.
			return;
		} finally {
			b.recycle();
		}
	}

	/**
	 * 把assets目录中的文件复制到sdcard中
	 * 
	 * @param mContext
	 * @param fileName
	 *            assets中的文件名
	 * @param file
	 *            sdcard上的文件
	 */
	public static void wishDateInit(Context mContext, String fileName,
			File file) {
		// Parent directories and an empty file are created only when mkdirs succeeds, which it
		// does not when the folder already exists; in that case FileOutputStream creates the file
		// itself. An existing file is truncated and overwritten.
		if (!file.isFile()) {
			File temp = file.getParentFile();
			if (temp.mkdirs()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		BufferedOutputStream bfos = null;
		try {
			FileOutputStream f = new FileOutputStream(file);
			bfos = new BufferedOutputStream(f);
			InputStream stream = mContext.getAssets().open(fileName);
			byte[] b = new byte[stream.available()];
			while (stream.read(b) != -1) {
				bfos.write(b);
			}
		} catch (Exception e) {
			// Failures are logged, and the finally block flushes and closes the output.
			LogUtils.e(TAG, e);
		} finally {
			try {
				bfos.flush();
				bfos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拼接接口地址
	 */
	public static String url(String url) {
		// Appends the path after "index.php/" on the configured host, so url("user/login") gives
		// host + "index.php/user/login".
		return LogUtils.getHostAddress() + "index.php/" + url;
	}

	public static String join(Object[] array) {
		// Uses a comma as the separator.
		return join(array, ",");
	}

	public static String join(Object[] array, String separator) {
		// Uses String.valueOf, so null elements appear as "null"; an empty array gives "" rather
		// than the "0" marker of getPhotos and getWishIds, and a null array throws.
		StringBuffer sb = new StringBuffer();		
		if(array.length > 0){
			int size = array.length;
			for(int i=0;i<size;i++){
				sb.append(String.valueOf(array[i]));
				if(i < size -1){
					sb.append(separator);
				}
			}
		}		
		return sb.toString();
	}
}
