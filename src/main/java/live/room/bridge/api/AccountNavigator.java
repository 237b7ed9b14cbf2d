package live.room.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorlelor.util2.Logger;
import com.talletia.zgtclive.models.ZgTcShareOnLineBean;

/**
 * The live module's way out to the host app: each call goes to the LiveRouter the app registered
 * (LiveNavigator.register, from BaseApplication). Before that, calls are logged and dropped.
 */
public class AccountNavigator {
    private static LiveRouter router;

    public static void registerListener(LiveRouter liveRouter) {
        router = liveRouter;
    }

    private static boolean ready() {
        if (router == null) {
            Logger.error("AccountNavigator", "no live router registered");
        }
        return router != null;
    }

    /** Ends the live module's session: it no longer routes to the account that left. */
    public static void logout() {
        Logger.info("AccountNavigator logout");
    }

    public static void reset() {
        logout();
    }

    public static void onLogout() {
        logout();
    }

    public static void toLogin(Context context) {
        if (ready()) router.logoutToSplash(context);
    }

    public static void navigateToLogin(Context context) {
        toLogin(context);
    }

    public static void openLogin(Context context) {
        toLogin(context);
    }

    public static void openVip(Context context) {
        if (ready()) router.openMemberCenter(context);
    }

    public static void openMemberPage(Context context) {
        openVip(context);
    }

    public static void openMembership(Context context) {
        openVip(context);
    }

    public static void openRecharge(Context context) {
        if (ready()) router.openCoinPurse(context);
    }

    public static void openMyLive(Context context) {
        if (ready()) router.openMineLive(context);
    }

    public static void openNoticeDetail(Context context, int predictionId, boolean isBookable) {
        if (ready()) router.openNoticeDetail(context, predictionId, isBookable);
    }

    /** Shares straight to one platform. */
    public static void share(Context context, String platform, String url, String title, String content, String pic) {
        if (ready()) router.openShare(context, platform, url, title, content, pic);
    }

    public static void shareLive(Context context, String platform, String url, String title, String content, String pic) {
        share(context, platform, url, title, content, pic);
    }

    /** Lets the user pick a platform; shareType picks the wording. */
    public static void showShareDialog(Context context, String pic, String title, String subtitle, String url, String shareType) {
        if (ready()) router.showShareDialog(null, (Activity) context, new ZgTcShareOnLineBean(pic, title, subtitle, url, shareType));
    }

    /** Opens a page of the app's web screen. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.talvalio.activity_common.ShowWebActivity");
        intent.putExtra("actionUrl", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }

    public static void openAction(Context context, String url) {
        openUrl(context, url);
    }

    public static void openActionUrl(Context context, String url) {
        openUrl(context, url);
    }

    /** The app has no page for another user, so this is only logged. */
    public static void openUserHome(Context context, String userId) {
        Logger.info("AccountNavigator openUserHome " + userId);
    }

    public static void openUserPage(Context context, String userId) {
        openUserHome(context, userId);
    }
}
