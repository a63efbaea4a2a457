/*
 * Static helpers. getVersionCode asks the PackageManager for this package's own info and returns
 * its versionCode as a decimal string.
 */
package com.nostra13.universalimageloader.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * @categroy 常用小功能整合
 */
public final class Utils {

    /**
     * A private constructor blocks instantiation, since all members are static.
     */
    private Utils() {
    }

    /**
     * @param context
     * @return String
     * @function 获取软件版本号
     */
    public static String getVersionCode(Context context) {
        // An empty string is returned whenever the lookup fails. The exception is logged, not
        // rethrown.
        String version = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = String.valueOf(info.versionCode);
        } catch (Exception e) {
            L.e("TAG", "NameNotFoundException : " + e.getMessage());
        }
        return version;
    }

}
