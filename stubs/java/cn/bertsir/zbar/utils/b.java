/*
 * Stand-in for the zbar scanner library's helper (minified name b): screen sizes, and the three
 * picture decoders (f, g, d), which find no code here since the stand-in has no decoder.
 */
package cn.bertsir.zbar.utils;

import android.content.Context;

public class b {
    private static final b INSTANCE = new b();

    public static b i() {
        return INSTANCE;
    }

    public int k(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int j(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public String f(String path) {
        return null;
    }

    public String g(String path) {
        return null;
    }

    public String d(String path) {
        return null;
    }
}
