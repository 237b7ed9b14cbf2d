/*
 * Stand-in for the SoulPermission library (not served by any registry here): a small working
 * replacement with the members the app calls, under the names its callers use. It asks Android's
 * permission API for real: granted permissions answer at once, missing ones are requested from the
 * resumed activity through a headless fragment, and the answer reaches the listener.
 */
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.bean.a;
import com.qw.soul.permission.bean.b;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;
import com.qw.soul.permission.d.d_2;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();
    static Application application;
    static Activity topActivity;

    /** Called by {@link InitProvider} when the app starts, as the library does. */
    static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) { topActivity = activity; }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { topActivity = activity; }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
            public void onActivityDestroyed(Activity activity) { if (topActivity == activity) topActivity = null; }
        });
    }

    public static SoulPermission l() {
        return INSTANCE;
    }

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void f(b permissions, com.qw.soul.permission.d.b listener) {
        request(permissions.permissions, (granted, refused) -> {
            if (refused.isEmpty()) listener.b(wrap(granted));
            else listener.a(wrap(refused));
        });
    }

    public void checkAndRequestPermissions(b permissions, com.qw.soul.permission.d.b listener) {
        f(permissions, listener);
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        request(permissions.permissions, (granted, refused) -> {
            if (refused.isEmpty()) listener.onAllPermissionOk(wrapNamed(granted));
            else listener.onPermissionDenied(wrapNamed(refused));
        });
    }

    public void e(String permission, com.qw.soul.permission.d.a listener) {
        request(new String[]{permission}, (granted, refused) -> {
            if (refused.isEmpty()) listener.b(new a(permission, PackageManager.PERMISSION_GRANTED));
            else listener.a(new a(permission, PackageManager.PERMISSION_DENIED));
        });
    }

    public void checkAndRequestPermission(String permission, com.qw.soul.permission.d.a listener) {
        e(permission, listener);
    }

    /** Opens the app's page in the system settings. */
    public void n() {
        Context context = topActivity != null ? topActivity : application;
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void o(d_2 callback) {
        n();
        if (callback != null) callback.a(null);
    }

    public void goApplicationSettings(GoAppDetailCallBack callback) {
        n();
        if (callback != null) callback.onBackFromAppDetail(null);
    }

    interface Result {
        void onResult(List<String> granted, List<String> refused);
    }

    private void request(String[] permissions, Result result) {
        Context context = topActivity != null ? topActivity : application;
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (context != null && context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
            else missing.add(p);
        }
        if (missing.isEmpty() || topActivity == null || topActivity.isFinishing()) {
            result.onResult(granted, missing);
            return;
        }
        PermissionFragment.request(topActivity, missing.toArray(new String[0]), (g, r) -> {
            granted.addAll(g);
            result.onResult(granted, r);
        });
    }

    private static a[] wrap(List<String> names) {
        a[] out = new a[names.size()];
        for (int i = 0; i < out.length; i++) out[i] = new a(names.get(i), 0);
        return out;
    }

    private static Permission[] wrapNamed(List<String> names) {
        Permission[] out = new Permission[names.size()];
        for (int i = 0; i < out.length; i++) out[i] = new Permission(names.get(i), 0);
        return out;
    }
}
