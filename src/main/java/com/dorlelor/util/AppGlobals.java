/*
 * Process-wide mutable statics for screen metrics, app lifecycle flags and the signed-in user's
 * details. Nothing here synchronizes access; fields are read and written directly from anywhere.
 */
package com.dorlelor.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class AppGlobals {
    public static int bootStage = 1;

    /**
     * Held weakly so the stored activity can still be garbage collected.
     */
    public static WeakReference<Activity> topActivity;

    public static boolean isForeground = false;

    public static boolean playerFlag;

    /** A jump to a screen that a match web page asked for, handled by ActivityLauncher.dispatchPendingJump. */
    public static String jumpUserId, jumpTypeId, jumpWay, jumpId, jumpIndex;

    public static int screenWidth;

    public static int screenHeight;

    public static float density;

    public static int systemStatusBarHeight;

    public static int statusBarHeight;

    public static int heightBelowStatusBar;

    public static int scaledMargin;

    /**
     * Scales size from a base of i to a base of d, e.g. proportion(30, 360, 1080) = 30 / 360 *
     * 1080 = 90.
     */
    public static float proportion(float size, float i, float d) {
        return size / i * d;
    }

    public static String imei;

    public static String channelName;

    /**
     * User strings start empty rather than null.
     */
    public static String userId = "";

    public static String userName = "";

    public static String userAvatar = "";

    public static String userPhone = "";

    public static String userRole = "";

    public static String userToken = "";
}
