package com.talvalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens the app's screens: each member builds the Intent its callers need and starts it.
 */
public class ActivityLauncher {

    // Part A: start
    private static void start(Context context, Intent intent, int flags) {
        if (flags != 0) intent.addFlags(flags);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLoginNew(Context context, String from, int flags) {
        Intent intent = new Intent().setClassName(context, "com.talvalio.login.LoginNewActivity");
        if (!TextUtils.isEmpty(from)) intent.putExtra("from", from);
        start(context, intent, flags);
    }

    public static void openMain(Context context, String showFrag, int flags) {
        Intent intent = new Intent().setClassName(context, "com.talvalio.homepage.MainActivity");
        if (!TextUtils.isEmpty(showFrag)) intent.putExtra("showFrag", showFrag);
        start(context, intent, flags);
    }

    // Part D: account
    private static Intent accountScreen(Context context, String className, String from) {
        Intent intent = new Intent().setClassName(context, className);
        if (!TextUtils.isEmpty(from)) intent.putExtra("from", from);
        return intent;
    }

    /** Opens a screen for a result when the context is an activity and a request code is given. */
    private static void startAccount(Context context, Intent intent, int requestCode) {
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent, 0);
        }
    }

    public static void openPage(Context context, String from, int flags) {
        openMain(context, "", flags);
    }

    public static void toMainPage(Context context, String from) {
        openMain(context, "", 0);
    }

    public static void restartMain(Context context, String from) {
        openMain(context, "", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static void openSetLoginInfo(Context context, String from, int requestCode, int loginType) {
        Intent intent = accountScreen(context, "com.talvalio.login.SetLoginInfoActivity", from);
        intent.putExtra("SetLoginInfoType", loginType);
        startAccount(context, intent, requestCode);
    }

    public static void openSetLoginInfoWithWx(Context context, String from, int requestCode, int loginType,
                                              String openId, String name, String headImg, int gender) {
        Intent intent = accountScreen(context, "com.talvalio.login.SetLoginInfoActivity", from);
        intent.putExtra("SetLoginInfoType", loginType);
        intent.putExtra("WXOpenID", openId);
        intent.putExtra("WXName", name);
        intent.putExtra("WXHeadImg", headImg);
        intent.putExtra("WXGender", gender);
        startAccount(context, intent, requestCode);
    }

    public static void openSettingChange(Context context, String from, int requestCode, int changeType) {
        Intent intent = accountScreen(context, "com.talvalio.setting.activity.SettingChangeActivity", from);
        intent.putExtra("changeType", changeType);
        startAccount(context, intent, requestCode);
    }

    public static void openSettingFunction(Context context, String from, int requestCode, int pagerType) {
        Intent intent = accountScreen(context, "com.talvalio.setting.activity.SettingFunctionActivity", from);
        intent.putExtra("pagerType", pagerType);
        startAccount(context, intent, requestCode);
    }

    public static void openMsgRemindSetting(Context context, String from, int requestCode) {
        startAccount(context, accountScreen(context, "com.talvalio.setting.activity.MsgRemindSettingActivity", from), requestCode);
    }

    public static void openBlackListManager(Context context, String from, int requestCode) {
        startAccount(context, accountScreen(context, "com.talvalio.setting.activity.BlackListManagerActivity", from), requestCode);
    }

    public static void openPrincipalAuth(Context context, String from, int requestCode, boolean isAddInfo) {
        Intent intent = accountScreen(context, "com.talvalio.identity_auth.PrincipalAuthActivity", from);
        intent.putExtra("isAddInfo", isAddInfo);
        startAccount(context, intent, requestCode);
    }

    public static void openUploadIdCardPic(Context context, String from, int requestCode, boolean isUserAuthAnchor) {
        Intent intent = accountScreen(context, "com.talvalio.identity_auth.UploadIdCardPicActivity", from);
        intent.putExtra("isUserAuthAnchor", isUserAuthAnchor);
        startAccount(context, intent, requestCode);
    }

    /** The app's web screen, shown with a title. */
    public static void openWebPage(Context context, String from, int requestCode, String title, String url) {
        Intent intent = accountScreen(context, "com.talvalio.activity_common.ShowWebActivity", from);
        intent.putExtra("mName", title);
        intent.putExtra("actionUrl", url);
        startAccount(context, intent, requestCode);
    }

    public static void startWebPage(Context context, String from, int requestCode, String title, String url) {
        openWebPage(context, from, requestCode, title, url);
    }

    public static void startWebActivity(Context context, String from, int requestCode, String title, String url) {
        openWebPage(context, from, requestCode, title, url);
    }

    /** Logs the user out: the saved user is cleared and the app starts again at the splash. */
    public static void startLogoutActivity(Context context, String from, int requestCode) {
        com.dorlelor.util.UserPrefs.getInstance().clear();
        start(context, accountScreen(context, "com.talvalio.SplashAcitivity", from),
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    // Part E: home

    // Part F: books

    // Part G: classes and homework

    // Part H: mine and mall

    // Part I: messages

    // Part J: live

    // Part K: music, video courses, matches

    // Part L: game and scan
}
