package com.dorlelor.util;

import android.graphics.Color;

/** The title bar's theme colour. */
public class ThemeConfig {
    private final int titleColor = Color.WHITE;

    /** The title colour with the given alpha, 0 to 255. */
    public int getColorWithAlpha(int alpha) {
        return Color.argb(alpha, Color.red(titleColor), Color.green(titleColor), Color.blue(titleColor));
    }
}
