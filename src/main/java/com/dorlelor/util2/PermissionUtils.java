/*
 * Checks and requests single runtime permissions through the support library, and opens the app's
 * settings screen through CommonUtils; openAppSettings and goToAppSettings do the same thing.
 */
package com.dorlelor.util2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorlelor.util.CommonUtils;

/** Android's runtime permissions: check, ask (answer in onRequestPermissionsResult), settings page. */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // The requestCode comes back with the answer, so the activity can tell which request it
        // belongs to.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void openAppSettings(Context context) {
        CommonUtils.openAppSettings(context);
    }

    public static void goToAppSettings(Context context) {
        CommonUtils.openAppSettings(context);
    }
}
