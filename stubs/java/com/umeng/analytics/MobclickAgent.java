/* Part of the Umeng stand-in: page and event counts, kept in memory and sent nowhere. */
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    static final Map<String, Integer> events = new HashMap<>();

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String key) {
        events.merge(key, 1, Integer::sum);
    }

    public static void onEvent(Context context, String key, String label) {
        events.merge(key + ":" + label, 1, Integer::sum);
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
