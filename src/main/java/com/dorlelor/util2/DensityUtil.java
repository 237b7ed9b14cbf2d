/*
 * Converts dp and sp sizes to pixels with the display metrics of the context's resources. The
 * other names all route to dp2px, dp2pxF or sp2px, and Companion offers dpToPx as an instance
 * method.
 */
package com.dorlelor.util2;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {
    public static final Companion Companion = new Companion();

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive sizes to the nearest pixel. At density 2.75,
        // 3 dp is 8.25 px and becomes 8, and 5 dp is 13.75 px and becomes 14.
        return (int) (dp2pxF(context, dp) + 0.5f);
    }

    public static float dp2pxF(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        // The SP unit also follows the user's font scale.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dp2pxF(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp2pxF(context, dp);
    }

    public static float dpToPxOffset(Context context, float dp) {
        return dp2pxF(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static final class Companion {
        public int dpToPx(Context context, float dp) {
            return dp2px(context, dp);
        }
    }
}
