package com.nostra13.universalimageloader.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps as WebP files.
 */
public final class WebpUtils {

    private WebpUtils() {
    }

    /**
     * Saves the bitmap at full quality; a file that cannot be written is only logged.
     */
    public static void bitmapToWebpFile(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            // A path that cannot be opened throws FileNotFoundException, an IOException, so it is
            // caught and logged.
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
        } catch (IOException e) {
            L.e(e);
        } finally {
            // Runs on both paths, so the stream is closed even after a failure.
            IoUtils.closeSilently(out);
        }
    }
}
