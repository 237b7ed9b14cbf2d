/*
 * Sets up process-wide state when the app starts. It stores the application context in a static
 * field, initialises app-level helpers and the screen metrics, sets the channel to "13", then
 * brings up the push, navigation, live and analytics libraries. It also registers a lifecycle
 * listener that records in preferences whether the login screen is in the foreground, and it
 * reports resume and pause of each activity the monitor sees to the analytics agent. Any exception
 * during start-up is printed and swallowed, so later steps in the try block are skipped while the
 * app keeps running.
 */
package com.talvalio;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.dorlelor.config.AppConfigManager;
import com.dorlelor.app.AppContext;
import com.dorlelor.util2.AppLifecycleMonitor;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.util2.ScreenInit;
import com.talvalio.live.LiveNavigator;
import com.talvalio.login.LoginNewActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.talletia.zgtclive.navigation.Navigator;

import org.cocos2dx.lib.R;

public class BaseApplication extends MultiDexApplication {


    /**
     * Set first thing in onCreate; initJPush and AppActivity read it, so it is null until then.
     */
    public static Context appContext;
    public static boolean isFirstLaunch;
    public static boolean isDebug;
    public static String userToken;
    public static String appVersion;


    /**
     * Configures push and registers the notification style under builder id 1, using the icon,
     * flag and default lines below. It works from appContext rather than its parameter, and it
     * prints any exception so a push failure does not end onCreate early.
     */
    private void initJPush(Context context) {
        try {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(appContext);
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(appContext);
            builder.statusBarDrawable = R.drawable.jpush_notification_icon; //设置通知栏的小图标
            builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为点击后自动消失
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
            JPushInterface.setPushNotificationBuilder(1, builder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            appContext = this;
            AppContext.init(this);
            // The screen metrics every screen sizes from, before the first one opens.
            ScreenInit.init(this);
            AppConfigManager.getInstance().setChannel("13");
            AppLifecycleMonitor.init(this);

            /********************************各种三方SDK的初始化 开始***********************************/
            Logger.initDebuggable(getApplicationContext());
            initJPush(appContext);
            Navigator.initSdk(appContext);
            LiveNavigator.getInstance().register();
            /********************************各种三方的初始化 结束*************************************/
            /********************************各种三方的初始化 如友盟开始*************************************/

            boolean isDebugMode = Logger.isEnabled();
            // With debug logging on, analytics encryption is turned off and its log is turned on;
            // with debug logging off, the reverse.
            UMConfigure.setEncryptEnabled(!isDebugMode);
            UMConfigure.setLogEnabled(isDebugMode);//设置友盟日志开关
            AppConfigManager.AppConfig appConfig = AppConfigManager.getInstance().getConfig();
            // Only pre-initialises analytics, using the app key and channel from
            // AppConfigManager's config.
            UMConfigure.preInit(appContext, appConfig.getUmengAppKey(), appConfig.getUmengChannel());

            /********************************各种三方的初始化 如友盟结束*************************************/
            //**************监控APP前后台状态监控 开始**************
            AppLifecycleMonitor.getInstance().setListener(new AppLifecycleMonitor.ActivityListener() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (activity instanceof LoginNewActivity) {
                        //记录登录页面当前是否处于前台
                        PreferenceHelper.getInstance(activity).put("is_loginresume_sp", false);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity instanceof LoginNewActivity) {
                        //记录登录页面当前是否处于前台
                        PreferenceHelper.getInstance(activity).put("is_loginresume_sp", true);
                    }

                    // Every resumed activity the monitor reports is passed to the analytics agent,
                    // paired with the onPause call below.
                    MobclickAgent.onResume((activity));
                }

                // Pause, stop and destroy all write false and only resume writes true, so
                // is_loginresume_sp is true just while the login screen sits between a resume and
                // its next pause.
                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity instanceof LoginNewActivity) {
                        //记录登录页面当前是否处于前台
                        PreferenceHelper.getInstance(activity).put("is_loginresume_sp", false);
                    }
                    MobclickAgent.onPause(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity instanceof LoginNewActivity) {
                        //记录登录页面当前是否处于前台
                        PreferenceHelper.getInstance(activity).put("is_loginresume_sp", false);
                    }
                }
            });
            //**************监控APP前后台状态监控 结束**************

        } catch (Exception e) {
            // An exception here ends start-up at that step; the rest of the block is skipped, but
            // the process keeps running.
            e.printStackTrace();
        }
    }


}
