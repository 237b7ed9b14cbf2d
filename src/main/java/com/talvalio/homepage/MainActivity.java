/*
 * Runs the app's bottom-tab home screen, where five fragments sit in one container and only one is
 * shown at a time. Each fragment is registered in the FragmentManager under a fixed tag.
 * currentFragTag, copied into AppGlobals.imei every time it changes, picks which one
 * showCurrentFragment shows; tab clicks, the launch intent, saved state and the "MainLive" message
 * all set it. The base-activity hooks build helpers, views, fragments and listeners, start the
 * version, notice and chat requests, and fan notice flags and unread counts out to every fragment.
 * onStart and onResume decide whether to show the update, notification-settings or identity
 * dialog.
 */
package com.talvalio.homepage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.RenderScript;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.config.UpdateState;
import com.dorlelor.events.observer.EventObserver;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.LocationHelper;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.AppInfoUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_dialog.UpgradeDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.BaseApplication;
import com.talvalio.QrScanHandler;
import com.talvalio.activity_common.FullScreenDialog;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.classes.TeacherClassApi;
import com.talvalio.conversation.chat.ChatDataLoader;
import com.talvalio.homepage.category.HomeFragment;
import com.talvalio.homepage.category.HomeLiveFragment;
import com.talvalio.homepage.category.MineFragment;
import com.talvalio.homepage.category.StoreFragment;
import com.talvalio.homepage.category.TextBookListFragment;
import com.talvalio.identity_auth.ConfirmDialog;
import com.talvalio.manager_common.MessageFetcher;
import com.talvalio.manager_common.UserManager;
import com.talvalio.services.AppVersionUpdateService;
import com.talvalio.services.jpush.JPushAliasManager;
import com.google.gson.Gson;
import com.melvolor.models.LibUserNoReadNotice;
import com.melvolor.models.LibWXData;
import com.melvolor.models.UserServerLastChat;
import com.melvolor.models.VersionModel;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.navigation.Navigator;

