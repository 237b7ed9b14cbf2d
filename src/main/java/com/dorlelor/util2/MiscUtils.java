/*
 * Runs work on the main thread, checks the active network, turns bitmaps into PNG bytes, and
 * converts text to and from Base64 over UTF-8.
 */
package com.dorlelor.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class MiscUtils {
    /**
     * Bound to the main looper when the class loads, so posted runnables run on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; from any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** PNG bytes of the bitmap; recycle frees it afterwards. */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            // Recycling comes after compress has written every byte, so the output is complete;
            // the bitmap must not be used after this.
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** URL-safe Base64 without line breaks, so the result can be a file name. */
    public static String encodeBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /** Decodes standard or URL-safe Base64; null or empty stays as it is. */
    public static String decodeBase64(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Mapping - to + and _ to / lets one decoder read both encodeBase64 output and standard
        // Base64.
        return new String(Base64.decode(text.replace('-', '+').replace('_', '/'), Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String decode(String text) {
        return decodeBase64(text);
    }
}
