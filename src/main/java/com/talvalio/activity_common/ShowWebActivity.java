/*
 * Hosts a single WebView that opens the URL from the actionUrl extra, under a title bar. The bar's
 * text starts as the mName extra or a default string and is later replaced by the loaded page's
 * own title. readIntent must run before initViews, because initViews reads both extras and then
 * calls configureWebView, which applies the settings and starts the load. A progress bar tracks
 * loading. The back key steps back through page history before leaving, and onDestroy tears the
 * WebView down.
 */
package com.talvalio.activity_common;

import android.annotation.SuppressLint;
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
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.Logger;

import org.cocos2dx.lib.R;

public class ShowWebActivity extends BaseNActivity implements View.OnClickListener {
    private String actionUrl;
    private String pageName;
    private LinearLayout llContent;
    private LinearLayout llTitleRoot;
    private View statusBarView;
    private RelativeLayout rlTitleRoot;
    private ImageView ivLeft;
    private TextView tvLeft;
    private ImageView ivRight;
    private TextView tvRight;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_show_web;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Local file access is off, including access from file URLs. JavaScript and DOM storage are
     * on, and caching is disabled so each visit fetches from the network. setMixedContentMode
     * exists only from API 21, hence the version check. Compatibility mode lets an HTTPS page load
     * some HTTP resources.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(actionUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page with an empty title leaves the header as it was, so the mName text or the
                // default stays visible.
                String strTitle = view.getTitle();
                if (!TextUtils.isEmpty(strTitle)) {
                    tvTitle.setText(strTitle);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the base WebViewClient decision, which lets this WebView load clicked
                // links itself instead of passing them to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {//当前的进度
                super.onProgressChanged(view, newProgress);
                // Every update re-shows the bar, so it reappears when a new page starts after an
                // earlier load reached 100 and hid it.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                //使progressbar刷新
                progressBar.postInvalidate();
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void releaseWebView() {
        if (webView != null) {
            // Child views are removed before destroy. The null check covers a destroy before
            // initViews found the view.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            actionUrl = intent.getStringExtra("actionUrl");
            pageName = intent.getStringExtra("mName");
        }
    }

    @Override
    public void bindListeners() {
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        llContent = findViewById(R.id.ll_web_content);
        llTitleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        rlTitleRoot = findViewById(R.id.rl_title_root);
        ivLeft = findViewById(R.id.iv_left);
        tvLeft = findViewById(R.id.tv_left);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progress_bar_circle);
        webView = findViewById(R.id.web_view);

        // An empty or missing mName falls back to a string resource, so the header has text before
        // any page title arrives.
        if (TextUtils.isEmpty(pageName)) {
            pageName = getString(R.string.basetxt_nine_shots_o2312);
        }
        Logger.error("tag","actionUrl:"+actionUrl+"  mName:"+pageName);
        UserInfoUtils.bindUserCard(tvLeft, null, ivLeft, R.drawable.fanhuijiantou, tvTitle,
                pageName, tvRight, null, ivRight, 0, statusBarView, AppGlobals.statusBarHeight);

        configureWebView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                closeActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed only after the base class has finished its own teardown.
        releaseWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. On the second page of a visit, one press returns
        // to the first page, and the next press reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
