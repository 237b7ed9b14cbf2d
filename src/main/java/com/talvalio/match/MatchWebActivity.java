/*
 * Shows a competition web page in a WebView, loading the address from the launching intent, and
 * keeps a native title bar and share button in step with whichever page is showing. initData must
 * fill actionUrl and matchName before initViews, which loads the page and builds the default
 * title, tag and share values from them. The WebViewClient callbacks send each URL through
 * dealUrl. Using the path before the query, dealUrl resets the share fields to their defaults,
 * changes the title, or parses the sharer's name and icon from the query. The share dialog later
 * reads those fields, and links to the competition entry or a user-info page open native screens
 * instead.
 */
package com.talvalio.match;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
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
import com.dorlelor.util.Analytics;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

//参赛参数的webActivity
public class MatchWebActivity extends BaseNActivity {

    //view
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Picks the branch taken when an entry link is caught: true opens the user's match info and
     * waits for request 333, false opens the join screen and closes this one.
     */
    private boolean fromResult;
    //标题
    private LinearLayout titleContainer; // title vue容器
    private LinearLayout titleRoot; // title layout
    private View statusBarView; // status bar layout
    private RelativeLayout titleLayout; // title content layout
    private ImageView leftIcon; // 左边按钮
    private TextView leftText; // 左边按钮
    private ImageView rightIcon; // 右边按钮
    private TextView rightText; // 右边按钮
    private TextView titleText; // 标题
    private ImageView titleIcon; // 标题
    /**
     * Passed to ActivityLauncher.openMyMatchInfo when fromResult is true.
     */
    private String matchId;
    /**
     * Title text, read from the intent extra "mName" and given a default in initViews when empty.
     */
    private String matchName;
    /**
     * The "#middle#" part of matchName, set only when the name splits on '#' into three or more
     * parts; otherwise it stays null.
     */
    private String matchTag;
    private String shareDesc;
    /**
     * Last full URL, query included, handed to updateShareInfo; dealUrl and
     * shouldOverrideUrlLoading use local variables of the same name.
     */
    private String pageUrl;
    /**
     * Decoded value of the shared_name query parameter, or "" when it is absent or empty.
     */
    private String sharedName;
    private String sharedIcon;
    // 携带的参数
    private String actionUrl;
    /**
     * These four values go to ActivityLauncher.openShare when a platform is chosen; dealUrl resets
     * them to the defaults on a movie page and updateShareInfo overwrites them on a user-info
     * page.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareIconValue;
    private String shareTitleTemp;
    private String defaultShareTitle;
    private String defaultShareContent;
    private String defaultShareUrl;
    private String defaultShareIcon;
    private Activity activity;
    /**
     * When it contains the word username, that word is replaced by sharedName to make the share
     * title; otherwise a fixed title is used.
     */
    private String shareTitleTemplate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_web;
    }

    /**
     * Reads the page address and match name from the launching intent; without an intent both stay
     * null, and initViews reads them, so this must run first.
     */
    @Override
    public void initData() {
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            actionUrl = intent.getStringExtra("actionUrl");
            matchName = intent.getStringExtra("mName");
        }
    }

    /**
     * Starts the background deletion of the data directory whenever the screen loads its data.
     */
    @Override
    public void loadData() {
        clearCache();
    }

    /**
     * Both title buttons ignore a click when CommonUtils.isThrottledA(500) returns true; the back
     * button walks web history first and closes the screen only when there is none.
     */
    @Override
    public void initListeners() {
        // 向朋友们吹响分享号角
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isThrottledA(500)) return;
                // 显示分享dialog
                showShareDialog();
            }
        });
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isThrottledA(500)) return;
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Binds the title bar views, then sets up and loads the web view, so actionUrl from initData
     * must already be set.
     */
    @Override
    public void initViews() {
        titleContainer = findViewById(R.id.ll_title_container);
        //标题头信息
        titleRoot = findViewById(org.cocos2dx.lib.R.id.ll_title_root);
        statusBarView = findViewById(org.cocos2dx.lib.R.id.v_statusbar);
        titleLayout = findViewById(org.cocos2dx.lib.R.id.rl_title_root);
        //左侧
        leftIcon = findViewById(org.cocos2dx.lib.R.id.iv_left);
        leftText = findViewById(org.cocos2dx.lib.R.id.tv_left);
        //右侧
        rightIcon = findViewById(org.cocos2dx.lib.R.id.iv_right);
        rightText = findViewById(org.cocos2dx.lib.R.id.tv_right);
        //中心
        titleText = findViewById(org.cocos2dx.lib.R.id.tv_title);
        titleIcon = findViewById(org.cocos2dx.lib.R.id.iv_title);
        //进度
        progressBar = findViewById(R.id.progressBar);
        //webView
        webView = findViewById(R.id.web_view);
        initWebView();

        // 默认参赛参数的标题
        if (TextUtils.isEmpty(matchName)) {
            matchName = "星音学堂";
        } else {
            String[] strings = matchName.split("#");
            if (strings.length >= 3) {
                matchTag = "#" + strings[1] + "#";
            }
        }
        // 默认分享参数：参赛标题和页面地址，无图标时分享用应用图标
        defaultShareUrl = actionUrl;
        defaultShareTitle = matchName;
        // dealUrl and updateShareInfo fall back to this empty icon when a page gives no
        // shared_icon.
        defaultShareIcon = "";

        UserInfoUtils.bindUserCard(leftText, null, leftIcon, org.cocos2dx.lib.R.drawable.iv_back_n, titleText, matchName, rightText, null, rightIcon, org.cocos2dx.lib.R.drawable.jpfenxiang, statusBarView, AppGlobals.statusBarHeight);
    }

    /**
     * Deletes the app's external data directory on a new thread. The syncing flag keeps a second
     * call from starting another delete while one runs, and the finally block clears the flag even
     * when the delete throws, so later calls can run.
     */
    private void clearCache() {
        if (!syncing) {
            syncing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File filePath = FileUtil.createExternalDir(AppConfigHolder.getManager().getConfig().getDataPath());
                        String path = filePath.getAbsolutePath();
                        FileUtil.deleteRecursively(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        syncing = false;
                    }
                }
            }).start();
        }
    }

    /**
     * Set by clearCache before its worker starts and cleared by the worker when it ends.
     */
    boolean syncing;

    /**
     * Splits the query of a user-info link into key/value pairs. Returns null unless the URL
     * mentions user_id and type_id, has a '?', and its query holds an '&'. So
     * "userinfo.php?user_id=5&type_id=2" gives {user_id=5, type_id=2}, but a query with one pair
     * gives null. Values are not URL-decoded, and a later duplicate key replaces an earlier one.
     */
    private Map<String, String> parseQuery(String url) {
        Map<String, String> returnParams = new HashMap<>();
        if (!url.contains("user_id") || !url.contains("type_id")) {
            return null;
        }
        if (!url.contains("?")) return null;

        String paramStr = url.substring(url.indexOf("?") + 1, url.length());
        if (TextUtils.isEmpty(paramStr)) return null;

        if (!paramStr.contains("&")) return null;

        String[] paramsArr = paramStr.split("&");
        if (paramsArr.length <= 0) return null;

        for (int i = 0; i < paramsArr.length; i++) {
            Logger.debug("tag", "split" + i + " :" + paramsArr[i].toString());
            if (TextUtils.isEmpty(paramsArr[i])) continue;
            if (!paramsArr[i].contains("=")) continue;
            // split("=") keeps only the text between the first and second '=', so "a=b=c" stores a
            // -> b, and "shared_name=" gives one part and stores an empty value.
            String[] keyValue = paramsArr[i].split("=");
            // 参数值可能为空，如 "shared_name="
            returnParams.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        // An empty map becomes null, so callers need to test only for null.
        return returnParams.size() > 0 ? returnParams : null;
    }

    /**
     * Turns on JavaScript, DOM storage and file access, turns off the HTTP cache, and from API 21
     * allows mixed content in compatibility mode; then it loads actionUrl and installs the page
     * and progress callbacks.
     */
    private void initWebView() {//WebViewClient

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存设置 设置不用缓存
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.loadUrl(actionUrl);

        webView.setWebViewClient(new WebViewClient() {//重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开
            // onPageStarted and onPageFinished both call dealUrl, but only this one passes true.
            // The share fields refresh as soon as loading starts, while the title and share button
            // change only when the page has finished.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.debug("tag", "finish url1:" + url);
                dealUrl(url, true);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debug("tag", "onPageStarted url1:" + url);
                dealUrl(url, false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("tag", "url action:" + url);
                // Entry links are always consumed. When the throttle allows, loading stops and
                // history steps back so the web view stays on the current page, then a native
                // screen opens; a throttled tap still returns true and does nothing.
                if (url.contains("participate_competition")) {
                    //参赛比赛点击事件
                    if (!CommonUtils.isThrottledA(500)) {
                        if (fromResult) {
                            webView.stopLoading();
                            webView.goBack();
                            // onActivityResult matches request code 333 and closes this screen
                            // when the opened screen returns RESULT_OK.
                            ActivityLauncher.openMyMatchInfo(activity, "matchWeb", 333,matchId);
                        } else {
                            webView.stopLoading();
                            webView.goBack();
                            // The data directory is cleared again before this screen hands off and
                            // finishes.
                            clearCache();
                            Analytics.trackEvent(activity, "match_page");
                            ActivityLauncher.openJoinMatch(activity, "matchWeb",0);
                            finish();
                        }
                    }
                } else {
                    String pageUrl = "";
                    if (!TextUtils.isEmpty(url) && url.contains("?")) {
                        pageUrl = url.substring(0, url.indexOf("?"));
                    } else {
                        pageUrl = url;
                    }
                    // User-info links are always consumed; they open the native player screen only
                    // when parseQuery finds both user_id and type_id, and otherwise the tap is
                    // swallowed.
                    if (pageUrl.endsWith("userinfo.php")) {
                        //评论跳转个人信息
                        Map<String, String> matchInfoParam = parseQuery(url);
                        Logger.debug("tag", "matchInfoParam:" + matchInfoParam);
                        if (matchInfoParam != null && matchInfoParam.containsKey("user_id") && matchInfoParam.containsKey("type_id")) {
                            // 取消链接加载
                            webView.stopLoading();
                            webView.goBack();
                            ActivityLauncher.openPlayerMatchInfo(activity, "matchWeb", 0,matchInfoParam.get("user_id"), matchInfoParam.get("type_id"));
                        }
                        return true;
                    }
                    // WebViewClient's default returns false, so every other link loads inside this
                    // web view.
                    return super.shouldOverrideUrlLoading(view, url);//返回false
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each progress update shows the bar and sets its value; the bar is hidden again
                // once progress reaches 100.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Pulls the sharer's icon and name out of a user-info URL and builds the share title, URL,
     * content and icon from them. Any exception from the index arithmetic or the decoding is
     * printed, and the fields keep whatever was assigned before it.
     */
    private void updateShareInfo(String url, boolean isFinish) {
        try {
            this.pageUrl = url;
            if (!TextUtils.isEmpty(pageUrl)) {
                if (pageUrl.contains("shared_icon")) {
                    // "shared_icon" is 11 characters, so +12 also skips the '=' after it. From
                    // "...&shared_icon=a.png?v=1" this takes "a.png?v=1", which the next step cuts
                    // to "a.png"; any other text after the icon stays in the value unless a ".png"
                    // ends it.
                    String sharedIconTemp = pageUrl.substring(pageUrl.indexOf("shared_icon") + 12, pageUrl.length());
                    if (sharedIconTemp.contains(".png") && !sharedIconTemp.endsWith(".png")) {
                        sharedIconTemp = sharedIconTemp.substring(0, sharedIconTemp.indexOf(".png") + 4);
                    }
                    Logger.debug("tag", "shared_icon:" + sharedIconTemp);
                    if (!TextUtils.isEmpty(sharedIconTemp)) {
                        sharedIcon = sharedIconTemp;
                    } else {
                        sharedIcon = defaultShareIcon;
                    }
                } else {
                    sharedIcon = defaultShareIcon;
                }
                if (pageUrl.contains("shared_name")) {
                    // "shared_name=" is 12 characters, so the name starts right after the '=' and
                    // ends where "&shared_icon" begins. For example
                    // "shared_name=a%20b&shared_icon=x.png" yields "a%20b", which decodes to "a
                    // b".
                    String sharedNameTemp = pageUrl.substring(pageUrl.indexOf("shared_name=") + 12, pageUrl.indexOf("&shared_icon"));
                    Logger.debug("tag", "shared_name:" + sharedNameTemp);
                    if (!TextUtils.isEmpty(sharedNameTemp)) {
                        sharedName = URLDecoder.decode(sharedNameTemp, "UTF-8");
                    } else {
                        sharedName = "";
                    }
                } else {
                    sharedName = "";
                }
            }
            // The title becomes tag, sharer name and a fixed suffix only once the page has
            // finished and both parts are non-empty.
            if (!TextUtils.isEmpty(matchTag) && !TextUtils.isEmpty(sharedName) && isFinish) {
                titleText.setText(matchTag + sharedName + "的参赛作品");
            }
            if (!TextUtils.isEmpty(this.shareTitleTemplate)) {
                if (this.shareTitleTemplate.contains("username")) {
                    String shareTitle = this.shareTitleTemplate.replace("username", sharedName);
                    Logger.debug("tag", "shareTitle:" + shareTitle);
                    this.shareTitleTemp = shareTitle;
                } else {
                    this.shareTitleTemp = "#HLAG##星音#";
                }
            } else {
                this.shareTitleTemp = "#HLAG##星音#";
            }
            // The full URL, query included, is what gets shared, so the recipient opens the same
            // user-info page.
            this.shareUrl = pageUrl;
            this.shareTitle = shareTitleTemp;
            this.shareContent = shareDesc;
            this.shareIconValue = sharedIcon;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the platform picker. The share fields are read when a platform is tapped, so they
     * match the last page that dealUrl handled.
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String platform) {
                if (!CommonUtils.isThrottledA(500)) {
                    ActivityLauncher.openShare(activity, platform, shareUrl, shareTitle, shareContent, shareIconValue, 0);
                }
            }
        });
        shareDialog.showDialog();
    }

    /**
     * Picks title and share state from the path without its query. "movie" restores the default
     * share values and shows the share button, "group" hides the button and shows matchTag, and
     * "userinfo.php" shows the button and parses the query. Other paths change nothing, and with
     * isFinish false no view is touched.
     */
    private void dealUrl(String url, boolean isFinish) {
        // 如果含有参数，获取不参数部分
        String pageUrl = "";
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            pageUrl = url.substring(0, url.indexOf("?"));
        } else {
            pageUrl = url;
        }
        Logger.debug("tag", "dealUrl:" + pageUrl);
        if (pageUrl.endsWith("movie")) {
            //动态插入参数（默认为参赛标题：分享地址）
            shareUrl = defaultShareUrl;
            shareTitle = defaultShareTitle;
            shareContent = defaultShareContent;
            shareIconValue = defaultShareIcon;
            if (isFinish) {
                rightIcon.setVisibility(View.VISIBLE);
                titleText.setText(matchName);
            }
        } else if (pageUrl.endsWith("group")) {
            //动态插入参数
            if (isFinish) {
                // INVISIBLE keeps the button's space, so the title does not shift.
                rightIcon.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(matchTag)) {
                    titleText.setText(matchTag);
                }
            }
        } else if (pageUrl.endsWith("userinfo.php")) {
            //动态插入参数
            if (isFinish) {
                rightIcon.setVisibility(View.VISIBLE);
            }
            updateShareInfo(url, isFinish);
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Closes this screen when the match-info screen opened with request 333 reports RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 333 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Removes the web view's child views before destroying it; the null check skips both when the
     * view was never bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * The back key steps through web history first and falls through to the default handling only
     * when there is no earlier page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // 返回上一页面
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
