/*
 * Reports screen and window sizes, system bar heights and the visible content height, and changes
 * the status bar of the activity behind a context. Sizes come either from the resources' display
 * metrics or from the default display's real metrics, which include the system bars; getOffset
 * takes the difference of the two. The init family delegates to ScreenInit. The window changes
 * first unwrap the context to its activity and skip the change when there is none. Most getters
 * are other names for getScreenWidth or getScreenHeight.
 */
package com.dorlelor.util2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Walks down the chain of ContextWrapper base contexts until it meets an Activity. A chain
     * that ends without one, such as an application context, gives null.
     */
    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getWindowWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getWindowHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getDialogWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDialogHeight(Context context) {
        return getScreenHeight(context);
    }

    /** Size including the system bars. */
    public static int getRealScreenWidth(Context context) {
        // A fresh DisplayMetrics is filled by getRealMetrics, which measures the whole display
        // including system bars, unlike metrics().
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    public static int getRealScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getMinSide(Context context) {
        // Gives the shorter side in either orientation; a 1080 x 2340 screen gives 1080 whichever
        // way it is held.
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getMaxSide(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    private static int systemDimen(Context context, String name) {
        // Looks the dimension up by name in the framework's "android" package; a name the platform
        // does not define gives id 0 and a height of 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getNavBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    /** Height of the bars the window does not draw under: real height less the usable height. */
    public static int getOffset(Context context) {
        // Real height 2400 and usable height 2274 give 126; the result is clamped so it is never
        // below 0.
        return Math.max(0, getRealScreenHeight(context) - getScreenHeight(context));
    }

    /** Visible height of the activity's window content (shrinks while the soft keyboard shows). */
    public static int contentHeight(Activity activity) {
        Rect r = new Rect();
        // The visible frame leaves out areas covered by the system bars and the soft keyboard.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // An empty frame (height 0 or less) falls back to the resource screen height.
        return r.height() > 0 ? r.height() : getScreenHeight(activity);
    }

    /**
     * Records the screen's size, density and bar heights in AppGlobals as ScreenInit does, so a
     * screen that refreshes them keeps the meanings the app's sizing reads.
     */
    public static void init(Context context) {
        ScreenInit.init(context);
    }

    public static void initScreen(Context context) {
        init(context);
    }

    public static void initWindow(Context context) {
        init(context);
    }

    public static void refreshScreenInfo(Context context) {
        init(context);
    }

    public static void initStatusBar(Context context) {
        init(context);
        setTransparentStatusBar(context);
    }

    public static void setFullScreen(Context context) {
        init(context);
        // Only an activity has a window to change; for any other context the sizes are still
        // recorded but no flag is set.
        Activity activity = activity(context);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTransparentStatusBar(Context context) {
        Activity activity = activity(context);
        if (activity != null) {
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE
            // keeps the insets steady as bars show or hide. Setting these replaces any other
            // system UI flags the decor view had.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The transparent colour lets the extended content show through the status bar.
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
