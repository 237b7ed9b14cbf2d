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
    private static Intent screen(Context context, String className, String from) {
        Intent intent = new Intent().setClassName(context, className);
        if (!TextUtils.isEmpty(from)) intent.putExtra("from", from);
        return intent;
    }

    /** Opens a screen for a result when the context is an activity and a request code is given. */
    private static void startForResult(Context context, Intent intent, int requestCode) {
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
        Intent intent = screen(context, "com.talvalio.login.SetLoginInfoActivity", from);
        intent.putExtra("SetLoginInfoType", loginType);
        startForResult(context, intent, requestCode);
    }

    public static void openSetLoginInfoWithWx(Context context, String from, int requestCode, int loginType,
                                              String openId, String name, String headImg, int gender) {
        Intent intent = screen(context, "com.talvalio.login.SetLoginInfoActivity", from);
        intent.putExtra("SetLoginInfoType", loginType);
        intent.putExtra("WXOpenID", openId);
        intent.putExtra("WXName", name);
        intent.putExtra("WXHeadImg", headImg);
        intent.putExtra("WXGender", gender);
        startForResult(context, intent, requestCode);
    }

    public static void openSetting(Context context, String from, int requestCode) {
        startForResult(context, screen(context, "com.talvalio.setting.SettingActivity", from), requestCode);
    }

    public static void openSettingChange(Context context, String from, int requestCode, int changeType) {
        Intent intent = screen(context, "com.talvalio.setting.activity.SettingChangeActivity", from);
        intent.putExtra("changeType", changeType);
        startForResult(context, intent, requestCode);
    }

    public static void openSettingFunction(Context context, String from, int requestCode, int pagerType) {
        Intent intent = screen(context, "com.talvalio.setting.activity.SettingFunctionActivity", from);
        intent.putExtra("pagerType", pagerType);
        startForResult(context, intent, requestCode);
    }

    public static void openMsgRemindSetting(Context context, String from, int requestCode) {
        startForResult(context, screen(context, "com.talvalio.setting.activity.MsgRemindSettingActivity", from), requestCode);
    }

    public static void openBlackListManager(Context context, String from, int requestCode) {
        startForResult(context, screen(context, "com.talvalio.setting.activity.BlackListManagerActivity", from), requestCode);
    }

    public static void openSubmitFeedback(Context context, String from, int requestCode) {
        startForResult(context, screen(context, "com.talvalio.setting.activity.ProblemFeedbackActivity", from), requestCode);
    }

    public static void openPrincipalAuth(Context context, String from, int requestCode, boolean isAddInfo) {
        Intent intent = screen(context, "com.talvalio.identity_auth.PrincipalAuthActivity", from);
        intent.putExtra("isAddInfo", isAddInfo);
        startForResult(context, intent, requestCode);
    }

    public static void openTeacherAuth(Context context, String from, int requestCode, boolean isCompletionInfo, boolean isUserAuthAnchor) {
        Intent intent = screen(context, "com.talvalio.identity_auth.TeacherAuthActivity", from);
        intent.putExtra("isCompletionInfo", isCompletionInfo);
        intent.putExtra("isUserAuthAnchor", isUserAuthAnchor);
        startForResult(context, intent, requestCode);
    }

    public static void openIdCardAuth(Context context, String from, int requestCode, boolean isCompletionInfo, boolean isUserAuthAnchor) {
        openTeacherAuth(context, from, requestCode, isCompletionInfo, isUserAuthAnchor);
    }

    public static void openUploadIdCardPic(Context context, String from, int requestCode, boolean isUserAuthAnchor) {
        Intent intent = screen(context, "com.talvalio.identity_auth.UploadIdCardPicActivity", from);
        intent.putExtra("isUserAuthAnchor", isUserAuthAnchor);
        startForResult(context, intent, requestCode);
    }

    public static void openPhotoAuth(Context context, String from, int requestCode, boolean isUserAuthAnchor) {
        openUploadIdCardPic(context, from, requestCode, isUserAuthAnchor);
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
