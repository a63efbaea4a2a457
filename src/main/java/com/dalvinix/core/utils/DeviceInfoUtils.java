/*
 * Static helpers that read device facts through a caller-supplied Context. Display size and
 * density come from the resources' DisplayMetrics, the SDK level from Build, the active network
 * from ConnectivityManager, installed packages from PackageManager and a process's foreground
 * state from ActivityManager. Each method queries the system again on every call. The display
 * getters also write their latest readings into shared static fields. The two network classifiers,
 * checkNetType and getNetType, return different label sets and signal "no label" differently.
 */
package com.dalvinix.core.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoUtils {

    /**
     * Shared readings written by the display getters. getDensity, getScreenDpi, getScreenHeight
     * and getScreenWidth return the value they just stored. getHeightDp and getWidthDp compute
     * their result from these fields right after writing them, so calls on several threads at once
     * can see each other's values.
     */
    private static int height;
    private static int width;
    private static int Dpi;
    private static float density;
    /**
     * Labels returned by checkNetType; getNetType builds its own longer strings instead of using
     * these.
     */
    public static final String NETWORK_TYPE_3G = "3G";
    public static final String NETWORK_TYPE_2G = "2G";
    public static final String NETWORK_TYPE_WIFI = "WIFI";

    /**
     * Returns the logical density factor, for example 1.5 when densityDpi is 240, and records it
     * in density.
     */
    public static float getDensity(Context context) {
        new DisplayMetrics();
        density = context.getResources().getDisplayMetrics().density;
        return density;
    }

    /**
     * Returns densityDpi, the screen density in dots per inch, and records it in Dpi.
     */
    public static int getScreenDpi(Context context) {
        new DisplayMetrics();
        Dpi = context.getResources().getDisplayMetrics().densityDpi;
        return Dpi;
    }

    /**
     * Returns heightPixels and records it in height; getScreenWidth does the same for widthPixels.
     */
    public static int getScreenHeight(Context context) {
        new DisplayMetrics();
        height = context.getResources().getDisplayMetrics().heightPixels;
        return height;
    }

    public static int getScreenWidth(Context context) {
        new DisplayMetrics();
        width = context.getResources().getDisplayMetrics().widthPixels;
        return width;
    }

    /**
     * Converts the pixel height to density-independent pixels with integer arithmetic, truncating
     * the result: 1920 px at 480 dpi gives 1920 * 160 / 480 = 640. The multiplication happens
     * before the division, so precision is lost only at the last step. A densityDpi of zero would
     * throw ArithmeticException.
     */
    public static int getHeightDp(Context context) {
        new DisplayMetrics();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        height = dm.heightPixels;
        Dpi = dm.densityDpi;
        return height * 160 / Dpi;
    }

    /**
     * Same calculation for width: 1080 px at 480 dpi gives 1080 * 160 / 480 = 360.
     */
    public static int getWidthDp(Context context) {
        new DisplayMetrics();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        Dpi = dm.densityDpi;
        return width * 160 / Dpi;
    }

    /**
     * Returns the SDK level as an int, read from the string field Build.VERSION.SDK rather than
     * from SDK_INT.
     */
    public static int getSysVersion() {
        String str = "";
        str += "Product: " + android.os.Build.PRODUCT;
        str += ", CPU_ABI: " + android.os.Build.CPU_ABI;
        str += ", TAGS: " + android.os.Build.TAGS;
        str += ", VERSION_CODES.BASE: " + android.os.Build.VERSION_CODES.BASE;
        str += ", MODEL: " + android.os.Build.MODEL;
        str += ", SDK: " + android.os.Build.VERSION.SDK;
        str += ", VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE;
        str += ", DEVICE: " + android.os.Build.DEVICE;
        str += ", DISPLAY: " + android.os.Build.DISPLAY;
        str += ", BRAND: " + android.os.Build.BRAND;
        str += ", BOARD: " + android.os.Build.BOARD;
        str += ", FINGERPRINT: " + android.os.Build.FINGERPRINT;
        str += ", ID: " + android.os.Build.ID;
        str += ", MANUFACTURER: " + android.os.Build.MANUFACTURER;
        str += ", USER: " + android.os.Build.USER;
        // Fallback returned when the SDK string is not a number; the parse failure is only
        // printed.
        int sysVersion = 1; // Android 1.0,
        try {
            // Integer.valueOf is unboxed to int here, so "23" yields 23.
            sysVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sysVersion;
    }

    /**
     * True only when an active network exists, reports isConnected and is in state CONNECTED. A
     * missing ConnectivityManager, no active network, or any exception during the lookup all give
     * false.
     */
    public static boolean isConnect(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                // 获取网络连接管理的对象
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        // 判断当前网络是否已经连接
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * There are several outcomes. No active network gives an empty string, and a network that is
     * available but not yet CONNECTED gives null. A mobile network gives 2G, 3G,
     * NETWORK_TYPE_UNKNOWN or MOBILE by subtype, and Wi-Fi gives WIFI. Any other type, a missing
     * ConnectivityManager or an exception gives null. Callers therefore have to treat both "" and
     * null as no usable label.
     */
    public static String checkNetType(Context context) {
        String strNetworkType = null;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();

                if (null == networkInfo) {
                    return "";
                }
                // available but not yet connected
                if (networkInfo.isAvailable()
                        && networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                    return strNetworkType;
                }

                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Subtypes not listed in this switch are reported with the generic MOBILE
                    // label.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            strNetworkType = "NETWORK_TYPE_UNKNOWN";
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            strNetworkType = NETWORK_TYPE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            strNetworkType = NETWORK_TYPE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            strNetworkType = NETWORK_TYPE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            strNetworkType = NETWORK_TYPE_3G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            strNetworkType = NETWORK_TYPE_3G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            strNetworkType = NETWORK_TYPE_2G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            strNetworkType = NETWORK_TYPE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            strNetworkType = NETWORK_TYPE_3G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            strNetworkType = NETWORK_TYPE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            strNetworkType = NETWORK_TYPE_3G;
                            break;
                        default:
                            strNetworkType = "MOBILE";
                            break;
                    }
                    return strNetworkType;
                }

                // Wi-Fi is the only non-mobile type recognised; any other type leaves
                // strNetworkType null.
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        strNetworkType = NETWORK_TYPE_WIFI;
                        return strNetworkType;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return strNetworkType;
        }

        return strNetworkType;
    }

    /**
     * True for SDK levels 1 through 10, that is, below 11.
     */
    public static boolean isGingerbread() {
        return Build.VERSION.SDK_INT < 11;
    }

    /**
     * Classifies the active connection by comparing raw integer type and subtype codes and returns
     * a label string. The result is null when no listed code matches, the network is not
     * CONNECTED, the ConnectivityManager is missing, or any exception is thrown. With no active
     * network the state lookup on info throws, and the catch block turns that into a null result.
     */
    public static String getNetType(Context context) {
        String str = null;
        try {
            ConnectivityManager nw = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (nw == null)
                return str;
            NetworkInfo info = nw.getActiveNetworkInfo();
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                // Type 0 is further split by subtype, type 1 yields TYPE_WIFI, and other types
                // leave null.
                if (info.getType() == 0) {
                    // Subtype codes not listed, for example 11 or higher, match no case and leave
                    // str null.
                    switch (info.getSubtype()) {
                        case 0:
                            str = "NETWORK_TYPE_UNKNOWN";
                            break;
                        case 1:
                            str = "2G_GPRS";
                            break;
                        case 2:
                            str = "2G_EDGE";
                            break;
                        case 4:
                            str = "2G_CDMA";
                            break;
                        case 7:
                            str = "2G_CDMA";
                            break;

                        case 3:
                            str = "3G_UMTS";
                            break;
                        case 5:
                            str = "3G_UMTS";
                            break;
                        case 6:
                            str = "3G_UMTS";
                            break;
                        case 8:
                            str = "3G_UMTS";
                            break;
                        case 9:
                            str = "3G_UMTS";
                            break;
                        case 10:
                            str = "3G_UMTS";
                            break;
                    }
                } else if (info.getType() == 1) {
                    str = "TYPE_WIFI";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Lists package names in the order PackageManager returns them; flag 0 requests no extra
     * package details.
     */
    public static List<String> getInstalledPackage(Context context) {
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
        List<String> lPackages = new ArrayList<String>();
        for (int i = 0; i < packageInfos.size(); i++) {
            lPackages.add(packageInfos.get(i).packageName);
        }
        return lPackages;
    }

    /**
     * Builds one label per installed package with loadLabel, in the same order as the PackageInfo
     * list fetched here; identical labels are all kept.
     */
    public static List<String> getInstalledAppName(Context context) {
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
        List<String> lNames = new ArrayList<String>();
        String str = "";
        for (int i = 0; i < packageInfos.size(); i++) {
            str = packageInfos.get(i).applicationInfo.loadLabel(
                    context.getPackageManager()).toString();
            lNames.add(str);
        }
        return lNames;
    }

    /**
     * True when a running process whose name equals packageName has IMPORTANCE_FOREGROUND; a null
     * process list or no match gives false. The test compares process names, so a package whose
     * process runs under another name is not found.
     */
    public static boolean isAppOnForeground(String packageName, Context context) {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> procInfos = activityManager
                .getRunningAppProcesses();
        if (procInfos != null) {
            for (RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Converts dp to pixels, adding 0.5 before the int cast to round to the nearest value: 11 dp
     * at density 1.5 gives 16.5 + 0.5 = 17. Negative inputs are not rounded symmetrically, because
     * the cast truncates toward zero.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 25 px at density 1.5 gives 16.67 + 0.5 = 17.17,
     * cast to 17.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Linear scan for an exact package-name match that stops at the first hit. A null p never
     * matches, so the result is false.
     */
    public static boolean checkInstalledPackage(Context context,
                                                String p) {
        boolean result = false;
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName
                    .equals(p)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
