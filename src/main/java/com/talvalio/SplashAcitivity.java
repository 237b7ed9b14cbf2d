/*
 * Runs the launch screen: start-up waits on a stored user-agreement flag, then a permission
 * request, then a timed splash ad while a login check runs for logged-in users. Two fields decide
 * when to leave: readyToNavigate turns true when the countdown ends or the user skips, and
 * navigationState is set by the login check or directly to -1. tryNavigate runs after each change
 * and acts only once both are set, opening the main or login screen and finishing. initListener
 * wires views and helpers built in initView, so initView must run first; cleanup is split between
 * onStop and onDestroy.
 */
package com.talvalio;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.AppInfoUtils;
import com.dorlelor.util2.BitmapUtil;
import com.dorlelor.util2.CountDownHelper;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.mvideos.CommonVideoPlayer;
import com.dorlelor.views.mvideos.VideoActionListener;
import com.talletia.zgtclive.views.ZgTcLiveCircleNumBgNTextView;
import com.talvalio.localdb.LocalMusicDao;
import com.talvalio.localdb.LocalNBMusicDao;
import com.talvalio.login.request.LoginRequester;
import com.talvalio.manager_common.AdManager;
import com.qw.soul.permission.SoulPermission;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.cocos2dx.lib.R;

public class SplashAcitivity extends BaseNActivity {
    /**
     * Owns the one running countdown; startCountDown cancels the previous one before replacing it,
     * and onStop and onDestroy cancel and clear it.
     */
    CountDownHelper countDownTimer;
    private TextView appNameText;
    /**
     * Set only by finishSplash, so onStop releases the player, timer and listeners only when this
     * screen is really closing, not when it is merely covered.
     */
    private boolean exiting;
    private Context context;
    private int screenWidth;
    private LoginRequester loginPresenter;
    private RelativeLayout adClickLayout;
    private ZgTcLiveCircleNumBgNTextView skipButton;
    private RelativeLayout rootLayout;
    private AdManager adManager;
    private ImageView imageAd;
    private ImageView gifImage;
    private CommonVideoPlayer videoPlayer;
    private LinearLayout bottomLayout;
    private ImageView channelLogo;
    private String fromTag = "";
    /**
     * Stays 0 until decided: 1 after a successful login check, -1 after a failed check, when no
     * user is logged in, or when a "from" extra is present.
     */
    private int navigationState = 0;
    /**
     * Becomes true when the countdown finishes, the skip button is pressed, or the visible ad area
     * is tapped; navigation also needs a non-zero navigationState.
     */
    private boolean readyToNavigate = false;