import org.cocos2dx.lib.R;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseNActivity implements View.OnClickListener, EventObserver {
    /**
     * Set to this activity in initIntent. Every later method that needs a Context uses it, so it
     * is null only before initIntent runs.
     */
    private Context appContext;
    private MessageFetcher commonManager;
    private TeacherClassApi courseManager;
    private UserManager accountManager;
    private ChatDataLoader serviceChat;
    private QrScanHandler unlockHelper;

    RelativeLayout rootLayout;
    View placeholderView;
    RelativeLayout fragmentContainer;
    LinearLayout bottomBar;
    private LinearLayout tabOneLayout;
    private ImageView tabOneIcon;
    private TextView tabOneText;
    private LinearLayout tabLiveLayout;
    private ImageView tabLiveIcon;
    private TextView tabLiveText;
    private LinearLayout tabThreeLayout;
    private ImageView tabThreeIcon;
    private TextView tabThreeText;
    private LinearLayout tabFourLayout;
    private ImageView tabFourIcon;
    private TextView tabFourText;
    private LinearLayout tabBookLayout;
    private ImageView tabBookIcon;
    private TextView tabBookText;
    private HomeFragment fragmentOne;
    private HomeLiveFragment fragmentLive;
    private StoreFragment fragmentThree;
    private MineFragment fragmentFour;
    private TextBookListFragment fragmentBook;
    /**
     * Tag read from the launch intent's "showFrag" extra. It is null when the extra is absent, and
     * initView then falls back to MainFragmentOne.
     */
    private String showFragTag;
    private FragmentManager fragmentManager;
    /**
     * Shared by hideFragment and showFragment. Each reassigns it to a fresh transaction and
     * commits it at once, so no transaction stays open between calls.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * The selected tab's tag. Any value that matches none of MainFragmentOne, Book, Live or Three,
     * including null, falls into showCurrentFragment's else branch and shows MainFragmentFour.
     */
    private String currentFragTag;

    private FullScreenDialog activityDialog;
    /**
     * Set in onStart when system notifications are off and no reminder has been dismissed in the
     * last seven days. The activity dialog's cancel callback clears it, and onResume reads it to
     * choose a dialog.
     */
    private boolean needActivityPopup;

    private ConfirmDialog identityAuthDialog;
    /**
     * Recomputed on every onResume. The activity dialog's confirm callback reads it to chain the
     * identity dialog after the notification prompt.
     */
    private boolean needIdentityAuth;

    /**
     * Guards checkVersion against a second request while one is in flight. Both the success and
     * the error callbacks reset it.
     */
    private boolean versionRequesting;
    /**
     * Set true only when the server reports a different version with a download URL. onStart
     * reopens the dialog while it stays true, and a non-forced dismissal clears it.
     */
    private boolean hasUpdate;
    /**
     * The server's forced-update flag. A value of 1 makes the dismiss buttons keep the dialog
     * open; any other value lets them close it.
     */
    private int updateImposed;

    private UpgradeDialog updateDialog;
    private String updateMessage;
    /**
     * Time of the last back press, in milliseconds. Starting at 0 means the first press is always
     * more than 2000 ms later, so it only shows the exit toast.
     */
    private long lastBackPressTime = 0;

    public MainActivity() {
        new Gson();
    }
/**
 * 显示主页面 tag
 * */
   private void showCurrentFragment() {
       // Tests currentFragTag against the tags in the order One, Book, Live, Three, with Four as
       // the fallback. The target is shown before the others are hidden, and each show and hide
       // commits its own transaction. updateTabSelection then highlights the tab that was actually
       // shown, which for an unknown tag is the MainFragmentFour tab.
       Logger.error("msgmsg","zhan shi"+currentFragTag);
        if (CommonUtils.isEqualOrBothEmpty(currentFragTag, "MainFragmentOne")) {
            showFragment(fragmentOne, "MainFragmentOne");
            hideFragment("MainFragmentBook");
            hideFragment("MainFragmentThree");
            hideFragment("MainFragmentFour");
            hideFragment("MainFragmentLive");
            updateTabSelection("MainFragmentOne");
        } else if (CommonUtils.isEqualOrBothEmpty(currentFragTag, "MainFragmentBook")) {
            showFragment(fragmentBook, "MainFragmentBook");
            hideFragment("MainFragmentOne");
            hideFragment("MainFragmentThree");
            hideFragment("MainFragmentFour");
            hideFragment("MainFragmentLive");
            updateTabSelection("MainFragmentBook");
        } else if (CommonUtils.isEqualOrBothEmpty(currentFragTag, "MainFragmentLive")) {
            showFragment(fragmentLive, "MainFragmentLive");
            hideFragment("MainFragmentOne");
            hideFragment("MainFragmentThree");
            hideFragment("MainFragmentFour");
            hideFragment("MainFragmentBook");
            updateTabSelection("MainFragmentLive");
        } else if (CommonUtils.isEqualOrBothEmpty(currentFragTag, "MainFragmentThree")) {
            showFragment(fragmentThree, "MainFragmentThree");
            hideFragment("MainFragmentOne");
            hideFragment("MainFragmentBook");
            hideFragment("MainFragmentLive");
            hideFragment("MainFragmentFour");
            updateTabSelection("MainFragmentThree");
        } else {
            showFragment(fragmentFour, "MainFragmentFour");
            hideFragment("MainFragmentOne");
            hideFragment("MainFragmentBook");
            hideFragment("MainFragmentThree");
            hideFragment("MainFragmentLive");
            updateTabSelection("MainFragmentFour");
        }
    }

    /**
     * Looks the fragment up by tag rather than using the field, so a fragment never added is
     * simply skipped. The isHidden check avoids committing an empty transaction for a fragment
     * that is already hidden.
     */
    private void hideFragment(String fragTag) {
        Fragment cFragment = fragmentManager.findFragmentByTag(fragTag);
        if (cFragment != null) {
            Logger.info("msgmsg","cFragment"+fragTag);
            if (!cFragment.isHidden()) {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(cFragment);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * If the manager already holds a fragment under fragTag, that instance is shown even if it is
     * not fragmentToShow. Otherwise fragmentToShow is added to frag_container under the tag; if it
     * was already added elsewhere, an empty transaction is committed. commit() throws
     * IllegalStateException once the activity has saved its state, and the catch swallows that
     * along with any other failure, leaving the tab unchanged.
     */
    private void showFragment(Fragment fragmentToShow, String fragTag) {
        try {
            Fragment targetFragment = fragmentManager.findFragmentByTag(fragTag);
            fragmentTransaction = fragmentManager.beginTransaction();
            if (targetFragment != null) {
                Logger.error("msgmsg","zhan shi1"+fragTag);
                fragmentTransaction.show(targetFragment);
            } else {
                Logger.error("msgmsg","zhan shi2"+fragTag);
                if (!fragmentToShow.isAdded()) {
                    fragmentTransaction.add(R.id.frag_container, fragmentToShow,fragTag);
                }
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the activity is recreated, the FragmentManager restores the fragments it already held.
     * Reusing those by tag stops a second instance from being added next to the restored one. Each
     * cast assumes the tag still holds its matching fragment class, and only fields that are still
     * null are filled.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        if (fragmentOne == null) {
            Fragment fragment = fragmentManager.findFragmentByTag("MainFragmentOne");
            if (fragment == null) {
                fragmentOne = new HomeFragment();
            } else {
                fragmentOne = (HomeFragment) fragment;
            }
        }
        if (fragmentLive == null) {
            Fragment fragment = fragmentManager.findFragmentByTag("MainFragmentLive");
            if (fragment == null) {
                fragmentLive = new HomeLiveFragment();
            } else {
                fragmentLive = (HomeLiveFragment) fragment;
            }
        }
        if (fragmentThree == null) {
            Fragment fragment = fragmentManager.findFragmentByTag("MainFragmentThree");
            if (fragment == null) {
                fragmentThree = new StoreFragment();
            } else {
                fragmentThree = (StoreFragment) fragment;
            }
        }
        if (fragmentFour == null) {
            Fragment fragment = fragmentManager.findFragmentByTag("MainFragmentFour");
            if (fragment == null) {
                fragmentFour = new MineFragment();
            } else {
                fragmentFour = (MineFragment) fragment;
            }
        }
        if (fragmentBook == null) {
            Fragment fragment = fragmentManager.findFragmentByTag("MainFragmentBook");
            if (fragment == null) {
                fragmentBook = new TextBookListFragment();
            } else {
                fragmentBook = (TextBookListFragment) fragment;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initIntent() {
        // Runs before initView uses appContext and showFragTag. getStringExtra yields null when
        // the "showFrag" extra is missing.
        appContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            showFragTag = intent.getStringExtra("showFrag");
        }
    }

    @Override
    public void initSavedState(Bundle savedInstanceState) {
        // Restores the tab tag stored under "fragTag". Bundle.getString returns null for a missing
        // key, which would make both currentFragTag and AppGlobals.imei null. A fresh start
        // defaults to MainFragmentOne.
        super.initSavedState(savedInstanceState);
        if (savedInstanceState != null) {
            currentFragTag = savedInstanceState.getString("fragTag");
            AppGlobals.imei =  currentFragTag;
        } else {
            currentFragTag = "MainFragmentOne";
            AppGlobals.imei = "MainFragmentOne";
        }
    }

    public void fragmentOnStart(View view) {

    }

    @Override
    public void initView() {
        // The helpers are created here because initListener attaches listeners to them and
        // loadData and onResume call them, so initView must run before those hooks.
        commonManager = new MessageFetcher();
        courseManager = new TeacherClassApi();
        accountManager = new UserManager();
        serviceChat = new ChatDataLoader();
        unlockHelper = new QrScanHandler(MainActivity.this);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_main_act_root);
        placeholderView = findViewById(R.id.main_view_placeholder);
        fragmentContainer = (RelativeLayout) findViewById(R.id.frag_container);
        bottomBar = (LinearLayout) findViewById(R.id.ll_fragment_bar_row);
        tabOneLayout = (LinearLayout) findViewById(R.id.v_tab_one_row);
        tabOneIcon = (ImageView) findViewById(R.id.iv_tab_one_icon);
        tabOneText = (TextView) findViewById(R.id.tv_tab_one_name);
        tabLiveLayout = (LinearLayout) findViewById(R.id.v_tab_live_row);
        tabLiveIcon = (ImageView) findViewById(R.id.iv_tab_live_icon);
        tabLiveText = (TextView) findViewById(R.id.tv_tab_live_name);
        tabThreeLayout = (LinearLayout) findViewById(R.id.v_tab_three_row);
        tabThreeIcon = (ImageView) findViewById(R.id.iv_tab_three_icon);
        tabThreeText = (TextView) findViewById(R.id.tv_tab_three_name);
        tabFourLayout = (LinearLayout) findViewById(R.id.v_tab_four_row);
        tabFourIcon = (ImageView) findViewById(R.id.iv_tab_four_icon);
        tabFourText = (TextView) findViewById(R.id.tv_tab_four_name);
        tabBookLayout = (LinearLayout) findViewById(R.id.v_tab_book_row);
        tabBookIcon = (ImageView) findViewById(R.id.iv_tab_book_icon);
        tabBookText = (TextView) findViewById(R.id.tv_tab_book_name);
        // Must come before showCurrentFragment, because showFragment dereferences fragmentManager
        // and the fragment fields that this call fills.
        initFragments();
        // Overwrites currentFragTag unconditionally, so a tag restored earlier by initSavedState
        // does not survive this step. An intent tag takes precedence, and the default is
        // MainFragmentOne.
        if (TextUtils.isEmpty(showFragTag)) {
            currentFragTag = "MainFragmentOne";
            AppGlobals.imei = "MainFragmentOne";
        } else {
            currentFragTag = showFragTag;
            AppGlobals.imei = showFragTag;
        }
        showCurrentFragment();

        RenderScript.create(appContext);

        JPushAliasManager.getInstance().applyAlias(appContext);
        LiveRoomManager.getInstance().initialize();
        serviceChat.checkToken();
        // Both dialogs are built here so that initListener can register their callbacks and
        // onResume can show them.
        identityAuthDialog = new ConfirmDialog(appContext);
        activityDialog = new FullScreenDialog(appContext);
    }

    @Override
    public void loadData() {
        // commonManager is null-checked here, although the other methods call it directly.
        if (commonManager != null) {
            commonManager.loadData();
        }
        checkVersion();

        // The flag is cleared before opening the launch target, so any later loadData in this
        // process takes the handlePendingJump branch instead. A first launch skips pending jumps
        // entirely.
        if (BaseApplication.isFirstLaunch) {
            BaseApplication.isFirstLaunch = false;
            ActivityLauncher.openLaunchTarget(appContext, BaseApplication.appVersion, BaseApplication.userToken, "");
        } else {
            handlePendingJump();
        }
        // Sends a device report through serviceChat on every loadData call. Its outcome is only
        // logged by the SendMessageListener registered in initListener.
        reportDeviceInfo();
    }

    @Override
    public void initListener() {
        // All five tab rows route to onClick, which switches on the clicked view's id.
        tabOneLayout.setOnClickListener(this);
        tabLiveLayout.setOnClickListener(this);
        tabThreeLayout.setOnClickListener(this);
        tabFourLayout.setOnClickListener(this);
        tabBookLayout.setOnClickListener(this);
        // Stores the customer-service token check as UserPrefs' user-server flag. The
        // LastChatListener below reads that flag to pick its unread rule, and an error leaves the
        // previous value in place.
        serviceChat.setTokenCheckListener(new ChatDataLoader.TokenCheckListener() {
            @Override
            public void onInvalid() {
                UserPrefs.getInstance().setUserServer(false);
            }

            @Override
            public void onValid() {
                UserPrefs.getInstance().setUserServer(true);
            }

            @Override
            public void onError(String failMsg) {

                Logger.error("tag", "验证客服身份失败 failMsg:" + failMsg);
            }
        });
        commonManager.setPlaceholderListenerB(new MessageFetcher.PlaceholderListenerB() {
        });
        courseManager.setClassOpListener(new TeacherClassApi.ClassOpListener() {
        });
        commonManager.setPlaceholderListenerA(new MessageFetcher.PlaceholderListenerA() {
        });
        // Only a non-null bean with getOn() equal to 1 turns the notice indicator on. A null bean,
        // any other value, or a request error all push false to every fragment through
        // setNoticeState.
        commonManager.setNoticeListener(new MessageFetcher.NoticeListener() {
            @Override
            public void onSuccess(LibUserNoReadNotice.DataBean bean) {
                if (bean != null) {
                    if (bean.getOn() == 1) {
                        setNoticeState(true);
                    } else {
                        setNoticeState(false);
                    }
                } else {
                    setNoticeState(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                setNoticeState(false);
                Logger.error("tag", "新消息检查失败！" + errorMsg);
            }
        });

        // Each empty server field falls back to a default: the configured WeChat app id, or a
        // fixed string for the three BeeCloud values. The results are stored in PreferenceHelper
        // under the keys shown, overwriting earlier values.
        commonManager.setWxListener(new MessageFetcher.WxDataListener() {
            @Override
            public void onSuccess(LibWXData.DataBean bean) {
                String app_id = bean.getApp_id();
                if (TextUtils.isEmpty(app_id)) {
                    app_id = AppConfigHolder.getInstance().getWxAppId();
                }
                PreferenceHelper.getInstance(appContext).put("app_id_wx", app_id);
                String beecloud_app_id = bean.getBeecloud_app_id();
                if (TextUtils.isEmpty(beecloud_app_id)) {
                    beecloud_app_id = "YOUR_BEECLOUD_APP_ID";
                }
                PreferenceHelper.getInstance(appContext).put("BeeCloud_app_key", beecloud_app_id);
                String beecloud_sc = bean.getBeecloud_sc();
                if (TextUtils.isEmpty(beecloud_sc)) {
                    beecloud_sc = "YOUR_BEECLOUD_APP_SECRET";
                }
                PreferenceHelper.getInstance(appContext).put("BeeCloud_app_secret", beecloud_sc);
                String beecloud_test_sc = bean.getBeecloud_test_sc();
                if (TextUtils.isEmpty(beecloud_test_sc)) {
                    beecloud_test_sc = "YOUR_BEECLOUD_TEST_SECRET";
                }
                PreferenceHelper.getInstance(appContext).put("BeeCloud_app_test_secret", beecloud_test_sc);
            }

            @Override
            public void onError(String errorMsg) {
                Logger.error("tag", "获取微信APP_ID失败：" + errorMsg);
            }
        });
        serviceChat.setSendMessageListener(new ChatDataLoader.SendMessageListener() {
            @Override
            public void onSuccess() {
                Logger.error("tag", "提交客服回溯信息成功！");
            }

            @Override
            public void onError(String failMsg) {
                Logger.error("tag", "提交客服回溯信息失败 failMsg：" + failMsg);
            }
        });
        // The unread count is only ever 0 or 1. When the user is not flagged as a server, an
        // answer_id of 0 gives 0 whatever is_read says. Otherwise, and always for a server user,
        // is_read equal to 1 gives 0 and anything else gives 1. For example, answer_id 5 with
        // is_read 0 gives 1. A null bean leaves the counts unchanged.
        serviceChat.setLastChatListener(new ChatDataLoader.LastChatListener() {
            @Override
            public void onSuccess(UserServerLastChat.DataBean bean) {
                if (bean != null) {
                    if (!UserPrefs.getInstance().isUserServer()) {
                        if (bean.getAnswer_id() == 0) {
                            setUnreadCount(0);
                        } else {
                            int isRead = bean.getIs_read();
                            if (isRead == 1) {
                                setUnreadCount(0);
                            } else {
                                setUnreadCount(1);
                            }
                        }
                    } else {
                        int isRead = bean.getIs_read();
                        if (isRead == 1) {
                            setUnreadCount(0);
                        } else {
                            setUnreadCount(1);
                        }
                    }
                }
            }

            @Override
            public void onError(String failMag) {
                Logger.error("tag", "failMag:" + failMag);
            }
        });
        accountManager.bindTextbookManager(new UserManager.Bindable() {
        });
        identityAuthDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                ActivityLauncher.openTeacherAuth(appContext, "MainOne", 0, true, false);
            }
        });
        // Cancel opens the system notification settings and records the time in seconds; onStart
        // measures its seven-day interval in the same unit. Confirm chains the identity dialog
        // when onResume found verification still needed and that dialog is not already showing.
        activityDialog.setCallback(new FullScreenDialog.DialogCallback() {
            @Override
            public void onCancel() {
                CommonUtils.openNotificationSettings(appContext);
                needActivityPopup = false;
                long curTime = System.currentTimeMillis() / 1000;
                UserPrefs.getInstance().setCheckNotificationStatusTime(String.valueOf(curTime));
            }

            @Override
            public void onConfirm() {
                if (needIdentityAuth && identityAuthDialog != null && !identityAuthDialog.isShowing()) {
                    identityAuthDialog.showDialog();
                }
            }
        });
        // Scan results arrive through onActivityResult, which forwards to unlockHelper. Success
        // shows a fixed unlock toast, and failure shows the handler's own error text.
        unlockHelper.setScanResultCallback(new QrScanHandler.ScanResultCallback() {
            @Override
            public void onSuccess() {
                CommonUtils.showCustomToastWithTitle(appContext, R.drawable.duigou_lan, getString(R.string.basetxt_unlock_ok) + " ", null, 14);
            }

            @Override
            public void onError(String errorMsg) {
                CommonUtils.showCustomToastWithTitle(appContext, R.drawable.jiesuoshibai, errorMsg, null, 14);
            }
        });
    }

    // 处理外部传入的跳转，处理后清空跳转参数
    private void handlePendingJump() {
        // AppGlobals.userAvatar selects the jump type, userPhone carries the target id, and
        // userRole is an extra argument for the video-play jump. Only the first matching branch
        // runs. Ids that must be ints go through parseIntegerSafe; the others are passed as
        // strings.
        String id = AppGlobals.userPhone;
        String role = AppGlobals.userRole;
        if (CommonUtils.isEqualOrBothEmpty(AppGlobals.userAvatar, "jump_live_advance")) {
            Navigator.startWithPermission(appContext, CommonUtils.parseIntegerSafe(id), 2, "");
        } else if (CommonUtils.isEqualOrBothEmpty(AppGlobals.userAvatar, "jump_live_room")) {
            Navigator.startWithPermission(appContext, CommonUtils.parseIntegerSafe(id), 1, "");
        } else if (CommonUtils.isEqualOrBothEmpty(AppGlobals.userAvatar, "jump_store_goods")) {
            ActivityNavigator.openCommodityDetail(appContext, "outMain", id, 0);
        } else if (CommonUtils.isEqualOrBothEmpty(AppGlobals.userAvatar, "jump_movement_home")) {
            ActivityLauncher.openNbmDetail(appContext,"outMain",0, id);
        } else if (CommonUtils.isEqualOrBothEmpty(AppGlobals.userAvatar, "jump_videoCourse_home")) {
            ActivityLauncher.openVideoCourseDetail(appContext,"outMain",0, CommonUtils.parseIntegerSafe(id));
        } else if (CommonUtils.isEqualOrBothEmpty(AppGlobals.userAvatar, "jump_videoCourse_video")) {
            ActivityLauncher.openVideoCoursePlay(appContext,"outMain",0, id, role);
        } else if (CommonUtils.isEqualOrBothEmpty(AppGlobals.userAvatar, "jump_hlag_favour2")) {
           String ORDER_ID = AppGlobals.userPhone;
           String ragistiration_sepicalLessonId = ORDER_ID;
            ActivityLauncher.openRoyalMatchDetail(appContext,"outMain",0,ragistiration_sepicalLessonId);
        }else if (CommonUtils.isEqualOrBothEmpty(AppGlobals.userAvatar,"jump_vipCoin_card")){
            // userToken carries a Base64-encoded URL here. Because only '&' separators are
            // appended for the session token and mechanism id, the decoded URL must already
            // contain a query string.
            String shareurl = MiscUtils.decodeBase64(AppGlobals.userToken);
            String url = shareurl + "&token=" + UserPrefs.getInstance().getToken() + "&mechanism_id=" + AppConfigHolder.getInstance().getMechanismId() ;
            ActivityLauncher.openWebView(appContext,"mainAct",0,"",url);
        } else if (!TextUtils.isEmpty(AppGlobals.userId) && !TextUtils.isEmpty(AppGlobals.userName)) {
            String mech_id = AppGlobals.userId;
            String name = AppGlobals.userName;
        }
        // Every jump global is cleared whether or not a branch matched, so a pending jump is acted
        // on at most once.
        AppGlobals.userName = "";
        AppGlobals.userId = "";
        AppGlobals.userPhone = "";
        AppGlobals.userAvatar = "";
        AppGlobals.userRole = "";
        AppGlobals.userToken = "";
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh from the base activity simply delegates to commonManager.
        commonManager.refresh();
    }

    @Override
    public void onMessage(String obj, String op) {
        // op "ok" with obj "sToT" scrolls the home fragment back to top. op "MainLive" switches to
        // the live tab whatever obj holds, by the same path a tab click takes.
        if (CommonUtils.isEqualOrBothEmpty("ok", op)) {
            if (CommonUtils.isEqualOrBothEmpty("sToT", obj)) {

                if (fragmentOne!=null){
                    fragmentOne.backToTop();
                }
            }
    }else if (CommonUtils.isEqualOrBothEmpty("MainLive",op)){
            currentFragTag = "MainFragmentLive";
            AppGlobals.imei = "MainFragmentLive";
            showCurrentFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets QrScanHandler finish a scan and report back through the
        // ScanResultCallback set in initListener.
        unlockHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets currentFragTag and AppGlobals.imei together and then re-renders.
        // isFastClick(500) drops rapid repeat clicks, which leave the tab unchanged. Clicking the
        // tab that is already selected re-runs the show and hide, and hideFragment skips fragments
        // that are already hidden.
        switch (v.getId()) {
            case R.id.v_tab_one_row:
                if (!CommonUtils.isFastClick(500)) {
                    currentFragTag = "MainFragmentOne";
                    AppGlobals.imei = "MainFragmentOne";
                    showCurrentFragment();
                }
                break;
            case R.id.v_tab_live_row:
                if (!CommonUtils.isFastClick(500)) {
                    currentFragTag = "MainFragmentLive";
                    AppGlobals.imei = "MainFragmentLive";
                    showCurrentFragment();

                }
                break;
            case R.id.v_tab_three_row:
                if (!CommonUtils.isFastClick(500)) {
                    currentFragTag = "MainFragmentThree";
                    AppGlobals.imei = "MainFragmentThree";
                    showCurrentFragment();
                }
                break;
            case R.id.v_tab_four_row:
                if (!CommonUtils.isFastClick(500)) {
                    currentFragTag = "MainFragmentFour";
                    AppGlobals.imei = "MainFragmentFour";
                    showCurrentFragment();
                }
                break;
            case R.id.v_tab_book_row:
                if (!CommonUtils.isFastClick(500)) {
                    currentFragTag = "MainFragmentBook";
                    AppGlobals.imei = "MainFragmentBook";
                    showCurrentFragment();
                }
                break;
            default:

        }
    }

    @Override
    protected void onDestroy() {
        // Stops and then destroys the shared LocationHelper obtained with appContext.
        super.onDestroy();
        LocationHelper.getInstance(appContext).stopLocation();
        LocationHelper.getInstance(appContext).destroyLocation();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press-to-exit: only a back key's ACTION_DOWN is intercepted. A press more than
        // 2000 ms after the last recorded one shows the toast and restarts the window. For
        // example, presses at t and t+1500 exit, while a second press at t+2500 only shows the
        // toast again. All other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                String exitMsg = getString(R.string.basetxt_exit_tag)
                        + getResources().getString(com.umeng.umzid.R.string.app_name);
                ToastUtils.show(exitMsg);
                lastBackPressTime = currentTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEvent(String obj, boolean on, int type) {
        // Only obj selects the action; the on and type arguments are ignored. "camera_scan" starts
        // the permission flow and "msg_notice" opens the message list.
        if (CommonUtils.isEqualOrBothEmpty(obj, "camera_scan")) {
            requestPermissions();
        } else if (CommonUtils.isEqualOrBothEmpty(obj, "msg_notice")) {
            ActivityLauncher.openMsgList(appContext, "main", 0);
        }
    }

    private void requestPermissions() {
        // Requests camera plus both storage permissions together. Only when all three are granted
        // does unlockHelper start its camera flow; any refusal shows a long toast instead.
        SoulPermission.getInstance()
                .checkAndRequestPermissions(Permissions.build(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onPermissionDenied(final Permission[] refusedPermissions) {
                                ToastUtils.showLong("缺少摄像头权限或存储权限");
                                SoulPermission.getInstance().n();
                            }

                            @Override
                            public void onAllPermissionOk(final Permission[] acceptPermissions) {
                                unlockHelper.requestCameraPermissions();
                            }
                        });
    }

    /**
     * Pushes one flag to every fragment that exists. The setter names differ per fragment class,
     * so each needs its own call.
     */
    private void setNoticeState(boolean state) {
        if (fragmentOne != null) {
            fragmentOne.setHasUnreadNotice(state);
        }
        if (fragmentBook != null) {
            fragmentBook.setHasNewNotice(state);
        }
        if (fragmentLive != null) {
            fragmentLive.setHasNewNotice(state);
        }
        if (fragmentThree != null) {
            fragmentThree.setHasUnreadNotice(state);
        }
        if (fragmentFour != null) {
            fragmentFour.setNoticeFlag(state);
        }

    }

    @Override
    protected void onResume() {
        // Fetches the last chat on every resume, so the unread count refreshes through the
        // LastChatListener. Identity is needed when the user is unverified and any of the three
        // stored certificate image paths is empty.
        super.onResume();
        serviceChat.fetchLastChat();
        if (!UserInfoUtils.isIdentityVerified()) {

            String facePath = UserPrefs.getInstance().getCertImages();
            String certFrontPath = UserPrefs.getInstance().getCertImageBack();
            String certHoldingPath = UserPrefs.getInstance().getHoldCertImage();
            if (TextUtils.isEmpty(facePath) || TextUtils.isEmpty(certFrontPath) ||
                    TextUtils.isEmpty(certHoldingPath)) {
                needIdentityAuth = true;
            } else {
                needIdentityAuth = false;
            }

        } else {
            needIdentityAuth = false;
        }
        // At most one dialog opens here, and the notification prompt wins. When both are needed,
        // the identity dialog follows only through the activity dialog's confirm callback.
        if (needActivityPopup) {
            showActivityDialog();
        } else if (needIdentityAuth) {
            showIdentityAuthDialog();
        }
    }

    @Override
    protected void onStart() {
        // Reopens a pending update dialog, for instance after returning from the background with a
        // non-forced update that was not dismissed. The null or not-showing check avoids stacking
        // a second dialog.
        super.onStart();
        if (hasUpdate && (updateDialog == null || !updateDialog.isShowing())) {
            showUpdateDialog(updateMessage, updateImposed);
        }

        // Changes needActivityPopup only while notifications are disabled; with them enabled, the
        // previous value is kept. The threshold is 7*24*3600 = 604800 seconds. For example, a
        // stored time of 1000 and a current time of 605801 give a difference of 604801, which
        // turns the popup on.
        boolean currentNoticeSetting = CommonUtils.areNotificationsEnabled(appContext);
        if (!currentNoticeSetting) {
            String lastSettingCheckTime = UserPrefs.getInstance().getCheckNotificationStatusTime();
            if (TextUtils.isEmpty(lastSettingCheckTime)) {
                needActivityPopup = true;
            } else {
                // 距上次提醒超过 7 天则再次提醒
                long lastCheckLong = CommonUtils.parseLongSafe(lastSettingCheckTime);
                long curTime = System.currentTimeMillis() / 1000;
                long diff = curTime - lastCheckLong;
                needActivityPopup = diff > 7 * 24 * 3600;
            }
        }
    }

    /**
     * Sends the token and the local version code. An update counts only when the response has ret
     * 0, non-null data, a non-empty download URL, and a server version whose string differs from
     * the local code. A local 120 against a server "119" therefore still sets hasUpdate. A
     * non-zero ret or a null model leaves hasUpdate unchanged.
     */
    private void checkVersion() {
        if (versionRequesting) {
            return;
        }
        versionRequesting = true;
        String version = String.valueOf(AppInfoUtils.getVersionCode(this));
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("version", version);
        ApiRequests.getVersion(params, new Response.Listener<VersionModel>() {
            @Override
            public void onResponse(VersionModel model) {
                versionRequesting = false;
                Logger.info("tag", "版本信息以获取");
                if (model != null) {
                    Logger.info("tag", "版本信息以获取" + model.toString());
                    int ret = model.getRet();
                    if (ret == 0) {
                        VersionModel.DataBean data = model.getData();
                        if (data != null) {
                            if (TextUtils.isEmpty(data.getDown_url()) || CommonUtils.isEqualOrBothEmpty(data.getVersion(), String.valueOf(AppInfoUtils.getVersionCode(appContext)))) {
                                hasUpdate = false;
                            } else {
                                hasUpdate = true;
                                updateMessage = data.getMessage();
                                updateImposed = data.getImposed_upddate();
                                // The download URL is stored in UpdateState before any dialog can
                                // appear, so the update service started from the dialog runs only
                                // after this assignment.
                                UpdateState.downloadUrl = data.getDown_url();
                                // The Handler binds to the looper of the thread running the
                                // callback, and Volley delivers responses on the main thread. The
                                // dialog therefore opens there about one second later.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showUpdateDialog(updateMessage, updateImposed);

                                    }
                                }, 1000);
                            }
                        } else {
                            hasUpdate = false;
                        }
                    } else {
                        String msg = model.getMessage();
                        Logger.error("tag", "获取用户版本失败" + (msg == null ? "" : msg));
                    }
                } else {
                    Logger.error("tag", "获取用户版本失败存在问题，待查:");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                versionRequesting = false;
                Logger.error("tag", "获取用户版本失败");
                if (error != null) {
                    Logger.error("tag", "获取用户版本失败" + error.getMessage(), error);
                }
            }
        });
    }

    /**
     * An empty message falls back to a default string, and nothing is shown once the activity is
     * finishing. Each call builds a new UpgradeDialog and replaces the field, which the dismiss
     * branches then close.
     */
    private void showUpdateDialog(String updateTxt, final int imposed) {
        if (TextUtils.isEmpty(updateTxt)) {
            updateTxt = getString(R.string.app_need_update_info);
        }
        if (!isFinishing()) {
            updateDialog = new UpgradeDialog(this, updateTxt);
            updateDialog.showDialog();
            updateDialog.setOnUpgradeListener(new UpgradeDialog.OnUpgradeButtonListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    // Buttons 2 and 3 behave the same. With imposed equal to 1, they show a toast,
                    // leave the dialog open and set isUpdateDismissed false. Otherwise they clear
                    // hasUpdate so onStart will not reopen the dialog, dismiss it and set
                    // isUpdateDismissed true. Any other id starts the update service unless
                    // UpdateState.isUpdating is already set.
                    if (buttonId == 3) {
                        if (imposed == 1) {
                            UpdateState.isUpdateDismissed = false;
                            ToastUtils.show("" + getString(R.string.basetxt_appupdate_tag));
                        } else {
                            hasUpdate = false;
                            updateDialog.dismiss();
                            UpdateState.isUpdateDismissed = true;
                        }
                    } else if (buttonId == 2) {
                        if(imposed == 1) {
                            UpdateState.isUpdateDismissed = false;
                            ToastUtils.show("" + getString(R.string.basetxt_appupdate_tag));
                        } else {
                            hasUpdate = false;
                            updateDialog.dismiss();
                            UpdateState.isUpdateDismissed = true;
                        }
                    } else {
                        if (!UpdateState.isUpdating) {
                            startUpdateService();
                        } else {
                            ToastUtils.show("" + getString(R.string.basetxt_appupdate_tag1));
                        }
                    }
                }
            });

        }
    }

    private void showActivityDialog() {
        // The 300 ms post lets onResume finish first. The isShowing check stops repeated resumes
        // from stacking the dialog.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activityDialog != null && !activityDialog.isShowing()) {
                    activityDialog.showDialog();
                }
            }
        }, 300);
    }

    private void startUpdateService() {
        // Starts AppVersionUpdateService. This is reached only through the update dialog, after
        // checkVersion has stored UpdateState.downloadUrl.
        Intent intent = new Intent(this, AppVersionUpdateService.class);
        startService(intent);
    }

    private void showIdentityAuthDialog() {
        // Same delayed, not-already-showing pattern as showActivityDialog, applied to the identity
        // dialog.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (identityAuthDialog != null && !identityAuthDialog.isShowing()) {
                    identityAuthDialog.showDialog();
                }
            }
        }, 300);
    }

    /**
     * Receives 0 or 1 from the LastChatListener and forwards it to each fragment that exists,
     * using each class's own setter name.
     */
    private void setUnreadCount(int count) {
        if (fragmentOne != null) {
            fragmentOne.setServiceMsgCount(count);
        }
        if (fragmentBook != null) {
            fragmentBook.setUnreadCount(count);
        }
        if (fragmentLive != null) {
            fragmentLive.setUnreadCount(count);
        }
        if (fragmentThree != null) {
            fragmentThree.setServiceMsgCount(count);
        }
        if (fragmentFour != null) {
            fragmentFour.setUnreadCount(count);
        }
    }

    // 设备信息上报
    private void reportDeviceInfo() {
        // Builds newline-separated labelled fields: app version, brand, model, product, device id,
        // OS version, language and root status. The text is sent as a chat message, and the
        // SendMessageListener only logs the outcome.
        String device_info = "app版本：" + AppInfoUtils.getVersionName(appContext)
                + "\n产品Brand：" + AppInfoUtils.getBrand()
                + "\n产品Model：" + AppInfoUtils.getModel()
                + "\n产品Product：" + AppInfoUtils.getProduct()
                + "\n设备ID：" + AppInfoUtils.getDeviceId(appContext)
                + "\n手机系统版本：" + AppInfoUtils.getSystemVersion(appContext)
                + "\n手机系统语言：" + AppInfoUtils.getSystemLanguage()
                + "\n是否有root权限：" + AppInfoUtils.isRoot();
        serviceChat.sendMessage(device_info);
    }

    /**
     * 更新底部 tab 选中状态
     */
    public void updateTabSelection(String field) {
        // Each tab's text and icon are selected only when field equals that tab's tag.
        // showCurrentFragment always passes one of the five tags, so exactly one pair is
        // highlighted.
        tabOneText.setSelected(CommonUtils.isEqualOrBothEmpty(field, "MainFragmentOne"));
        tabOneIcon.setSelected(CommonUtils.isEqualOrBothEmpty(field, "MainFragmentOne"));
        tabBookText.setSelected(CommonUtils.isEqualOrBothEmpty(field, "MainFragmentBook"));
        tabBookIcon.setSelected(CommonUtils.isEqualOrBothEmpty(field, "MainFragmentBook"));
        tabLiveText.setSelected(CommonUtils.isEqualOrBothEmpty(field, "MainFragmentLive"));
        tabLiveIcon.setSelected(CommonUtils.isEqualOrBothEmpty(field, "MainFragmentLive"));
        tabThreeText.setSelected(CommonUtils.isEqualOrBothEmpty(field, "MainFragmentThree"));
        tabThreeIcon.setSelected(CommonUtils.isEqualOrBothEmpty(field, "MainFragmentThree"));
        tabFourText.setSelected(CommonUtils.isEqualOrBothEmpty(field, "MainFragmentFour"));
        tabFourIcon.setSelected(CommonUtils.isEqualOrBothEmpty(field, "MainFragmentFour"));

    }
}
