/*
 * Hosts a web page in a WebView, loaded from the "actionUrl" intent extra, and adapts the native
 * title bar to whichever sub-page is showing. Both page callbacks strip the query string and map
 * the URL suffix to pageType. updateRightViews and onClick read pageType to pick the title, the
 * visible right-side control and what the share icon does. shouldOverrideUrlLoading intercepts
 * marker links to open the invite dialog, the coin purse or the screenshot save flow.
 * shareScreenshot sets saveToAlbum and shows loadingDialog, then saveScreenshot runs on a worker
 * thread and crops the window below the title bar to a PNG. That PNG is either registered in the
 * gallery or handed to the chosen share channel.
 */
package com.talvalio.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UriUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.WxShareUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.qw.soul.permission.SoulPermission;

import org.cocos2dx.lib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 推荐好友活动页
 */
public class RecommendActActivity extends BaseNActivity implements View.OnClickListener {

    //================绑定视图START====================================================================
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private ProgressBar progressBar;
    private WebView webView;
    //================绑定视图END====================================================================

    //================常量START-模式参数====================================================================
    private String actionUrl;
    /**
     * Title text from the "mName" extra; initView falls back to a string resource when it is null
     * or empty.
     */
    private String pageName;
    /**
     * Text the invite dialog copies to the clipboard; while it is empty, showInviteDialog returns
     * without showing anything.
     */
    private String inviteText;
    //================常量END====================================================================

    //================变量START====================================================================
    private Context context;
    /**
     * Written by both WebViewClient page callbacks and read by updateRightViews and the right-icon
     * click, so the title bar follows in-page navigation.
     */
    private int pageType;//页面类型：11 推荐，12 兑换码，13 奖励金，14 专属礼，0 其他
    private ShareDialog shareDialog;

    private String shareChannel;//分享渠道
    private Bitmap screenshotBitmap;//分享图片
    /**
     * The size fields below are filled once in initData and define the crop used by
     * saveScreenshot.
     */
    private int statusBarHeight;
    private int screenWidth;
    private int screenHeight;
    private int titleBarHeight;
    /**
     * Screen height minus status bar and 44dp title bar, i.e. the WebView area; e.g. 1920 - 72 -
     * 132 = 1716 at 3x density.
     */
    private int contentHeight;
    /**
     * Set by shareScreenshot before the worker thread starts; true saves to the gallery with a
     * toast, false sends the file to shareChannel.
     */
    private boolean saveToAlbum;
    /**
     * Shown by shareScreenshot and dismissed on every outcome of saveScreenshot, success or
     * failure.
     */
    private LoadingDialog loadingDialog;

    //================变量END=====================================================