    /**
     * Set to null in onDestroy; every callback that posts to it checks for null first, so ad or
     * login results that arrive after destruction are dropped.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initData() {
        context = this;
        int width = ScreenUtils.getScreenWidth(this);
        screenWidth = width;
        // A non-empty "from" extra later makes proceedAfterPermission skip the ad and login check
        // and go straight to the login screen.
        fromTag = getIntent().getStringExtra("from");
        LocalMusicDao.getInstance(BaseApplication.appContext).createTable();
        LocalNBMusicDao.getInstance(BaseApplication.appContext).createTable();
        Logger.info("初始化数据完成");
    }

    @Override
    public void initLogic() {
        checkAgreement();
    }

    @Override
    public void initListener() {
        adClickLayout.setOnClickListener(v -> {
            // The skip button is shown only by a countdown started with usable true, so taps on
            // the ad area do nothing during the silent error countdown or before any countdown
            // starts.
            if (skipButton == null || skipButton.getVisibility() != View.VISIBLE) return;
            readyToNavigate = true;
            BaseApplication.isFirstLaunch = true;
            tryNavigate();
        });
        skipButton.setOnClickListener(v -> {
            // Repeat taps within 500 ms are ignored, so a double tap cannot post two navigations.
            if (CommonUtils.isThrottled(500)) return;
            readyToNavigate = true;
            tryNavigate();
        });
        loginPresenter.setValidateListener(new LoginRequester.ValidateListener() {
            @Override
            public void onValidateSuccess() {
                navigationState = 1;
                tryNavigate();
            }

            @Override
            public void onValidateError(String reason) {
                navigationState = -1;
                tryNavigate();
            }
        });
        adManager.setListener(new AdManager.AdListener() {
            @Override
            public void onError(int status, String error) {
                // The handler is null once the activity is destroyed, so late ad callbacks stop
                // here.
                if (handler == null) return;
                Logger.error("SplashAcitivity", "err=" + error + "code=" + status);
                handler.post(() -> {
                    hideAdViews();
                    showAdContainer();
                    // After a failed ad, a 2000 ms countdown with usable false runs with no skip
                    // button or label, then navigates when it ends if navigationState is set; a
                    // second network fetch is also started.
                    startCountDown(2000, false);
                    adManager.fetchNetworkAd();
                });
            }

            @Override
            public void onAdReady(int duration, String type, String logoType, String absPath, String userToken, String versionFromAd, boolean appVersionChanged) {
                if (handler == null) return;
                handler.post(() -> {
                    Logger.info("SplashAcitivity", "广告下载完成 path=" + absPath + " type=" + type + " time=" + duration + " content=" + userToken + " contentType" + versionFromAd + " isShow" + appVersionChanged);
                    hideAdViews();
                    BaseApplication.userToken = userToken;
                    BaseApplication.appVersion = versionFromAd;
                    // The ad duration is in seconds; for example, 5 becomes a 5000 ms countdown. A
                    // type that matches none of image, gif or video, or a duration of 0 or less,
                    // falls to the final branch.
                    if (CommonUtils.isEqualOrBothEmpty(type, "image") && duration > 0) {
                        imageAd.setVisibility(View.VISIBLE);
                        showChannelLogo(logoType);
                        startCountDown(duration * 1000, true);
                        // The file is loaded without caching, so an ad file replaced under the
                        // same path is read again.
                        ImageLoader2.loadFileNoCache(context, imageAd, new File(absPath), R.drawable.zhanwei_juxingv);
                    } else if (CommonUtils.isEqualOrBothEmpty(type, "gif") && duration > 0) {
                        gifImage.setVisibility(View.VISIBLE);
                        showChannelLogo(logoType);
                        startCountDown(duration * 1000, true);
                        ImageLoader2.loadGifFile(context, absPath, gifImage);
                    } else if (CommonUtils.isEqualOrBothEmpty(type, "video") && duration > 0) {
                        showChannelLogo(logoType);
                        startCountDown(duration * 1000, true);
                        // For video, the countdown and not the end of playback decides when to
                        // leave, since the player listener below has empty handlers.
                        playVideoAd(absPath);
                    } else {
                        // Fallback: a one-second countdown with the skip button shown, and the
                        // bottom layout revealed in place of any ad.
                        startCountDown(1000, true);
                        showAdContainer();
                    }
                });
            }

            @Override
            public void onStatus(int code, String status) {
                Logger.error("SplashAcitivity", code + "内容=:" + status);
            }
        });
    }

    @Override
    public void initView() {
        appNameText = findViewById(R.id.tv_app_name);
        appNameText.setText(getResources().getString(com.umeng.umzid.R.string.app_name));
        // When another task is already running, this screen closes at once unless the debug flag
        // is set; checkAgreement later sets that flag to false.
        if (!isTaskRoot()) {
            if (!BaseApplication.isDebug) {
                Logger.info("ZGTCAPP当前不是启动界面,结束掉他");
                finish();
                return;
            }
        } else {
            Logger.info("ZGTCAPP正常启动");
        }
        rootLayout = findViewById(R.id.rootLayout);

        bottomLayout = findViewById(R.id.bottomLayout);
        adClickLayout = findViewById(R.id.adClickLayout);
        imageAd = findViewById(R.id.ad_image);
        imageAd.setVisibility(View.GONE);

        gifImage = findViewById(R.id.gif_image);
        gifImage.setVisibility(View.GONE);
        videoPlayer = findViewById(R.id.videoplayer);
        // The player is told not to run its time task, so no progress timer runs for the splash
        // video.
        videoPlayer.setDoTimeTask(false);
        videoPlayer.setVisibility(View.GONE);

        skipButton = findViewById(R.id.ad_skip);
        skipButton.setVisibility(View.GONE);
        skipButton.setPaintColor(context.getResources().getColor(R.color.black_alpha60));

        channelLogo = findViewById(R.id.ad_logo);
        // The logo is sized to full screen width and 0.293 of that as height; a 1080 px wide
        // screen gives 1080 × 0.293 = 316.44, cast to 316 px.
        CommonUtils.setRelativeSize(channelLogo, screenWidth, (int) (screenWidth * 0.293f));
        // INVISIBLE keeps the logo's space in the layout while hidden, unlike GONE used in
        // showChannelLogo.
        channelLogo.setVisibility(View.INVISIBLE);

        loginPresenter = new LoginRequester();

        adManager = new AdManager();
        Log.i("ShowVersion", "v-" + AppInfoUtils.getVersionName(this) + " R-" + AppConfigHolder.getInstance().getRevision());
        clearOldGameCache();
        clearCacheDirsAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (handler != null) {
            // Drops any posted navigation or ad-display runnables before the handler is cleared.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back closes the splash through finishSplash, so the exiting flag is set and onStop
            // runs the full cleanup.
            finishSplash();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info("onStop");
        if (exiting) {
            stopVideo();
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (null != loginPresenter) loginPresenter.release();
            if (null != adManager) adManager.setListener(null);
            // The listener is removed so a late ad result cannot touch views that are being torn
            // down.
            BitmapUtil.releaseImage(imageAd);
            System.gc();
        }
    }

    private void hideAdViews() {
        if (imageAd != null) imageAd.setVisibility(View.GONE);
        if (videoPlayer != null) videoPlayer.setVisibility(View.GONE);
        if (gifImage != null) gifImage.setVisibility(View.GONE);
        if (skipButton != null) skipButton.setVisibility(View.GONE);
        // Returns every ad view to its hidden state, so each ad callback starts from a blank
        // screen before showing one kind of ad.
        if (channelLogo != null) channelLogo.setVisibility(View.INVISIBLE);
    }

    private void stopVideo() {
        try {
            // Exceptions from releasing the player are caught and printed so cleanup in onStop
            // carries on.
            if (videoPlayer != null) videoPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearCacheDirsAsync() {
        // Deletion runs on a new thread so start-up is not held up by disk work. If the cache path
        // step throws, the outer catch skips the temp path; a failure on the temp path alone is
        // caught by the inner catch.
        new Thread(() -> {
            try {
                FileUtil.deleteRecursively(FileUtil.createDirAndGetPath(AppConfigHolder.getInstance().getConfig().getCachePath()));
                try {
                    FileUtil.deleteRecursively(FileUtil.createExternalDir(AppConfigHolder.getInstance().getConfig().getTempPath()).getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    // Deletes the old game files once, then marks it done under "GameCacheVesion".
    private void clearOldGameCache() {
        try {
            int gameCacheVersion = PreferenceHelper.getInstance(AppContext.context).getInt("GameCacheVesion", 0);
            File cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                String cp = cacheDir.getAbsolutePath();
                Logger.info("tag" + cp);
                if (cp.contains("com.velvonix.wdm")) {
                    // For a cache dir such as /data/user/0/com.velvonix.wdm/cache, rootPath is
                    // /data/user/0/ and df is /data/user/0/com.velvonix.wdm/files.
                    int index = cp.indexOf("com.velvonix.wdm");
                    String rootPath = cp.substring(0, index);
                    String df = rootPath + "com.velvonix.wdm/files";
                    Logger.info("tag" + cp + "rp=" + rootPath + "df=" + df + "GameCacheVesion=" + gameCacheVersion);
                    // The flag is written only after the folder existed and was deleted; if the
                    // folder is missing the value stays 0, so the check repeats on later launches.
                    if (gameCacheVersion == 0) {
                        if (new File(df).exists()) {
                            FileUtil.deleteRecursively(df);
                            PreferenceHelper.getInstance(AppContext.context).put("GameCacheVesion", 100);
                            Logger.info("tag 删除完毕" + cp + "rp=" + rootPath + "df=" + df);
                        } else {
                            Logger.info("tag 不存在" + cp + "rp=" + rootPath + "df=" + df);
                        }
                    } else {
                        Logger.info("tag 不需要删除" + cp + "rp=" + rootPath + "df=" + df);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPermissions() {
        // Both callbacks below call proceedAfterPermission, so start-up continues whichever of
        // them is invoked.
        SoulPermission.l()
                .f(com.qw.soul.permission.bean.b.b(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                ), new com.qw.soul.permission.d.b() {
                    @Override
                    public void a(com.qw.soul.permission.bean.a[] permissions) {
                        proceedAfterPermission();
                    }

                    @Override
                    public void b(com.qw.soul.permission.bean.a[] permissions) {
                        proceedAfterPermission();
                    }
                });
    }

    private void proceedAfterPermission() {
        // With a "from" extra, both conditions are set at once, so navigation to the login screen
        // is posted right away and no ad is loaded.
        if (!TextUtils.isEmpty(fromTag)) {
            readyToNavigate = true;
            navigationState = -1;
            tryNavigate();
            return;
        }

        if (UserPrefs.getInstance().isLoggedIn()) {
            Logger.info("SplashAcitivity", "开始验证身份");
            // The validation result arrives later through the listener set in initListener, which
            // sets navigationState and retries navigation.
            loginPresenter.validateUser();
        } else {
            // With no logged-in user the target is already known, so only the countdown or a skip
            // is still needed before the login screen opens.
            navigationState = -1;
        }

        Logger.info("SplashAcitivity", "开始获取本地广告");
        // Both a local and a network ad are requested; whichever reaches onAdReady or onError
        // first sets the views and restarts the countdown.
        adManager.loadLocalAd();
        adManager.fetchNetworkAd();
    }

    private void finishSplash() {
        exiting = true;
        // Pending runnables are dropped before finishing so a queued navigation cannot start a
        // second screen.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        finish();
    }

    private void initUmeng() {
        AppConfigHolder.AppConfig config = AppConfigHolder.getInstance().getConfig();
        UMConfigure.init(getApplicationContext(), config.getUmengAppKey(), config.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    private void showChannelLogo(String logoType) {
        // "1" and "2" each show a different logo drawable; any other value, including null, hides
        // the logo with GONE.
        if (CommonUtils.isEqualOrBothEmpty("1", logoType)) {
            channelLogo.setVisibility(View.VISIBLE);
            channelLogo.setImageResource(R.drawable.ad_c_duolaixue);
        } else if (CommonUtils.isEqualOrBothEmpty("2", logoType)) {
            channelLogo.setVisibility(View.VISIBLE);
            channelLogo.setImageResource(R.drawable.ad_c_jiupai);
        } else {
            channelLogo.setVisibility(View.GONE);
        }
    }

    private void showAdContainer() {
        if (bottomLayout != null) bottomLayout.setVisibility(View.VISIBLE);
    }

    private void showAgreementDialog() {
        UserAgreementDialog dialog = new UserAgreementDialog(this);
        dialog.setAgreementListener(new UserAgreementDialog.AgreementListener() {
            @Override
            public void onAgree(UserAgreementDialog dialog) {
                dialog.dismiss();
                // Storing the flag and calling checkAgreement again makes that call take the
                // agreed branch and continue start-up.
                spUtil.put("SP_UseAgree", Boolean.TRUE);
                checkAgreement();
            }

            @Override
            public void onReject(UserAgreementDialog dialog) {
                // Rejecting closes the screen without setting the flag, so the dialog appears
                // again on the next launch.
                finish();
            }
        });
        dialog.show();
    }

    private void checkAgreement() {
        boolean agreed = spUtil.getBoolean("SP_UseAgree", false);
        if (!agreed) {
            showAgreementDialog();
        } else {
            // Analytics are set up only after agreement, since this branch is reached only once
            // the stored flag is true.
            initUmeng();
            BaseApplication.isDebug = false;
            BaseApplication.isFirstLaunch = false;
            requestPermissions();
        }
    }

    private void clearSpThenFinish() {
        handler.post(() -> {
            // Opens the login screen; reached when navigationState is -1.
            ActivityLauncher.openLoginNew(context, "SP", 0);
            finishSplash();
        });
    }

    private void clearCacheThenFinish() {
        handler.post(() -> {
            // Opens the main screen; reached when navigationState is 1, after a successful login
            // check.
            ActivityLauncher.openMain(context, "", 0);
            finishSplash();
        });
    }

    // navigationState: 1 opens the main screen, -1 opens the login screen.
    private void tryNavigate() {
        // Both checks must pass; for example, a login check that succeeds at 0.5 s while a 5 s
        // countdown is running only sets state 1, and the main screen opens when the countdown
        // ends or the user skips.
        if (handler == null) return;
        if (readyToNavigate && navigationState == 1) {
            clearCacheThenFinish();
        } else if (readyToNavigate && navigationState == -1) {
            clearSpThenFinish();
        }
    }

    private void startCountDown(int durationMs, boolean usable) {
        // Any running countdown is cancelled first, so an error followed by a ready ad, or two ad
        // results, never leaves two timers calling tryNavigate.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownHelper(durationMs, 1000L);
        countDownTimer.setListener(new CountDownHelper.TickListener() {
            @Override
            public void onFinish() {
                readyToNavigate = true;
                tryNavigate();
            }

            @Override
            public void onTick2(long millisUntilFinished) {
                if (usable) {
                    try {
                        // Integer division truncates; with 4300 ms remaining the label reads "4
                        // 跳过".
                        int seconds = (int) (millisUntilFinished / 1000);
                        skipButton.setText(seconds + " 跳过");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart() {
                // The skip button is shown only for ad countdowns; the silent error countdown
                // keeps it hidden, which also disables the ad-area tap.
                if (skipButton != null && usable) {
                    skipButton.setVisibility(View.VISIBLE);
                }
            }
        });
        countDownTimer.start();
    }

    public void playVideoAd(String filePath) {
        try {
            // The player is shown and given the file path here; any exception while setting it up
            // is caught below, and the running countdown still drives navigation.
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setVideoPath(filePath);
            videoPlayer.setCommonVideoPlayerBaseListener(new VideoActionListener() {

                @Override
                public void onSourceChanged(String videoUrl) {

                }

                @Override
                public void onProgressChanged(int progress) {

                }

                @Override
                public void onTimeUpdate(long currentPosition, long totalDuration) {

                }

                @Override
                public void onMessage(String message) {

                }

                @Override
                public void onResult(String url, int position, String keyCode, Bundle extraData) {

                }

                @Override
                public void onFileSaved(String filePath) {

                }

                @Override
                public void onFileCreated(String filePath) {

                }

                @Override
                public void onFileFailed(String filePath) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
