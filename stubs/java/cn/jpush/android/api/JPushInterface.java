/*
 * Stand-in for the JPush SDK (its push service can't be reached from here): a plain stand-in with
 * the members the app calls. It keeps what the app sets, so the app's start runs through it.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    static boolean debugMode;
    static Context context;
    static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void setAlias(Context appContext, int sequence, String value) {
        alias = value;
    }

    public static void clearAllNotifications(Context appContext) {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
    }
}
