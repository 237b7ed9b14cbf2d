/*
 * Reacts to push broadcasts by action. onReceive first passes the extras to formatExtras, which
 * builds a log string and also resets and fills the static messageType and messageId from the JSON
 * under EXTRA. The action branches run after that, and most of them only log. NOTIFICATION_OPENED
 * clears every notification and chooses an activity from foreground state, login state and the
 * parsed type and id. MESSAGE_RECEIVED hands the bundle to onCustomMessage. Exceptions thrown
 * anywhere in onReceive are caught there, which ends the handling of that broadcast.
 */
package com.talvalio.services.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.AppLifecycleMonitor;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.talvalio.SplashAcitivity;
import com.talvalio.classinfo.activity.StuClassMsgActivity;
import com.talvalio.homework.activity.TeachCorrectsHWActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Both fields are static and written only by formatExtras. They hold the "type" and "id"
     * read from the latest broadcast's EXTRA. An EXTRA without those keys leaves them null.
     */
    private static String messageType;
    private static String messageId;

    /**
     * Writes one line per bundle key, reading NOTIFICATION_ID as an int, CONNECTION_CHANGE as a
     * boolean and the rest as strings; EXTRA instead yields one line per JSON key. Example: EXTRA
     * {"type":"live","id":"42"} adds two lines and sets messageType to "live" and messageId to
     * "42".
     */
    private static String formatExtras(Bundle bundle) {
        // Reset first because the fields are static. Without this, a broadcast with no EXTRA would
        // reuse the type and id of an earlier one.
        messageType = null;
        messageId = null;
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA is skipped, so messageId and messageType stay null.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.info("JIGUANG-Example", "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                        // Keys other than id and type are only logged.
                        if (!TextUtils.isEmpty(myKey)) {
                            if (myKey.equals("id")) {
                                messageId = json.optString(myKey);
                            }
                            if (myKey.equals("type")) {
                                messageType = json.optString(myKey);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The JSONObject constructor throws before any key is read, so malformed EXTRA
                    // leaves both fields null.
                    Logger.error("JIGUANG-Example", "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the intent has no extras, formatExtras throws on the null bundle and the catch at
            // the end skips every branch.
            Bundle bundle = intent.getExtras();
            // formatExtras runs here, before any action check, so the type and id read in the
            // NOTIFICATION_OPENED branch come from this broadcast.
            Logger.debug("JIGUANG-Example", "[MyReceiver] onReceive - " + intent.getAction()
                    + ", extras: " + formatExtras(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.debug("JIGUANG-Example", "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                onCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[MyReceiver] 用户点击打开了通知");


                JPushInterface.clearAllNotifications(context.getApplicationContext());
                Intent i = null;
                // Not in the foreground: always SplashAcitivity. In the foreground and logged in:
                // a screen chosen by messageType. In the foreground and logged out:
                // SplashAcitivity unless is_loginresume_sp is true.
                if (AppLifecycleMonitor.getInstance().isForeground()) {
                    if (UserPrefs.getInstance().isLoggedIn()) {
                        if (CommonUtils.isEqualOrBothEmpty("homework", messageType)) {
                            // The homework type opens StuClassMsgActivity with the id as classId
                            // when isOrdinaryUser is true, and TeachCorrectsHWActivity with the id
                            // as hwId otherwise. Types other than homework and live leave i null.
                            if (UserInfoUtils.isOrdinaryUser()) {
                                i = new Intent(context, StuClassMsgActivity.class);
                                i.putExtra("className", "");
                                i.putExtra("classId", messageId);
                                i.putExtra("showMsg", false);
                                // FLAG_ACTIVITY_NEW_TASK is required because the start comes from
                                // a receiver context, not an Activity.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            } else {
                                i = new Intent(context, TeachCorrectsHWActivity.class);
                                i.putExtra("hwId", messageId);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                        } else if (CommonUtils.isEqualOrBothEmpty("live", messageType)) {
                            // The live type passes the id to ZgTcLivePractiseActivity as an int
                            // under zg_tc_livepage_id_key.
                            int pageId = CommonUtils.parseIntegerSafe(messageId);
                            i = new Intent(context, ZgTcLivePractiseActivity.class);
                            i.putExtra("zg_tc_livepage_id_key", pageId);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    } else {
                        // An unset flag reads as false, so SplashAcitivity opens by default.
                        boolean is_loginresume_sp = PreferenceHelper.getInstance(context).getBoolean("is_loginresume_sp", false);
                        Logger.error("tag", "jPushReceiver:" + is_loginresume_sp);
                        if (!is_loginresume_sp) {
                            i = new Intent(context, SplashAcitivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    }
                } else {
                    i = new Intent(context, SplashAcitivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                Logger.error("JIGUANG-Example", "i:" + i + " type:" + messageType + "  id:" + messageId);
                // i stays null for a logged-in user with another type, or for a logged-out user
                // with the flag set, and then nothing starts.
                if (i != null) {
                    context.startActivity(i);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection state is read from the intent directly and defaults to false when
                // absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.warn("JIGUANG-Example", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.debug("JIGUANG-Example", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }
    }

    private void onCustomMessage(Context context, Bundle bundle) {
    }
}
