/*
 * Static wrappers that send page and event tracking to Umeng's MobclickAgent. Each event key, plus
 * its label if given, is also written to the log under the "umeng" tag.
 */
package com.dorlelor.util;

import android.content.Context;

import com.dorlelor.util2.Logger;
import com.umeng.analytics.MobclickAgent;

public class Analytics {
    public static void trackEvent(Context context, String key) {
        MobclickAgent.onEvent(context, key);
        Logger.info("umeng", key);
    }

    public static void trackEventWithLabel(Context context, String key, String label) {
        MobclickAgent.onEvent(context, key, label);
        Logger.info("umeng", key + " " + label);
    }

    /**
     * Pair this with onPageStart using the same page name so the time spent on that page is
     * recorded.
     */
    public static void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }
}
