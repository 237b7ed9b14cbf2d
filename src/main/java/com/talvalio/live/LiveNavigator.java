/*
 * Implements LiveRouter by forwarding each navigation request to ActivityLauncher with a fixed
 * source tag and number, and builds the share dialog for live screens. A single eagerly created
 * instance is returned by getInstance, and register hands that same instance to AccountNavigator
 * as its listener. showShareDialog first copies the bean's share values into instance fields, then
 * shows a ShareDialog whose listener reads those fields only when a platform is picked. The values
 * shared are therefore those of the latest showShareDialog call on this one instance.
 */
package com.talvalio.live;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.BaseApplication;
import com.talvalio.ActivityLauncher;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.models.ZgTcShareOnLineBean;

import live.room.bridge.api.AccountNavigator;
import live.room.bridge.api.LiveRouter;

import org.cocos2dx.lib.R;

public class LiveNavigator implements LiveRouter {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same share fields.
     */
    private static LiveNavigator instance = new LiveNavigator();

    public static LiveNavigator getInstance() {
        return instance;
    }

    @Override
    public void openMineLive(Context context) {
        ActivityLauncher.openMineLive(context, "mine", 0);
    }

    @Override
    public void openNoticeDetail(Context context, int predictionId, boolean isBookable){
        // The numeric id is passed on as its decimal String, e.g. 42 becomes "42".
        ActivityLauncher.openNoticeDetail(context, "LiveListener", 0, String.valueOf(predictionId), isBookable);
    }

    @Override
    public void openShare(Context context, String platform, String targeUrl, String shareTitle, String shareStr, String sharePic){
        // The cast requires the given context to be an Activity; any other Context makes this
        // throw ClassCastException.
        ActivityLauncher.openShare((Activity) context, platform, targeUrl, shareTitle, shareStr, sharePic, 0);
    }

    @Override
    public void openCoinPurse(Context context){
        ActivityLauncher.openCoinPurse(context, "livetrailer", 101, true);
    }

    @Override
    public void logoutToSplash(Context context){
        // Local user prefs are cleared before the account logout and before the splash opens; the
        // splash is started from the application context, so the passed context is not used here.
        UserPrefs.getInstance().clear();
        //退出小直播账号
        AccountNavigator.logout();
        //启动登录页面
        ActivityLauncher.openSplash(BaseApplication.appContext,
                "main", "ss");
    }

    @Override
    public void openMemberCenter(Context context){
        ActivityLauncher.openMemberCenter(context, "livetrailer",
                101, true, "");
    }

    @Override
    public void showShareDialog(View v, final Activity activity, ZgTcShareOnLineBean bean) {
        // With a null bean the url, title, text and picture become empty strings, so the dialog
        // still opens and a share sends empty values.
        if (bean != null) {
            shareTitleOther = bean.getShare_title_other();
            targetUrl = bean.getTargeUrl();
            shareTitle = bean.getShare_title();
            shareSubTitle = bean.getShare_sub_title();
            sharePic = bean.getShare_pic();
        } else {
            targetUrl = "";
            shareTitle = "";
            shareSubTitle = "";
            sharePic = "";
        }
        Logger.error("tag", "shareTitle:"+shareTitle+"  shareStr:"+shareSubTitle);

        //显示分享对话框
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String platform) {
                //分享
                if(!CommonUtils.isThrottledA(500)){
                    // Working on local copies leaves the fields unchanged, so every pick starts
                    // from the same base text instead of stacking suffixes on earlier picks.
                    String shareTitleReal = shareTitle;
                    String shareStrReal = shareSubTitle;
                    // Types "0" and "1" add a newline and a resource string to the text and a
                    // space plus another string to the title; "2" and "3" do the same but join the
                    // title suffix with no space, e.g. title "Piano" becomes "Piano S" versus
                    // "PianoS" where S is that suffix.
                    if (CommonUtils.isEqualOrBothEmpty(shareTitleOther, "0") || CommonUtils.isEqualOrBothEmpty(shareTitleOther, "1")) {
                        shareStrReal += "\n" + activity.getString(R.string.basetxt_go_intossmates5549);
                        shareTitleReal += " " + activity.getString(R.string.basetxt_being_bst_live2012);
                    } else if (CommonUtils.isEqualOrBothEmpty(shareTitleOther, "2") || CommonUtils.isEqualOrBothEmpty(shareTitleOther, "3")) {
                        shareStrReal += "\n" + activity.getString(R.string.basetxt_go_intossmates5549);
                        shareTitleReal += activity.getString(R.string.basetxt_being_bst_live2012);
                    } else if (CommonUtils.isEqualOrBothEmpty(shareTitleOther, activity.getString(R.string.basetxt_recommecourses1912))) {
                        if (TextUtils.isEmpty(shareStrReal)) {
                            shareStrReal = activity.getString(R.string.basetxt_no_introduction1512);
                        }
                    } else if (CommonUtils.isEqualOrBothEmpty(shareTitleOther, activity.getString(R.string.basetxt_preview76))) {
                        // Wraps the text between two resource strings and puts another string and
                        // a space before the title; any type matching no branch shares the title
                        // and text unchanged.
                        shareStrReal = activity.getString(R.string.basetxt_will_be76) + shareStrReal + activity.getString(R.string.basetxt_when_yosign_up2230);
                        shareTitleReal = activity.getString(R.string.speed_make_appointment)  + " " + shareTitleReal;
                    }
                    ActivityLauncher.openShare(activity, platform, targetUrl, shareTitleReal, shareStrReal, sharePic, 0);
                }
            }
        });

        // The static LevelStyle.isAutoPlay flag, read on each call, decides whether the dialog's
        // share info section is shown.
        boolean isAutoPlay = LevelStyle.isAutoPlay;
        shareDialog.setShareInfoVisible(isAutoPlay);

        shareDialog.showDialog();
    }

    /** 分享的标题 */
    private String shareTitle;
    /** 分享的描述 */
    private String shareSubTitle;
    /** 分享的图片 */
    private String sharePic;
    /** 分享文案的类型 */
    private String shareTitleOther;
    /** 分享所需的链接地址 */
    private String targetUrl;

    @Override
    public void onEnterLive(Context context, String liveId) {

    }

    @Override
    public void onExitLive(Context context, String liveId) {

    }

    @Override
    public void onOpenLiveRoom(Context context, String liveId) {

    }

    public void register(){
        // Registers this singleton with AccountNavigator; calling it again passes the same object
        // again.
        AccountNavigator.registerListener(this);
    }
}
