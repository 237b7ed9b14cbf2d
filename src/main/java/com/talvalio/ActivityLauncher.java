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

    // Part K: music, video courses, matches

    // Part L: game and scan
    public static void openScanServer(Context context, String from, int flags) {
        Intent intent = new Intent().setClassName(context, "com.talvalio.ScanServerActivity");
        if (!TextUtils.isEmpty(from)) intent.putExtra("from", from);
        start(context, intent, flags);
    }

    public static void openPdf(Context context, String from, int flags, String pdfFileUrl) {
        Intent intent = new Intent().setClassName(context, "com.talvalio.activity_common.PdfActivity");
        if (!TextUtils.isEmpty(from)) intent.putExtra("from", from);
        intent.putExtra("pdfFileUrl", pdfFileUrl);
        start(context, intent, flags);
    }
}
