/*
 * Builds the app's cache directory and wish data file paths under the external cache directory, or
 * the internal one without it, and creates the three directories. The static fields stay null
 * until init runs, so a path built from them earlier starts with "null".
 */
package com.dalvinix.core.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录与文件, 位于应用的外部缓存目录下 (没有外部存储时为内部缓存目录)。
 * 路径以 / 结尾的是目录, 由 init 在应用启动时确定并创建。
 */
public class Config {

	/** 管理员账号 (uid), 可在系统设置中打开测试模式 */
	public static final String[] ADMIN_ACCOUNTS = { "1" };

	public static String IMAGE_FILE_CACHE_DIR;
	public static String VOICE_FILE_CACHE_DIR;
	public static String AVATAR_FILE_CACHE_DIR;

	/** 意向数据文件, 由 assets 中的同名数据复制而来 */
	public static String WISHS_CACHE_FILE;
	public static String VERBS_CACHE_FILE;
	public static String WISH_TIME_CACHE_FILE;

	/** 应用启动时调用 */
	public static void init(Context context) {
		// getExternalCacheDir answers null when external storage is unavailable.
		File root = context.getExternalCacheDir();
		if (root == null) {
			root = context.getCacheDir();
		}
		String base = root.getAbsolutePath() + "/";
		IMAGE_FILE_CACHE_DIR = base + "image/";
		VOICE_FILE_CACHE_DIR = base + "voice/";
		AVATAR_FILE_CACHE_DIR = base + "avatar/";
		// Only the image, voice and avatar directories are created below; the wish/ directory for
		// these three files is not, so whatever writes them must create it.
		WISHS_CACHE_FILE = base + "wish/wishs.xml";
		VERBS_CACHE_FILE = base + "wish/verbs.xml";
		WISH_TIME_CACHE_FILE = base + "wish/wish_time.xml";
		new File(IMAGE_FILE_CACHE_DIR).mkdirs();
		new File(VOICE_FILE_CACHE_DIR).mkdirs();
		new File(AVATAR_FILE_CACHE_DIR).mkdirs();
	}
}
