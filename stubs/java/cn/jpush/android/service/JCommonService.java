/*
 * Part of the JPush stand-in: the push service the app extends. Its push server can't be reached
 * from here; deliver() plays the delivery of one notification: it tells the app's receivers that it
 * arrived and posts it, and tapping it tells them it was opened, as the SDK's broadcasts do.
 */
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    static int nextId = 1;

    public static int deliver(Context context, String title, String message, String extra) {
        Context app = context.getApplicationContext();
        int id = nextId++;
        Intent received = broadcast(app, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", title, message, extra, id);
        app.sendBroadcast(received);
        Intent opened = broadcast(app, "cn.jpush.android.intent.NOTIFICATION_OPENED", title, message, extra, id);
        PendingIntent tap = PendingIntent.getBroadcast(app, id, opened, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("jpush", "push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(id, new Notification.Builder(app, "jpush").setContentTitle(title).setContentText(message)
                .setSmallIcon(app.getApplicationInfo().icon).setContentIntent(tap).setAutoCancel(true).build());
        return id;
    }

    private static Intent broadcast(Context app, String action, String title, String message, String extra, int id) {
        return new Intent(action).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title)
                .putExtra("cn.jpush.android.ALERT", message)
                .putExtra("cn.jpush.android.EXTRA", extra)
                .putExtra("cn.jpush.android.NOTIFICATION_ID", id);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
