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
    private static Intent screenG(Context context, String className, String from) {
        Intent intent = new Intent().setClassName(context, className);
        if (!TextUtils.isEmpty(from)) intent.putExtra("from", from);
        return intent;
    }

    /** A positive request code starts the screen for a result when the caller is an Activity. */
    private static void startG(Context context, Intent intent, int requestCode) {
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent, 0);
        }
    }

    public static void openTeacherClassDetail(Context context, String from, int requestCode, String classId) {
        startG(context, screenG(context, "com.talvalio.classinfo.activity.TeacherClassDetailActivity", from).putExtra("classId", classId), requestCode);
    }

    public static void startPage(Context context, String from, int requestCode, String classId) {
        openTeacherClassDetail(context, from, requestCode, classId);
    }

    public static void openClassSetting(Context context, String from, int requestCode, String classId) {
        startG(context, screenG(context, "com.talvalio.classinfo.activity.ClassSettingActivity", from).putExtra("classId", classId), requestCode);
    }

    public static void openSendMsg(Context context, String from, int requestCode, String classId) {
        startG(context, screenG(context, "com.talvalio.classinfo.activity.SendMsgActivity", from).putExtra("classId", classId), requestCode);
    }

    public static void openClassTime(Context context, String from, int requestCode, java.util.List<?> courseList) {
        Intent intent = screenG(context, "com.talvalio.classinfo.activity.ClassTimeActivity", from);
        intent.putExtra("courseList", courseList == null ? null : new java.util.ArrayList<>(courseList));
        startG(context, intent, requestCode);
    }

    public static void openPrepareLessons(Context context, String from, int requestCode, String category, String term,
                                          String periodsC, String categoryId, String currentStr) {
        startG(context, screenG(context, "com.talvalio.classinfo.activity.PrepareLessonsActivity", from)
                .putExtra("mCategory", category).putExtra("mTerm", term).putExtra("mPeriodsC", periodsC)
                .putExtra("mCategoryId", categoryId).putExtra("mCurrentStr", currentStr), requestCode);
    }

    public static void openStuClassMsg(Context context, String from, int requestCode, String classId, String className, boolean showMsg) {
        startG(context, screenG(context, "com.talvalio.classinfo.activity.StuClassMsgActivity", from)
                .putExtra("classId", classId).putExtra("className", className).putExtra("showMsg", showMsg), requestCode);
    }

    public static void openQrCode(Context context, String from, int requestCode, String title, String id) {
        startG(context, screenG(context, "com.talvalio.activity_common.QRCodeActivity", from)
                .putExtra("title", title).putExtra("mId", id), requestCode);
    }

    public static void openCampusDetail(Context context, String from, int requestCode, int schoolId) {
        startG(context, screenG(context, "com.talvalio.campus.CampusDetailActivity", from).putExtra("mSchoolId", schoolId), requestCode);
    }

    public static void openCampusTeacherList(Context context, String from, int requestCode, int schoolId) {
        startG(context, screenG(context, "com.talvalio.campus.CampusTeacherListActivity", from).putExtra("schoolIdList", schoolId), requestCode);
    }

    public static void openCampusTeacherManager(Context context, String from, int requestCode, String userId, int schoolId) {
        startG(context, screenG(context, "com.talvalio.campus.CampusTeacherManagerActivity", from)
                .putExtra("mUserid", userId).putExtra("schoolId", schoolId), requestCode);
    }

    public static void openColumnComment(Context context, String from, int requestCode, String contentId, String columnId) {
        startG(context, screenG(context, "com.talvalio.column.ColumnCommentActivity", from)
                .putExtra("contentId", contentId).putExtra("columnId", columnId), requestCode);
    }

    public static void openHwVideoPlay(Context context, String from, int requestCode, String videoUrl, String videoTitle) {
        startG(context, screenG(context, "com.talvalio.homework.activity.HWVideoPlayActivity", from)
                .putExtra("videoUrl", videoUrl).putExtra("videoTitle", videoTitle), requestCode);
    }

    public static void openShowCmt(Context context, String from, int requestCode, String cmtId, int commentNum) {
        startG(context, screenG(context, "com.talvalio.homework.ShowCmtActivity", from)
                .putExtra("cmtId", cmtId).putExtra("commentNum", commentNum), requestCode);
    }

    public static void startCommentActivity(Context context, String from, int requestCode, String cmtId, int commentNum) {
        openShowCmt(context, from, requestCode, cmtId, commentNum);
    }

    public static void openTeachCorrectsHw(Context context, String from, int requestCode, String hwId) {
        startG(context, screenG(context, "com.talvalio.homework.activity.TeachCorrectsHWActivity", from).putExtra("hwId", hwId), requestCode);
    }

    public static void openImmediatelyOpenLive(Context context, String from, int requestCode, boolean fromHomework, String liveId) {
        startG(context, screenG(context, "com.talvalio.live.activity.ImmediatelyOpenLiveActivity", from), requestCode);
    }

    public static void openCommonVideoCup(Context context, String from, String path, String hwid, int requestCode, int classId) {
        startG(context, screenG(context, "com.talvalio.activity_common.CommonVideoCupActivity", from)
                .putExtra("path", path).putExtra("hwid", hwid).putExtra("classId", classId), requestCode);
    }

    public static void openShare(Context context, String platform, String url, String title, String text, String photo, int requestCode) {
        startG(context, screenG(context, "com.talvalio.activity_common.ToShareActivity", null).putExtra("shareType", platform)
                .putExtra("shareUrl", url).putExtra("title", title).putExtra("shareStr", text).putExtra("photo", photo), requestCode);
    }

    public static void openPrincipalAuth(Context context, String from, int requestCode, boolean isAddInfo) {
        startG(context, screenG(context, "com.talvalio.identity_auth.PrincipalAuthActivity", from).putExtra("isAddInfo", isAddInfo), requestCode);
    }

    public static void openFollowTimePractiseX(Context context, String from, String id, int requestCode) {
        startG(context, screenG(context, "com.talvalio.book.genpulianxi.FollowTimePractiseXActivity", from).putExtra("id", id), requestCode);
    }

    public static void openVideoEditInfo(Context context, String from, String path, String hwid, int requestCode, int classId) {
        startG(context, screenG(context, "com.talvalio.homework.upload_homework.VideoEditInfoActivity", from)
                .putExtra("path", path).putExtra("hwid", hwid).putExtra("classId", classId), requestCode);
    }

    // Part H: mine and mall

    // Part I: messages

    // Part J: live

    // Part K: music, video courses, matches

    // Part L: game and scan
}
