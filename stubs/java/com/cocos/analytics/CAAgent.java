/*
 * Stand-in for Cocos Analytics (com.cocos.analytics, served by no registry): plain stand-in. The
 * app never initialises it, so isInited() stays false and nothing is reported.
 */
package com.cocos.analytics;

import android.app.Activity;

public class CAAgent {
    private static boolean inited;
    private static boolean debug;

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isInited() {
        return inited;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy() {
        inited = false;
    }
}
