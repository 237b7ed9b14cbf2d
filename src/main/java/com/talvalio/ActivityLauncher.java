/*
 * Starts the host app's screens by class-name string: each public method builds an explicit Intent
 * with its extras and hands it to a helper. start adds the caller's flags and, for a non-Activity
 * context, NEW_TASK. startFor starts for a result only when the context is an Activity and the
 * request code is above 0; otherwise it starts plainly. screen and accountScreen put from only
 * when it is non-empty, while startLive always puts it. routeScheme and dispatchPendingJump turn a
 * content type, or the pending jump fields in AppGlobals, into one of the open methods. Many
 * others are aliases that forward unchanged.
 */
package com.talvalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorlelor.util.AppGlobals;

/**
 * Opens the app's screens: each member builds the Intent its callers need and starts it.
 */
public class ActivityLauncher {

    // Start
    private static void start(Context context, Intent intent, int flags) {
        // A flags value of 0 adds nothing, so callers pass 0 for a plain start.
        if (flags != 0) intent.addFlags(flags);
        // Starting an activity from an Application or Service context needs NEW_TASK; an Activity
        // context keeps the new screen in its own task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Goes through start, so it never waits for a result and the caller's flags are added as
     * given.
     */
    public static void openLoginNew(Context context, String from, int flags) {
        Intent intent = new Intent().setClassName(context, "com.talvalio.login.LoginNewActivity");
        // from is left off for null or empty, so the login screen gets no extra rather than an
        // empty string.
        if (!TextUtils.isEmpty(from)) intent.putExtra("from", from);
        start(context, intent, flags);
    }

    public static void openMain(Context context, String showFrag, int flags) {
        Intent intent = new Intent().setClassName(context, "com.talvalio.homepage.MainActivity");
        // With showFrag null or empty, no showFrag extra reaches MainActivity.
        if (!TextUtils.isEmpty(showFrag)) intent.putExtra("showFrag", showFrag);
        start(context, intent, flags);
    }

    // Account
    private static Intent accountScreen(Context context, String className, String from) {
        // Same rule as screen: from is put only when non-empty.
        Intent intent = new Intent().setClassName(context, className);
        if (!TextUtils.isEmpty(from)) intent.putExtra("from", from);
        return intent;
    }

    /** Opens a screen for a result when the context is an activity and a request code is given. */
    public static void openPage(Context context, String from, int flags) {
        // Goes to openMain with an empty showFrag, so no showFrag extra is put, and the caller's
        // flags go through start; nothing is started for a result.
        openMain(context, "", flags);
    }

    public static void toMainPage(Context context, String from) {
        // Flags are 0, so the only flag added is NEW_TASK, by start, when the context is not an
        // Activity.
        openMain(context, "", 0);
    }

    public static void restartMain(Context context, String from) {
        // NEW_TASK with CLEAR_TASK empties the current task first, so MainActivity becomes its
        // only screen.
        openMain(context, "", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static void openSetLoginInfo(Context context, String from, int requestCode, int loginType) {
        Intent intent = accountScreen(context, "com.talvalio.login.SetLoginInfoActivity", from);
        // Same screen as openSetLoginInfoWithWx, which adds four WX keys on top of this one.
        intent.putExtra("SetLoginInfoType", loginType);
        startFor(context, intent, requestCode);
    }

    /**
     * The WX variant puts four profile values, with gender as an int, and starts for a result like
     * the plain one.
     */
    public static void openSetLoginInfoWithWx(Context context, String from, int requestCode, int loginType,
                                              String openId, String name, String headImg, int gender) {
        Intent intent = accountScreen(context, "com.talvalio.login.SetLoginInfoActivity", from);
        intent.putExtra("SetLoginInfoType", loginType);
        intent.putExtra("WXOpenID", openId);
        intent.putExtra("WXName", name);
        intent.putExtra("WXHeadImg", headImg);
        intent.putExtra("WXGender", gender);
        startFor(context, intent, requestCode);
    }

    /**
     * changeType and the settings screens below pass their int unchanged; with a requestCode above
     * 0 from an Activity, their result returns to the caller.
     */
    public static void openSettingChange(Context context, String from, int requestCode, int changeType) {
        Intent intent = accountScreen(context, "com.talvalio.setting.activity.SettingChangeActivity", from);
        intent.putExtra("changeType", changeType);
        startFor(context, intent, requestCode);
    }

    public static void openSettingFunction(Context context, String from, int requestCode, int pagerType) {
        Intent intent = accountScreen(context, "com.talvalio.setting.activity.SettingFunctionActivity", from);
        intent.putExtra("pagerType", pagerType);
        startFor(context, intent, requestCode);
    }

    public static void openMsgRemindSetting(Context context, String from, int requestCode) {
        startFor(context, accountScreen(context, "com.talvalio.setting.activity.MsgRemindSettingActivity", from), requestCode);
    }

    public static void openBlackListManager(Context context, String from, int requestCode) {
        startFor(context, accountScreen(context, "com.talvalio.setting.activity.BlackListManagerActivity", from), requestCode);
    }

    public static void openPrincipalAuth(Context context, String from, int requestCode, boolean isAddInfo) {
        Intent intent = accountScreen(context, "com.talvalio.identity_auth.PrincipalAuthActivity", from);
        intent.putExtra("isAddInfo", isAddInfo);
        startFor(context, intent, requestCode);
    }

    public static void openUploadIdCardPic(Context context, String from, int requestCode, boolean isUserAuthAnchor) {
        Intent intent = accountScreen(context, "com.talvalio.identity_auth.UploadIdCardPicActivity", from);
        intent.putExtra("isUserAuthAnchor", isUserAuthAnchor);
        startFor(context, intent, requestCode);
    }

    /** The app's web screen, shown with a title. */
    public static void openWebPage(Context context, String from, int requestCode, String title, String url) {
        // openWebPage, startWebPage, startWebActivity, openWebView and openShowWeb all reach
        // ShowWebActivity with mName and actionUrl; only openWebPage goes through accountScreen,
        // which follows the same from rule.
        Intent intent = accountScreen(context, "com.talvalio.activity_common.ShowWebActivity", from);
        intent.putExtra("mName", title);
        intent.putExtra("actionUrl", url);
        startFor(context, intent, requestCode);
    }

    /**
     * startWebPage and startWebActivity forward unchanged to openWebPage.
     */
    public static void startWebPage(Context context, String from, int requestCode, String title, String url) {
        openWebPage(context, from, requestCode, title, url);
    }

    public static void startWebActivity(Context context, String from, int requestCode, String title, String url) {
        openWebPage(context, from, requestCode, title, url);
    }

    /** Logs the user out: the saved user is cleared and the app starts again at the splash. */
    public static void startLogoutActivity(Context context, String from, int requestCode) {
        // Prefs are cleared before the splash starts, so the splash already finds no saved user;
        // CLEAR_TASK drops every screen of the old session from the task.
        com.dorlelor.util.UserPrefs.getInstance().clear();
        start(context, accountScreen(context, "com.talvalio.SplashAcitivity", from),
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    // Home
    private static Intent screen(Context context, String className, String from) {
        // Same body as accountScreen: from is put only when non-empty, so openShare's null from
        // adds no extra.
        Intent intent = new Intent().setClassName(context, className);
        if (!TextUtils.isEmpty(from)) intent.putExtra("from", from);
        return intent;
    }

    private static void startFor(Context context, Intent intent, int requestCode) {
        // Example: an Activity with requestCode 5 gets a result back. The same Activity with 0 or
        // -1, or an Application context with 5, starts plainly and no result comes back.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Only the plain branch can need NEW_TASK, because startActivityForResult is reached
            // only from an Activity.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens what a banner, ad or home item points at: its content type names the screen. */
    public static void routeScheme(Context context, String contentType, String content, String title) {
        // Returns only when both are empty; an empty type with an http content still reaches the
        // web branch at the end.
        if (TextUtils.isEmpty(contentType) && TextUtils.isEmpty(content)) return;
        if ("toMemberCenter".equals(contentType)) {
            // Every branch passes requestCode 0, so routed screens never return a result.
            openVipCenter(context, "route", 0, false, "");
        } else if ("视频教程".equals(contentType)) {
            // The content is the course id; a non-numeric or null content becomes 0 through
            // parseInt.
            openVideoCourseDetail(context, "route", 0, parseInt(content));
        } else if ("乐曲".equals(contentType)) {
            openNbmDetail(context, "route", 0, content);
        } else if ("教程".equals(contentType)) {
            Intent intent = screen(context, "com.talvalio.book.activity.BookDetailActivity", "route");
            // Book ids pass as an int through parseInt, with the title alongside; goods ids below
            // pass as the raw String under id.
            startFor(context, intent.putExtra("bookId", parseInt(content)).putExtra("title", title), 0);
        } else if ("goods".equals(contentType)) {
            startFor(context, screen(context, "com.talvalio.malls.activity.CommodityDetailActivity", "route").putExtra("id", content), 0);
        } else if (content != null && content.startsWith("http")) {
            openWebView(context, "route", 0, title, content);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty, non-numeric or out-of-range
     * text, so all of those map to 0: "12" gives 12 and "12a" gives 0.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void openLaunchTarget(Context context, String contentType, String content, String title) {
        routeScheme(context, contentType, content, title);
    }

    /**
     * The cover value goes into routeScheme's title slot, so the book and web branches use it as
     * the title.
     */
    public static void openAdContent(Context context, String contentType, String content, String cover) {
        routeScheme(context, contentType, content, cover);
    }

    public static void openWebView(Context context, String from, int requestCode, String title, String url) {
        // Builds the ShowWebActivity intent inline through screen, so from is left off when empty.
        startFor(context, screen(context, "com.talvalio.activity_common.ShowWebActivity", from).putExtra("mName", title).putExtra("actionUrl", url), requestCode);
    }

    public static void openNbmDetail(Context context, String from, int requestCode, String albumId) {
        startFor(context, screen(context, "com.talvalio.music.NBMDetailActivity", from).putExtra("albumId", albumId), requestCode);
    }

    public static void openVideoCourseDetail(Context context, String from, int requestCode, int courseId) {
        startFor(context, screen(context, "com.talvalio.videocourse.VideoCourseDetailActivity", from).putExtra("courseId", courseId), requestCode);
    }

    public static void openVideoCoursePlay(Context context, String from, int requestCode, String itemId, String videoIndex) {
        startFor(context, screen(context, "com.talvalio.videocourse.VideoCoursePlayActivity", from).putExtra("itemId", itemId).putExtra("videoIndex", videoIndex), requestCode);
    }

    public static void openRoyalMatchDetail(Context context, String from, int requestCode, String projectId) {
        startFor(context, screen(context, "com.talvalio.match.RoyalMatchDetailActivity", from).putExtra("project_id", projectId), requestCode);
    }

    public static void openMsgList(Context context, String from, int requestCode) {
        // openMsgList and openMessageCenter build the same intent for MessageCenterActivity.
        startFor(context, screen(context, "com.talvalio.messagelist.MessageCenterActivity", from), requestCode);
    }

    public static void openMessageCenter(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.messagelist.MessageCenterActivity", from), requestCode);
    }

    public static void openTeacherAuth(Context context, String from, int requestCode, boolean isCompletionInfo, boolean isUserAuthAnchor) {
        startFor(context, screen(context, "com.talvalio.identity_auth.TeacherAuthActivity", from).putExtra("isCompletionInfo", isCompletionInfo).putExtra("isUserAuthAnchor", isUserAuthAnchor), requestCode);
    }

    public static void openLiveNotice(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.live.activity.LiveNoticeActivity", from), requestCode);
    }

    public static void openLiveSearch(Context context, String from, int requestCode, String labelName, int labelId) {
        startFor(context, screen(context, "com.talvalio.live.activity.LiveSearchActivity", from).putExtra("LabelName", labelName).putExtra("LabelId", labelId), requestCode);
    }

    public static void openLiveForetell(Context context, String from, int requestCode) {
        // Opens the live module's CreatePredictionActivity by name with isCreatePrediction true,
        // the same screen and key Navigator.openCreatePrediction uses, but through startFor, so a
        // result can come back.
        startFor(context, screen(context, "com.talletia.zgtclive.wdm_live_start.activity.CreatePredictionActivity", from).putExtra("isCreatePrediction", true), requestCode);
    }

    public static void openApplyLive(Context context, String from, int requestCode) {
        // openApplyLive and openAnchorAuth both open AnchorAuthActivity; openAnchorAuth goes
        // through startLive and so always puts from.
        startFor(context, screen(context, "com.talvalio.live.activity.AnchorAuthActivity", from), requestCode);
    }

    public static void openStartLive(Context context, String from, int requestCode, Object foretell) {
        // foretell must be null or Serializable; any other object makes the cast throw
        // ClassCastException before anything starts.
        startFor(context, screen(context, "com.talvalio.live.activity.ImmediatelyOpenLiveActivity", from).putExtra("immediatelyOpenLive", (java.io.Serializable) foretell), requestCode);
    }

    public static void openPhotoAuth(Context context, String from, int requestCode, boolean isUserAuthAnchor) {
        // openPhotoAuth builds the same intent as openUploadIdCardPic: UploadIdCardPicActivity
        // with isUserAuthAnchor.
        startFor(context, screen(context, "com.talvalio.identity_auth.UploadIdCardPicActivity", from).putExtra("isUserAuthAnchor", isUserAuthAnchor), requestCode);
    }

    public static void openIdCardAuth(Context context, String from, int requestCode, boolean isUserAuthAnchor, boolean isIdCard) {
        startFor(context, screen(context, "com.talvalio.identity_auth.UploadIdCardPicActivity", from).putExtra("isUserAuthAnchor", isUserAuthAnchor), requestCode);
    }

    public static void openLearnItem(Context context, String from, int requestCode, String id, String classId) {
        // classId arrives as text and is stored as an int through parseInt, so "7" gives 7 and a
        // blank gives 0; openDoingHomeWork puts the same keys from an int directly.
        startFor(context, screen(context, "com.talvalio.homework.activity.DoingHomeWorkActivity", from).putExtra("msgId", id).putExtra("classId", parseInt(classId)), requestCode);
    }

    public static void openLearnDetail(Context context, String from, int requestCode, String hwId) {
        startFor(context, screen(context, "com.talvalio.homework.activity.CompletedHomeWorkActivity", from).putExtra("hwId", hwId), requestCode);
    }

    public static void openClassDetail(Context context, String from, int requestCode, String className, String classId, boolean showMsg) {
        // openStuClassMsg builds the same StuClassMsgActivity intent with the same three extras.
        startFor(context, screen(context, "com.talvalio.classinfo.activity.StuClassMsgActivity", from).putExtra("className", className).putExtra("classId", classId).putExtra("showMsg", showMsg), requestCode);
    }

    public static void openSetting(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.setting.SettingActivity", from), requestCode);
    }

    public static void openUserInfo(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.mine.activity.EditPersonalInfoActivity", from), requestCode);
    }

    public static void openVipCenter(Context context, String from, int requestCode, boolean isNeedClose, String recommendCode) {
        // openMemberCenter forwards here, and routeScheme comes here for toMemberCenter with
        // isNeedClose false and an empty recommend code.
        startFor(context, screen(context, "com.talvalio.mine.activity.MemberCenterActivity", from).putExtra("isNeedClose", isNeedClose).putExtra("recommendCode", recommendCode), requestCode);
    }

    public static void openLocalMusic(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.mine.activity.LocalMusicActivity", from), requestCode);
    }

    public static void openOrders(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.malls.activity.MyOrderActivity", from), requestCode);
    }

    public static void openCoupons(Context context, String from, int requestCode, boolean isNeedClose) {
        // openCoinPurse forwards here with its needClose value.
        startFor(context, screen(context, "com.talvalio.mine.activity.jinbi.CoinPurseActivity", from).putExtra("isNeedClose", isNeedClose), requestCode);
    }

    public static void openTeacherClass(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.classinfo.activity.TeacherClassListActivity", from), requestCode);
    }

    public static void openCart(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.malls.activity.ShoppingCarActivity", from), requestCode);
    }

    public static void openAnchorLive(Context context, String from, int requestCode) {
        // openAnchorLive and openMineLive both open MineLiveActivity; openMineLive goes through
        // startLive.
        startFor(context, screen(context, "com.talvalio.mine.activity.MineLiveActivity", from), requestCode);
    }

    public static void openLiveList(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.mine.activity.StuMineLiveActivity", from), requestCode);
    }

    public static void openLearning(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.mine.activity.LearningCurrentActivity", from), requestCode);
    }

    public static void openCampus(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.campus.MyCampusListActivity", from), requestCode);
    }

    public static void openNineBeatsMusic(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.music.NineBeatsMusicActivity", from), requestCode);
    }

    public static void openCompletedHomeWork(Context context, String from, int requestCode, String hwId) {
        // Same intent as openLearnDetail: CompletedHomeWorkActivity with hwId.
        startFor(context, screen(context, "com.talvalio.homework.activity.CompletedHomeWorkActivity", from).putExtra("hwId", hwId), requestCode);
    }

    public static void openNbmPlayer(Context context, String from, int requestCode, String albumId, String musicId, int uPrice, int vipUPrice,
                                     Object trackIds, boolean isLocal, String category, String author) {
        Intent intent = screen(context, "com.talvalio.music.NBMPlayerActivity", from).putExtra("albumId", albumId).putExtra("musicId", musicId)
                .putExtra("uPrice", uPrice).putExtra("vipUPrice", vipUPrice).putExtra("isLocal", isLocal).putExtra("category", category).putExtra("author", author);
        // Track ids go in only as an ArrayList; any other List, or null, adds no musicIdList. The
        // cast is unchecked, so the list must hold Integers for the screen to read them back as
        // ints.
        if (trackIds instanceof java.util.ArrayList) intent.putIntegerArrayListExtra("musicIdList", (java.util.ArrayList<Integer>) trackIds);
        startFor(context, intent, requestCode);
    }

    public static void openQrCode(Context context, String from, int requestCode, String title, String id) {
        startFor(context, screen(context, "com.talvalio.activity_common.QRCodeActivity", from).putExtra("title", title).putExtra("mId", id), requestCode);
    }

    public static void openShare(Context context, String shareType, String shareUrl, String title, String shareStr, String photo, int requestCode) {
        // This Context overload passes a null from, so screen adds none. A call with an
        // Activity-typed argument picks the Activity overload below, which puts from as share.
        startFor(context, screen(context, "com.talvalio.activity_common.ToShareActivity", null).putExtra("shareType", shareType)
                .putExtra("shareUrl", shareUrl).putExtra("title", title).putExtra("shareStr", shareStr).putExtra("photo", photo), requestCode);
    }

    public static void openVideoPreview(Context context, String from, int requestCode, String path) {
        startFor(context, screen(context, "com.talvalio.activity_common.VideoPreviewActivity", from).putExtra("path", path), requestCode);
    }

    public static void openPdf(Context context, String from, int requestCode, String url) {
        startFor(context, screen(context, "com.talvalio.activity_common.PdfActivity", from).putExtra("pdfFileUrl", url), requestCode);
    }

    public static void openWorkDetail(Context context, String from, String homeId, int requestCode) {
        // Here homeId comes before requestCode, unlike most methods, so the arguments are two
        // Strings and then an int.
        startFor(context, screen(context, "com.talvalio.homework.HwDetailActivity", from).putExtra("homeid", homeId), requestCode);
    }

    public static void openCourseWorkDetail(Context context, String from, String homeId, String courseId, int requestCode, boolean fromCourse) {
        startFor(context, screen(context, "com.talvalio.homework.HomeWorkDoneActivity", from).putExtra("homeid", homeId), requestCode);
    }

    public static void openSubBookList(Context context, String from, String tabName, String id, int requestCode) {
        // tabName and id are both put even when null.
        startFor(context, screen(context, "com.talvalio.book.activity.SubBookListActivity", from).putExtra("id", id).putExtra("tabName", tabName), requestCode);
    }

    // Books

    public static void openAllBooks(android.content.Context context, String from, int flags) {
        // The book methods use start, not startFor, so they never wait for a result and put from
        // even when it is null or empty; flags pass through to start.
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.talvalio.book.AllBooksActivity");
        intent.putExtra("from", from);
        start(context, intent, flags);
    }

    public static void openBookDetail(android.content.Context context, String from, int flags, String title, int bookId) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.talvalio.book.activity.BookDetailActivity");
        intent.putExtra("from", from);
        intent.putExtra("title", title);
        intent.putExtra("bookId", bookId);
        start(context, intent, flags);
    }

    /**
     * mid and bookId are Strings here, while openBookDetail puts bookId as an int under the same
     * key.
     */
    public static void openBaPlayer(android.content.Context context, String from, String mid, String bookId, int flags, boolean isLocal) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.talvalio.book.activity.BAPlayerActivity");
        intent.putExtra("from", from);
        intent.putExtra("mid", mid);
        intent.putExtra("bookId", bookId);
        intent.putExtra("isLocal", isLocal);
        start(context, intent, flags);
    }

    /**
     * FollowTimePractise and its X variant take the same extras and differ only in the screen they
     * open.
     */
    public static void openFollowTimePractise(android.content.Context context, String from, String id, int flags) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.talvalio.book.genpulianxi.FollowTimePractiseActivity");
        intent.putExtra("from", from);
        intent.putExtra("id", id);
        start(context, intent, flags);
    }

    public static void openFollowTimePractiseX(android.content.Context context, String from, String id, int flags) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.talvalio.book.genpulianxi.FollowTimePractiseXActivity");
        intent.putExtra("from", from);
        intent.putExtra("id", id);
        start(context, intent, flags);
    }

    // Classes and homework
    public static void openTeacherClassDetail(Context context, String from, int requestCode, String classId) {
        // classId stays a String; startPage forwards here unchanged.
        startFor(context, screen(context, "com.talvalio.classinfo.activity.TeacherClassDetailActivity", from).putExtra("classId", classId), requestCode);
    }

    public static void startPage(Context context, String from, int requestCode, String classId) {
        openTeacherClassDetail(context, from, requestCode, classId);
    }

    public static void openClassSetting(Context context, String from, int requestCode, String classId) {
        startFor(context, screen(context, "com.talvalio.classinfo.activity.ClassSettingActivity", from).putExtra("classId", classId), requestCode);
    }

    public static void openSendMsg(Context context, String from, int requestCode, String classId) {
        startFor(context, screen(context, "com.talvalio.classinfo.activity.SendMsgActivity", from).putExtra("classId", classId), requestCode);
    }

    public static void openClassTime(Context context, String from, int requestCode, java.util.List<?> courseList) {
        Intent intent = screen(context, "com.talvalio.classinfo.activity.ClassTimeActivity", from);
        // The list is copied into an ArrayList so it goes in as a Serializable extra; its elements
        // must be Serializable too, or writing the intent fails. A null list puts a null extra.
        intent.putExtra("courseList", courseList == null ? null : new java.util.ArrayList<>(courseList));
        startFor(context, intent, requestCode);
    }

    public static void openPrepareLessons(Context context, String from, int requestCode, String category, String term,
                                          String periodsC, String categoryId, String currentStr) {
        startFor(context, screen(context, "com.talvalio.classinfo.activity.PrepareLessonsActivity", from)
                .putExtra("mCategory", category).putExtra("mTerm", term).putExtra("mPeriodsC", periodsC)
                .putExtra("mCategoryId", categoryId).putExtra("mCurrentStr", currentStr), requestCode);
    }

    public static void openStuClassMsg(Context context, String from, int requestCode, String className, String classId, boolean showMsg) {
        // Same screen and extras as openClassDetail, put in a different order, which does not
        // change the intent.
        startFor(context, screen(context, "com.talvalio.classinfo.activity.StuClassMsgActivity", from)
                .putExtra("classId", classId).putExtra("className", className).putExtra("showMsg", showMsg), requestCode);
    }

    public static void openCampusDetail(Context context, String from, int requestCode, int schoolId) {
        startFor(context, screen(context, "com.talvalio.campus.CampusDetailActivity", from).putExtra("mSchoolId", schoolId), requestCode);
    }

    public static void openCampusTeacherList(Context context, String from, int requestCode, int schoolId) {
        // The int school id is put under the key schoolIdList.
        startFor(context, screen(context, "com.talvalio.campus.CampusTeacherListActivity", from).putExtra("schoolIdList", schoolId), requestCode);
    }

    public static void openCampusTeacherManager(Context context, String from, int requestCode, String userId, int schoolId) {
        // The teacher's user id goes as mUserid next to the int schoolId.
        startFor(context, screen(context, "com.talvalio.campus.CampusTeacherManagerActivity", from)
                .putExtra("mUserid", userId).putExtra("schoolId", schoolId), requestCode);
    }

    public static void openColumnComment(Context context, String from, int requestCode, String contentId, String columnId) {
        startFor(context, screen(context, "com.talvalio.column.ColumnCommentActivity", from)
                .putExtra("contentId", contentId).putExtra("columnId", columnId), requestCode);
    }

    public static void openHwVideoPlay(Context context, String from, int requestCode, String videoUrl, String videoTitle) {
        startFor(context, screen(context, "com.talvalio.homework.activity.HWVideoPlayActivity", from)
                .putExtra("videoUrl", videoUrl).putExtra("videoTitle", videoTitle), requestCode);
    }

    public static void openShowCmt(Context context, String from, int requestCode, String cmtId, int commentNum) {
        startFor(context, screen(context, "com.talvalio.homework.ShowCmtActivity", from)
                .putExtra("cmtId", cmtId).putExtra("commentNum", commentNum), requestCode);
    }

    public static void startCommentActivity(Context context, String from, int requestCode, String cmtId, int commentNum) {
        // Alias of openShowCmt; startHomeworkComment also lands there, with a comment count of 0.
        openShowCmt(context, from, requestCode, cmtId, commentNum);
    }

    public static void openTeachCorrectsHw(Context context, String from, int requestCode, String hwId) {
        startFor(context, screen(context, "com.talvalio.homework.activity.TeachCorrectsHWActivity", from).putExtra("hwId", hwId), requestCode);
    }

    public static void openImmediatelyOpenLive(Context context, String from, int requestCode, boolean fromHomework, String liveId) {
        startFor(context, screen(context, "com.talvalio.live.activity.ImmediatelyOpenLiveActivity", from), requestCode);
    }

    public static void openCommonVideoCup(Context context, String from, String path, String hwid, int requestCode, int classId) {
        // CommonVideoCup and VideoEditInfo take the same path, hwid and classId extras;
        // requestCode comes after hwid in their argument lists.
        startFor(context, screen(context, "com.talvalio.activity_common.CommonVideoCupActivity", from)
                .putExtra("path", path).putExtra("hwid", hwid).putExtra("classId", classId), requestCode);
    }


    public static void openVideoEditInfo(Context context, String from, String path, String hwid, int requestCode, int classId) {
        startFor(context, screen(context, "com.talvalio.homework.upload_homework.VideoEditInfoActivity", from)
                .putExtra("path", path).putExtra("hwid", hwid).putExtra("classId", classId), requestCode);
    }

    // Mine and mall
    public static void openShowWeb(Context context, String from, int requestCode, String title, String url) {
        startFor(context, screen(context, "com.talvalio.activity_common.ShowWebActivity", from).putExtra("mName", title).putExtra("actionUrl", url), requestCode);
    }

    public static void openRecommendAct(Context context, String from, int requestCode, String title, String url) {
        // Same two keys as the web screen, mName and actionUrl, sent to RecommendActActivity.
        startFor(context, screen(context, "com.talvalio.mine.activity.RecommendActActivity", from).putExtra("mName", title).putExtra("actionUrl", url), requestCode);
    }

    public static void openSuggestionFeedback(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.suggestion.SuggestionFeedbackActivity", from), requestCode);
    }

    public static void openSolveQuestion(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.suggestion.SolveQuestionActivity", from), requestCode);
    }

    public static void openSubmitFeedback(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.suggestion.SubmitFeedbackActivity", from), requestCode);
    }

    public static void openTiXianAdd(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.mine.activity.jinbi.TiXianAddActivity", from), requestCode);
    }

    public static void openBankCardList(Context context, String from, int requestCode, int cardId) {
        // The overload is chosen by the last argument. An int card id opens BankCardListActivity;
        // a LastUseCardModel.DataBean, or a literal null, opens TiXianActivity with tiXianData.
        startFor(context, screen(context, "com.talvalio.mine.activity.jinbi.BankCardListActivity", from).putExtra("cardId", cardId), requestCode);
    }

    /** With a recently used card, withdrawing starts on it. */
    public static void openBankCardList(Context context, String from, int requestCode, com.melvolor.models.LastUseCardModel.DataBean lastUseCard) {
        startFor(context, screen(context, "com.talvalio.mine.activity.jinbi.TiXianActivity", from).putExtra("tiXianData", lastUseCard), requestCode);
    }

    public static void openTransactionRecord(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.mine.activity.jinbi.TransactionRecordActivity", from), requestCode);
    }

    public static void openShoppingCar(Context context, String from, int requestCode) {
        // Same intent as openCart.
        startFor(context, screen(context, "com.talvalio.malls.activity.ShoppingCarActivity", from), requestCode);
    }

    public static void openMainWithFrag(Context context, String from, int requestCode, String showFrag) {
        // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing MainActivity and hands
        // it this intent through onNewIntent instead of making a second one; showFrag is put even
        // when empty.
        startFor(context, screen(context, "com.talvalio.homepage.MainActivity", from).putExtra("showFrag", showFrag)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), requestCode);
    }

    public static void openConversationList(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.conversation.ConversationListActivity", from), requestCode);
    }

    // Messages
    /** Who of the class read a class message (read and unread tabs), keyed by the message's id. */
    public static void startNoticeUnread(Context context, String from, int requestCode, String msgId) {
        // startMessageDetail forwards here, so a message detail opens this read-list screen with
        // the id as homework_id.
        startFor(context, screen(context, "com.talvalio.classinfo.activity.ClassStuHomeWorkActivity", from).putExtra("homework_id", msgId), requestCode);
    }

    public static void startMessageDetail(Context context, String from, int requestCode, String msgId) {
        startNoticeUnread(context, from, requestCode, msgId);
    }

    public static void openChat(Context context, String from, int requestCode, String chatWithUserId, String chatWithUserName) {
        startFor(context, screen(context, "com.talvalio.conversation.ChatActivity", from).putExtra("chatWithUserId", chatWithUserId).putExtra("chatWithUserName", chatWithUserName), requestCode);
    }

    public static void openShowImageView(Context context, String from, int requestCode, String picUrl) {
        startFor(context, screen(context, "com.talvalio.conversation.ShowImageViewActivity", from).putExtra("picUrl", picUrl), requestCode);
    }

    public static void startHomeworkComment(Context context, String from, int requestCode, String workId) {
        // Uses workId as the comment id and always passes commentNum 0.
        openShowCmt(context, from, requestCode, workId, 0);
    }

    public static void openDoingHomeWork(Context context, String from, int requestCode, String msgId, int classId) {
        startFor(context, screen(context, "com.talvalio.homework.activity.DoingHomeWorkActivity", from).putExtra("msgId", msgId).putExtra("classId", classId), requestCode);
    }


    // Live

    /** Starts a screen by class name; a request code above 0 from an activity waits for its result. */
    private static void startLive(android.content.Context context, String className, String from, int requestCode, android.content.Intent intent) {
        // Unlike screen, this always puts from, even when null. setClassName acts on the caller's
        // intent, so flags and extras put beforehand, as in openSplash, are kept.
        startFor(context, intent.setClassName(context, className).putExtra("from", from), requestCode);
    }

    public static void openNoticeDetail(android.content.Context context, String from, int requestCode, String liveId, boolean createShare) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("mLiveId", liveId);
        intent.putExtra("createShare", createShare);
        // The live id travels as a String under mLiveId.
        startLive(context, "com.talvalio.live.activity.NoticeDetailActivity", from, requestCode, intent);
    }

    public static void openMineLive(android.content.Context context, String from, int requestCode) {
        // startLive with a new empty Intent, so only from is put.
        startLive(context, "com.talvalio.mine.activity.MineLiveActivity", from, requestCode, new android.content.Intent());
    }

    public static void openCoinPurse(android.content.Context context, String from, int requestCode, boolean needClose) {
        openCoupons(context, from, requestCode, needClose);
    }

    public static void openMemberCenter(android.content.Context context, String from, int requestCode, boolean needClose, String recommendCode) {
        openVipCenter(context, from, requestCode, needClose, recommendCode);
    }

    public static void openShare(android.app.Activity activity, String shareType, String shareUrl, String title, String shareStr, String photo, int requestCode) {
        // Builds the same five share keys as the Context overload; startLive then adds from and
        // the class name.
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("title", title);
        intent.putExtra("shareStr", shareStr);
        intent.putExtra("photo", photo);
        // from is fixed to share here whatever the caller, and the activity gets a result back
        // when requestCode is above 0.
        startLive(activity, "com.talvalio.activity_common.ToShareActivity", "share", requestCode, intent);
    }

    public static void openSplash(android.content.Context context, String from, String tag) {
        android.content.Intent intent = new android.content.Intent();
        // NEW_TASK with CLEAR_TASK make the splash the only screen in a fresh task; requestCode 0
        // keeps startFor on the plain start path.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startLive(context, "com.talvalio.SplashAcitivity", from, 0, intent);
    }

    public static void openLive(android.content.Context context, String from, int requestCode) {
        // Only from is put; the fresh Intent carries no other extras.
        startLive(context, "com.talvalio.live.activity.OpenLiveActivity", from, requestCode, new android.content.Intent());
    }

    public static void openAnchorAuth(android.content.Context context, String from, int requestCode) {
        startLive(context, "com.talvalio.live.activity.AnchorAuthActivity", from, requestCode, new android.content.Intent());
    }

    // Music, video courses, matches
    public static void openMasterProduction(Context context, String from, int requestCode, String title, int masterId, String category) {
        startFor(context, screen(context, "com.talvalio.videocourse.MasterProductionActivity", from).putExtra("title", title)
                .putExtra("masterId", masterId).putExtra("category", category), requestCode);
    }

    public static void openJoinMatch(Context context, String from, int requestCode) {
        startFor(context, screen(context, "com.talvalio.match.JoinMatchActivity", from), requestCode);
    }

    public static void openMyMatchInfo(Context context, String from, int requestCode, String matchStatus) {
        startFor(context, screen(context, "com.talvalio.match.MyMatchInfoActivity", from).putExtra("matchStatus", matchStatus), requestCode);
    }

    public static void openPlayerMatchInfo(Context context, String from, int requestCode, String userId, String typeId) {
        // dispatchPendingJump also comes here when a user and a type are both pending.
        startFor(context, screen(context, "com.talvalio.match.PlayerMatchInfoActivity", from).putExtra("userId", userId).putExtra("typeId", typeId), requestCode);
    }

    public static void openZgTcPicEdit(Context context, String from, String path, int requestCode, boolean isSquare) {
        // The picture path goes under peaUrl, with isSquare alongside.
        startFor(context, screen(context, "com.talvalio.activity_common.ZgTcPicEditActivity", from).putExtra("peaUrl", path)
                .putExtra("isSquare", isSquare), requestCode);
    }

    public static void openPicCrop(Context context, String from, int requestCode, String path, float whScale) {
        // Same screen and keys as Navigator.openPicCrop, but through startFor, so a non-Activity
        // context starts it plainly and no result comes back.
        startFor(context, screen(context, "com.dorlelor.views.view_common.picture_cropping.PicCropActivity", from).putExtra("picUrl", path)
                .putExtra("whScale", whScale), requestCode);
    }

    public static void openMatchVideoCup(Context context, String from, String path, int requestCode) {
        // Without minS and maxS, the screen gets only the path.
        startFor(context, screen(context, "com.talvalio.match.MatchVideoCupAcitivity", from).putExtra("path", path), requestCode);
    }

    public static void openMatchVideoCupWithRange(Context context, String from, String path, int minS, int maxS, int requestCode) {
        // The two range values go along with the path to the same screen openMatchVideoCup opens.
        startFor(context, screen(context, "com.talvalio.match.MatchVideoCupAcitivity", from).putExtra("path", path)
                .putExtra("minS", minS).putExtra("maxS", maxS), requestCode);
    }

    /**
     * Opens the screen a match web page asked for (AppGlobals.jump*), by the same jump names the main
     * screen handles, or a player's match info when a user and type are given; then clears them.
     */
    public static void dispatchPendingJump(Context context) {
        // way and id are read once before any branch; the other fields are read where they are
        // used.
        String way = AppGlobals.jumpWay, id = AppGlobals.jumpId;
        // A pending user and type, both set, win over any jump name; with only one of them set,
        // the jump name decides.
        if (!TextUtils.isEmpty(AppGlobals.jumpUserId) && !TextUtils.isEmpty(AppGlobals.jumpTypeId)) {
            openPlayerMatchInfo(context, "jump", 0, AppGlobals.jumpUserId, AppGlobals.jumpTypeId);
        } else if ("jump_videoCourse_video".equals(way)) {
            // jumpIndex is passed through as the video index String.
            openVideoCoursePlay(context, "jump", 0, id, AppGlobals.jumpIndex);
        } else if ("jump_videoCourse_home".equals(way)) {
            // A non-numeric id becomes course 0 through parseInt.
            openVideoCourseDetail(context, "jump", 0, parseInt(id));
        } else if ("jump_movement_home".equals(way)) {
            // The id goes through as the String albumId of the album detail.
            openNbmDetail(context, "jump", 0, id);
        } else if ("jump_hlag_favour2".equals(way)) {
            openRoyalMatchDetail(context, "jump", 0, id);
        }
        // All five fields are cleared after any branch, including when none matched, so a pending
        // jump is tried at most once per set of values.
        AppGlobals.jumpUserId = AppGlobals.jumpTypeId = AppGlobals.jumpWay = AppGlobals.jumpId = AppGlobals.jumpIndex = null;
    }

    // Game and scan
    public static void openScanServer(Context context, String from, int flags) {
        // from is put only when non-empty, and flags go through start.
        Intent intent = new Intent().setClassName(context, "com.talvalio.ScanServerActivity");
        if (!TextUtils.isEmpty(from)) intent.putExtra("from", from);
        start(context, intent, flags);
    }
}
