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

    public static void openAllBooks(android.content.Context context, String from, int flags) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.talvalio.book.AllBooksActivity");
        intent.putExtra("from", from);
        startBook(context, intent, flags);
    }

    public static void openSubBookList(android.content.Context context, String from, String tabName, String id, int flags) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.talvalio.book.activity.SubBookListActivity");
        intent.putExtra("from", from);
        intent.putExtra("id", id);
        intent.putExtra("tabName", tabName);
        startBook(context, intent, flags);
    }

    public static void openBookDetail(android.content.Context context, String from, int flags, String title, int bookId) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.talvalio.book.activity.BookDetailActivity");
        intent.putExtra("from", from);
        intent.putExtra("title", title);
        intent.putExtra("bookId", bookId);
        startBook(context, intent, flags);
    }

    public static void openBaPlayer(android.content.Context context, String from, String mid, String bookId, int flags, boolean isLocal) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.talvalio.book.activity.BAPlayerActivity");
        intent.putExtra("from", from);
        intent.putExtra("mid", mid);
        intent.putExtra("bookId", bookId);
        intent.putExtra("isLocal", isLocal);
        startBook(context, intent, flags);
    }

    public static void openFollowTimePractise(android.content.Context context, String from, String id, int flags) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.talvalio.book.genpulianxi.FollowTimePractiseActivity");
        intent.putExtra("from", from);
        intent.putExtra("id", id);
        startBook(context, intent, flags);
    }

    public static void openFollowTimePractiseX(android.content.Context context, String from, String id, int flags) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.talvalio.book.genpulianxi.FollowTimePractiseXActivity");
        intent.putExtra("from", from);
        intent.putExtra("id", id);
        startBook(context, intent, flags);
    }

    private static void startBook(android.content.Context context, android.content.Intent intent, int flags) {
        if (!(context instanceof android.app.Activity)) {
            flags |= android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    // Part G: classes and homework

    // Part H: mine and mall

    // Part I: messages

    // Part J: live

    // Part K: music, video courses, matches

    // Part L: game and scan
}
