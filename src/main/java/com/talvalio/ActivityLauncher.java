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

    // Part E: home

    // Part F: books

    // Part G: classes and homework

    // Part H: mine and mall

    // Part I: messages

    // Part J: live

    /** Starts a screen by class name; a request code above 0 from an activity waits for its result. */
    private static void startLive(android.content.Context context, String className, String from, int requestCode, android.content.Intent intent) {
        intent.setClassName(context, className);
        intent.putExtra("from", from);
        if (requestCode > 0 && context instanceof android.app.Activity) {
            ((android.app.Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void openNoticeDetail(android.content.Context context, String from, int requestCode, String liveId, boolean createShare) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("mLiveId", liveId);
        intent.putExtra("createShare", createShare);
        startLive(context, "com.talvalio.live.activity.NoticeDetailActivity", from, requestCode, intent);
    }

    public static void openMineLive(android.content.Context context, String from, int requestCode) {
        startLive(context, "com.talvalio.mine.activity.MineLiveActivity", from, requestCode, new android.content.Intent());
    }

    public static void openCoinPurse(android.content.Context context, String from, int requestCode, boolean needClose) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("isNeedClose", needClose);
        startLive(context, "com.talvalio.mine.activity.jinbi.CoinPurseActivity", from, requestCode, intent);
    }

    public static void openMemberCenter(android.content.Context context, String from, int requestCode, boolean needClose, String recommendCode) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("isNeedClose", needClose);
        intent.putExtra("recommendCode", recommendCode);
        startLive(context, "com.talvalio.mine.activity.MemberCenterActivity", from, requestCode, intent);
    }

    public static void openShare(android.app.Activity activity, String shareType, String shareUrl, String title, String shareStr, String photo, int requestCode) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("title", title);
        intent.putExtra("shareStr", shareStr);
        intent.putExtra("photo", photo);
        startLive(activity, "com.talvalio.activity_common.ToShareActivity", "share", requestCode, intent);
    }

    public static void openSplash(android.content.Context context, String from, String tag) {
        android.content.Intent intent = new android.content.Intent();
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startLive(context, "com.talvalio.SplashAcitivity", from, 0, intent);
    }

    public static void openLive(android.content.Context context, String from, int requestCode) {
        startLive(context, "com.talvalio.live.activity.OpenLiveActivity", from, requestCode, new android.content.Intent());
    }

    public static void openLiveForetell(android.content.Context context, String from, int requestCode) {
        openLive(context, from, requestCode);
    }

    public static void openStartLive(android.content.Context context, String from, int requestCode, java.io.Serializable foretell) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("immediatelyOpenLive", foretell);
        startLive(context, "com.talvalio.live.activity.ImmediatelyOpenLiveActivity", from, requestCode, intent);
    }

    public static void openApplyLive(android.content.Context context, String from, int requestCode) {
        startLive(context, "com.talvalio.live.activity.AnchorAuthActivity", from, requestCode, new android.content.Intent());
    }

    public static void openAnchorAuth(android.content.Context context, String from, int requestCode) {
        openApplyLive(context, from, requestCode);
    }

    public static void openAnchorLive(android.content.Context context, String from, int requestCode) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("form", from);
        startLive(context, "com.talletia.zgtclive.wdm_live_start.activity.OpenLiveTransitionActivity", from, requestCode, intent);
    }

    public static void openLiveList(android.content.Context context, String from, int requestCode) {
        startLive(context, "com.talletia.zgtclive.wdm_live_start.activity.LiveListNewActivity", from, requestCode, new android.content.Intent());
    }

    public static void openLiveNotice(android.content.Context context, String from, int requestCode) {
        startLive(context, "com.talvalio.live.activity.LiveNoticeActivity", from, requestCode, new android.content.Intent());
    }

    public static void openLiveSearch(android.content.Context context, String from, int requestCode, String labelName, int labelId) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("LabelName", labelName);
        intent.putExtra("LabelId", labelId);
        startLive(context, "com.talvalio.live.activity.LiveSearchActivity", from, requestCode, intent);
    }

    // Part K: music, video courses, matches

    // Part L: game and scan
}
