/*
 * Reads facts about the installed app, the device and its display, and returns them as plain
 * values. Package lookups go through one helper that turns a missing package into null. Each
 * getter then maps that null to "" or 0, so callers get no exception from it. The network and
 * download checks delegate or ask the system.
 */
package com.dorlelor.util2;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.Locale;

public class AppInfoUtils {

    /**
     * Looks up this app's own package with no extra flags and returns null instead of throwing
     * when the package manager cannot find it.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A failed lookup and a missing version name both give "", so callers can concatenate
        // without a null check.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0 when the lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isNetworkAvailable(Context context) {
        return MiscUtils.isNetworkConnected(context);
    }

    /** False when the system download manager is disabled. */
    public static boolean isDownloadEnabled(Context context) {
        try {
            // Asks for the enabled state of the system downloads provider package; DEFAULT and
            // ENABLED both count as enabled in the test below.
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // The package manager throws this for a package that is not installed, and the answer
            // then falls back to whether the download service is a DownloadManager.
            return context.getSystemService(Context.DOWNLOAD_SERVICE) instanceof DownloadManager;
        }
    }

    public static boolean canDownload(Context context) {
        return isDownloadEnabled(context);
    }

    public static String getDeviceId(Context context) {
        // A null from the secure setting becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static boolean isRoot() {
        // True as soon as a file named su exists in any of these three directories, e.g.
        // /system/xbin/su; only existence is checked.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float fontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }
}