    //================WebView===========================================
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the default blocks http resources inside https pages; compatibility
            // mode lets the page load some of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(actionUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.error("tag", "finish url1:" + url);
                if (!TextUtils.isEmpty(url) && url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                Logger.error("tag", "finish url2:" + url);
                // Any path not ending in one of the four suffixes resets pageType to 0, which
                // hides both right-side controls.
                if (url.endsWith("recommend")) {
                    pageType = 11;
                } else if (url.endsWith("code")) {
                    pageType = 12;
                } else if (url.endsWith("gold")) {
                    pageType = 13;
                } else if (url.endsWith("gift")) {
                    pageType = 14;
                } else {
                    pageType = 0;
                }
                // Runs again on finish so the title bar matches the final URL after redirects, not
                // only the URL seen when loading started.
                updateRightViews();
                webView.getContentHeight();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.error("tag", "onPageStarted url1:" + url);
                if (!TextUtils.isEmpty(url) && url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                Logger.error("tag", "onPageStarted url2:" + url);
                if (url.endsWith("recommend")) {
                    pageType = 11;
                } else if (url.endsWith("code")) {
                    pageType = 12;
                } else if (url.endsWith("gold")) {
                    pageType = 13;
                } else if (url.endsWith("gift")) {
                    pageType = 14;
                } else {
                    pageType = 0;
                }
                updateRightViews();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.error("tag", "url action:" + url);
                if (url.contains("more_invitation")) {//更多邀请链接
                    showInviteDialog();
                } else if (url.contains("to_cash")) {//提取链接
                    ActivityLauncher.openCoinPurse(context,"recommendAct",0, false);
                } else if (url.contains("save_photo")) {//保存图片链接
                    // Requests WRITE_EXTERNAL_STORAGE through SoulPermission; the second callback
                    // posts shareScreenshot(true) to the UI thread because it shows a dialog.
                    SoulPermission.l()
                            .f(com.qw.soul.permission.bean.b.b(Manifest.permission.WRITE_EXTERNAL_STORAGE),//--sd卡读写权限
                                    new com.qw.soul.permission.d.b() {

                                        @Override
                                        public void a(com.qw.soul.permission.bean.a[] permissions) {
                                            //被拒绝的权限
                                            ToastUtils.showPlainToast(context.getString(R.string.permission_no_need_storage));
                                        }

                                        @Override
                                        public void b(com.qw.soul.permission.bean.a[] permissions) {
                                            //通过权限
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //截图保存到相册里
                                                    shareScreenshot(true);
                                                }
                                            });
                                        }
                                    });
                } else {
                    // Ordinary links load in this same WebView, so they join the history that the
                    // back key and left icon walk with goBack.
                    view.loadUrl(url);
                }
                return true;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is made visible on each update so a new navigation shows it again after
                // an earlier load hid it at 100.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }

            }

        });
    }

    //销毁WebView
    private void destroyWebView() {
        if (null != webView) {
            // Child views are removed before destroy so the WebView is torn down with nothing
            // attached.
            webView.removeAllViews();
            webView.destroy();
        }
    }
    //================WebView===========================================

    /*分享截图保存*/
    private void saveScreenshot() {
        // Runs on the worker thread started by shareScreenshot and builds the image from the decor
        // view's drawing cache of the whole window.
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        if (drawingCache != null) {
            try {
                screenshotBitmap = Bitmap.createBitmap(screenWidth, contentHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshotBitmap);
                Paint paint = new Paint();
                // The source starts below status bar and title bar and has the same size as dst,
                // so the copy is 1:1; e.g. top 72 + 132 = 204, height 1920 - 204 = 1716 =
                // contentHeight.
                Rect src = new Rect(0, statusBarHeight + titleBarHeight, screenWidth, screenHeight);
                Rect dst = new Rect(0, 0, screenWidth, contentHeight);
                canvas.drawBitmap(drawingCache, src, dst, paint);
                // Directory is the external root plus the configured save dir name; mkdir creates
                // only the last level.
                String filePath = FileUtil.getExternalRootPath(RecommendActActivity.this) + AppConfigHolder.getInstance().getConfig().getSaveDirName();
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                // The timestamp keeps names unique per save; the file gets no extension although
                // PNG data is written.
                String name = "recommend" + System.currentTimeMillis();
                File saveFile = new File(file, name);
                try {
                    // An existing file of the same name is replaced; an IOException here is only
                    // printed, and writing is still attempted below.
                    if (saveFile.exists())
                        saveFile.delete();
                    saveFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream saveImgOut = new FileOutputStream(saveFile);
                screenshotBitmap.compress(Bitmap.CompressFormat.PNG, 100, saveImgOut);
                saveImgOut.flush();
                saveImgOut.close();
                if (saveToAlbum) {
                    // The image is inserted into MediaStore and a media scan is broadcast for the
                    // file URI so gallery apps list it.
                    MediaStore.Images.Media.insertImage(getContentResolver(), saveFile.getAbsolutePath(), name, null);
                    Uri uri = UriUtils.getUriForFile(this, saveFile);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    // Toasts and dialog dismissal are posted to the UI thread because this method
                    // runs off it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_save_sussfully1715));
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    String wxSharePath = saveFile.getAbsolutePath();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            // The key comes from ShareDialog: "share_weixin" and
                            // "share_pengyouquan" both call sharePhoto and differ only in the
                            // boolean, while "share_weibo" opens the share screen. Other keys
                            // dismiss the dialog and share nothing.
                            if (!TextUtils.isEmpty(shareChannel)) {
                                if (CommonUtils.isEqualOrBothEmpty("share_weixin", shareChannel)) {
                                    WxShareUtils.getInstance(context).sharePhoto(wxSharePath, true);
                                } else if (CommonUtils.isEqualOrBothEmpty("share_pengyouquan", shareChannel)) {
                                    WxShareUtils.getInstance(context).sharePhoto(wxSharePath, false);
                                } else if (CommonUtils.isEqualOrBothEmpty("share_weibo", shareChannel)) {
                                    ActivityLauncher.openShare((Activity) context, "share_weibo_photo", "", "", "", wxSharePath, 0);
                                }

                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (saveToAlbum){
                            ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_save_failed1115));
                        }
                        loadingDialog.dismiss();
                    }
                });
            }
        } else {
            // Same failure handling when the decor view yields no drawing cache.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (saveToAlbum){
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_save_failed1115));
                    }
                    loadingDialog.dismiss();
                }
            });
        }
    }


    /**
     * Cases 11 and 12 show the share icon, 13 shows the right text (which goes back in the
     * WebView), and 14 shows neither. Default hides both and leaves the title as it was.
     */
    private void updateRightViews() {
        switch (pageType) {
            case 11:
            case 12:
                rightText.setVisibility(View.INVISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.basetxt_recommeourtesy2112));
                break;
            case 13:
                rightText.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
                titleText.setText(getString(R.string.basetxt_bounty_awarded2315));
                break;
            case 14:
                rightText.setVisibility(View.INVISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
                titleText.setText(getString(R.string.basetxt_exclusias_gift2415));
                break;
            default:
                rightText.setVisibility(View.INVISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Both buttons copy inviteText to the clipboard first, so it is ready to paste when the
     * external app, launched by package and activity name, opens.
     */
    private void showInviteDialog() {
        if (!TextUtils.isEmpty(inviteText)) {
            final CommonDialog2 commonDialog = new CommonDialog2(RecommendActActivity.this);
            commonDialog.setTitleText(getString(R.string.basetxt_your_innerated4627));
            // Body text is drawn in opaque grey (0xFF999999).
            commonDialog.setContentTextWithColor(inviteText, 0xFF999999);
            commonDialog.setCancelText(getString(R.string.recommend_to_qq));
            commonDialog.setSureText(getString(R.string.basetxt_wechat_paste1215));
            commonDialog.setFaceIconVisible(true);
            commonDialog.setCallback(new CommonDialog2.ActionCallback() {
                @Override
                public void onSure() {
                    CommonUtils.copyToClipboard(context, AppConfigHolder.getInstance().getConfig().getClipboardLabel(), inviteText);
                    CommonUtils.launchActivity(context, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI", getString(R.string.basetxt_unable__wechat6660));
                }

                @Override
                public void onCancel() {
                    CommonUtils.copyToClipboard(context, AppConfigHolder.getInstance().getConfig().getClipboardLabel(), inviteText);
                    CommonUtils.launchActivity(context, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity", getString(R.string.to_qq_fail));
                }
            });
            commonDialog.showWithSize();
        }
    }


    /*分享截图*/
    private void shareScreenshot(boolean saveToAlbum) {
        // The field is set before the thread starts so saveScreenshot reads the right mode; the
        // loading dialog is shown on the calling UI thread.
        this.saveToAlbum = saveToAlbum;
        String loadingMsg = saveToAlbum ? getString(R.string.basetxt_picturervation2018) : getString(R.string.basetxt_sharing_jump1218);
        loadingDialog.showMessage(loadingMsg);
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveScreenshot();
            }
        }).start();
    }


    private void finishPage() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_act;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void initAfterViews() {

    }


    @Override
    public void initData() {
        this.context = this;
        // The 44dp title bar height converted to pixels; it must match the layout for the
        // screenshot crop to line up.
        titleBarHeight = DensityUtil.dp2px(this, 44.0F);
        screenWidth = AppGlobals.screenWidth;
        screenHeight = AppGlobals.screenHeight;
        statusBarHeight = AppGlobals.systemStatusBarHeight;
        // Example: screenHeight 1920, status bar 72, title bar 132 gives contentHeight 1716.
        contentHeight = screenHeight - statusBarHeight - titleBarHeight;
        Intent intent = getIntent();
        if (null != intent) {
            // initView and configureWebView read these values, and initView's ShareDialog uses
            // context, so this must run before initView.
            actionUrl = intent.getStringExtra("actionUrl");
            pageName = intent.getStringExtra("mName");
        }
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        // shareDialog is created in initView, so this listener setup relies on initView having
        // run.
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String platform) {
                // Taps within 500ms of the last are ignored so one choice cannot start two
                // screenshot threads.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                shareChannel = platform;
                if (!TextUtils.isEmpty(shareChannel)) {
                    shareScreenshot(false);
                }
            }
        });
    }


    @Override
    public void initView() {
        // Created first because the save flow shows and dismisses it once the page starts
        // intercepting links.
        loadingDialog = new LoadingDialog(this);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.wv_recommend_act);
        if (TextUtils.isEmpty(pageName)) {
            pageName = getString(R.string.basetxt_nine_shots_o2312);
        }
        //统一在此设置标题栏相关数据
        UserInfoUtils.bindUserCard(leftText, null,
                leftIcon, R.drawable.fanhuijiantou, titleText, pageName, rightText, getString(R.string.basetxt_earn_a_reward139),
                rightIcon, R.drawable.jpfenxiang, statusBarView, AppGlobals.statusBarHeight);
        rightText.setTextColor(0xFF6CAFFD);
        // Both right controls stay hidden until a page callback sets pageType and calls
        // updateRightViews.
        rightText.setVisibility(View.INVISIBLE);
        rightIcon.setVisibility(View.INVISIBLE);

        Logger.error("tag", "name:" + pageName + "  url:" + actionUrl);
        shareDialog = new ShareDialog(context);
        // Runs last because it loads actionUrl and its callbacks touch the title views found
        // above.
        configureWebView();
        UserInfoUtils.refresh();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // The left icon first steps back through WebView history and finishes the activity
                // only at the first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishPage();
                }
                break;
            case R.id.iv_right:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // Only the recommend page (11) and the code page (12) act on the share icon;
                // updateRightViews hides it on the other pages.
                switch (pageType) {
                    case 11:
                        showInviteDialog();
                        break;
                    case 12:
                        shareDialog.showDialog();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_right:
                // The right text only goes back in the WebView and never closes the activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the share dialog is dismissed and
        // dropped.
        destroyWebView();
        if (null != shareDialog) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果设备的返回键被点击，并且WebView可以返回
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回上一页
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
