/*
 * Shows toasts from any thread. Every overload ends in showToast(Context, String, int), which
 * drops null input and hands the toast to the main thread. The one-argument methods use
 * AppContext's context with a short or long duration, and the short-named variants differ only in
 * name.
 */
package com.dorlelor.util2;

import android.content.Context;
import android.widget.Toast;

import com.dorlelor.app.AppContext;

public class ToastUtils {

    /**
     * A null context or message makes this do nothing rather than throw.
     */
    public static void showToast(Context context, String msg, int duration) {
        if (context == null || msg == null) {
            return;
        }
        // The application context is used so the toast keeps no reference to an activity, and
        // routing through runOnMainThread lets background threads call this.
        MiscUtils.runOnMainThread(() -> Toast.makeText(context.getApplicationContext(), msg, duration).show());
    }

    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortToastWithAppContext(String msg) {
        // A null AppContext.context reaches the null check in showToast, so nothing is shown.
        showShortToast(AppContext.context, msg);
    }

    public static void showLongToastWithAppContext(String msg) {
        showLongToast(AppContext.context, msg);
    }

    /** Shown only in debuggable builds. */
    public static void showShortToastInDebug(String msg) {
        // Boolean.TRUE.equals treats a null flag as false, so nothing shows until the flag is set
        // to true.
        if (Boolean.TRUE.equals(Logger.debuggable)) {
            showShortToastWithAppContext(msg);
        }
    }

    public static void showShortToast(String msg) {
        showShortToastWithAppContext(msg);
    }

    public static void showLongToast(String msg) {
        showLongToastWithAppContext(msg);
    }

    public static void showLong(String msg) {
        showLongToastWithAppContext(msg);
    }

    public static void show(String msg) {
        showShortToastWithAppContext(msg);
    }

    public static void showToast(String msg) {
        showShortToastWithAppContext(msg);
    }

    public static void showPlainToast(String msg) {
        showShortToastWithAppContext(msg);
    }

    public static void showFailToast(String msg) {
        showShortToastWithAppContext(msg);
    }

    public static void showWarning(String msg) {
        showShortToastWithAppContext(msg);
    }

    public static void showMessage(String msg) {
        showShortToastWithAppContext(msg);
    }

    public static void showSuccess(String msg) {
        showShortToastWithAppContext(msg);
    }

    public static void showPermissionTip(String msg) {
        showShortToastWithAppContext(msg);
    }

    public static void showTip(String msg) {
        showShortToastWithAppContext(msg);
    }

    public static void showNotice(String msg) {
        showShortToastWithAppContext(msg);
    }

    public static void showHint(String msg) {
        showShortToastWithAppContext(msg);
    }
}
