/*
 * Shows one column's detail page. It reads a content id from the launching Intent, asks a
 * ColumnRequester for the column id, then uses both ids to fetch the detail. The detail's content
 * fills a WebView, and its fields drive the title, the like icon and the share entry. The three
 * requester callbacks are registered in bindListeners: the id callback stores selectedId and
 * chains the detail request, and the detail callback hides the loading dialog and binds the data.
 * The presenter is created in initViews, so requestData and bindListeners rely on initViews having
 * run first.
 */
package com.talvalio.column;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.column.data.ColumnRequester;
import com.melvolor.models.LibColumnDetail;

import org.cocos2dx.lib.R;

/**
 * 栏目详情
 */
public class ColumnDetailActivity extends BaseNActivity implements View.OnClickListener {
    View statusBarView;
    //title
    LinearLayout titleLayout;
    RelativeLayout titleBarLayout;
    private ImageView leftImage;
    TextView leftText;//顶部左侧文字
    ImageView rightImage;
    private TextView rightText;//顶部右侧文字
    private TextView titleText;
    ImageView titleImage;
    // webview
    RelativeLayout mainLayout;
    private ProgressBar loadProgress;
    private WebView webView;
    // 分享
    private LinearLayout shareLayout;
    // 其它
    private Activity activity;
    LinearLayout bottomLayout;
    ImageView extraImage;
    // 底部分享、点赞、评论
    private ImageView likeIcon;
    private LinearLayout likeLayout, commentLayout;
    // 数据
    private ColumnRequester presenter;
    private String contentId;
    private String coverUrl;//封面地址
    private String sharedTitle;//分享标题
    private String sharedNotice;//分享描述
    private String sharedUrl;//分享地址
    /**
     * Holds the column id from the id callback as a string; it stays null until that callback
     * succeeds, and the like and comment actions pass it along as is.
     */
    private String selectedId;//获取到的ID


    /**
     * Copies a fetched detail into the page; a null bean leaves every view and field untouched.
     * Empty title, content, share notice and share title are replaced by a fallback string or "",
     * while coverUrl is stored exactly as returned.
     */
    private void bindColumnDetail(LibColumnDetail.DataBean detailBean) {
        if (detailBean != null) {
            String columnName = detailBean.getColumn_name();
            if (TextUtils.isEmpty(columnName)) {
                columnName = getString(R.string.basetxt_nine_shots_o2312);
            }
            titleText.setText(columnName);
            // 是否点赞过
            int is_good = detailBean.getIs_good();
            // Only the value 1 marks the icon selected; 0 or any other value clears it, which lets
            // onClick send a like request again.
            if (is_good == 1)
                likeIcon.setSelected(true);
            else
                likeIcon.setSelected(false);
            // 加载网页
            String detailContent = detailBean.getContent();
            if (TextUtils.isEmpty(detailContent))
                detailContent = "";
            loadContent(detailContent);
            // 分享相关
            sharedUrl = detailBean.getShared_url();
            // The share entry is shown only when a share URL exists; showShareDialog later reads
            // sharedUrl, sharedTitle, sharedNotice and coverUrl from these fields.
            if (TextUtils.isEmpty(sharedUrl))
                shareLayout.setVisibility(View.GONE);
            else
                shareLayout.setVisibility(View.VISIBLE);

            sharedNotice = detailBean.getShared_notice();
            if (TextUtils.isEmpty(sharedNotice))
                sharedNotice = "";

            sharedTitle = detailBean.getShared_title();
            if (TextUtils.isEmpty(sharedTitle))
                sharedTitle = "";

            coverUrl = detailBean.getCover_url();
        }
    }

    private void loadContent(String detailContent) {
        if (webView != null) {
            if (detailContent.startsWith("http://") || detailContent.startsWith("https://")) {
                Logger.error("tag", "加载商品描述 content：" + detailContent);
                webView.loadUrl(detailContent);
            } else {
                webView.loadDataWithBaseURL(null, detailContent, "text/html", "utf-8", null);
            }
        }
    }

    /* 显示分享dialog */
    private void showShareDialog() {
        // The listener reads the share fields at tap time, so it sends whatever the latest
        // bindColumnDetail stored; taps for which isThrottledA(500) returns true are skipped.
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String platform) {
                if (!CommonUtils.isThrottledA(500)) {
                    ActivityLauncher.openShare(activity, platform, sharedUrl, sharedTitle, sharedNotice, coverUrl, 0);
                }
            }
        });
        shareDialog.showDialog();
    }

    /* 关闭当前页面 */
    private void closePage() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_detail;
    }

    @Override
    public void initData() {
        // Kept for the share dialog and the ActivityLauncher calls made from anonymous listeners.
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            contentId = intent.getStringExtra("contentId");
        }
        // A missing Intent or extra leaves contentId as "", which is still sent to the requester.
        if (TextUtils.isEmpty(contentId))
            contentId = "";
    }

    @Override
    public void requestData() {
        // The dialog opened here is closed by both error callbacks and by the detail success
        // callback, but not by the id success callback, so it stays up while the chained detail
        // request runs.
        showLoadingDialog(getString(R.string.basetxt_floading_tag1));
        presenter.loadColumnId(contentId);
    }

    @Override
    public void bindListeners() {
        leftImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        // 获取id回调
        presenter.setIdListener(new ColumnRequester.ColumnIdCallback() {
            @Override
            public void onError(String errorMsg) {
                // Hiding here matters because an id failure ends the chain before any detail
                // request starts.
                hideLoadingDialog();
                ToastUtils.showShortToastWithAppContext(errorMsg);
            }

            @Override
            public void onSuccess(int columnId) {
                selectedId = String.valueOf(columnId);
                // Both requests carry contentId; the detail request adds the column id just
                // received.
                presenter.loadColumnDetail(contentId, String.valueOf(columnId));
            }
        });
        // 获取详情回调
        presenter.setDetailListener(new ColumnRequester.ColumnDetailCallback() {
            @Override
            public void onError(String errorMsg) {
                hideLoadingDialog();
                ToastUtils.showShortToastWithAppContext(errorMsg);
            }

            @Override
            public void onSuccess(LibColumnDetail.DataBean detailBean) {
                hideLoadingDialog();
                bindColumnDetail(detailBean);
            }
        });
        // 点赞结果回调
        presenter.setSubscribeListener(new ColumnRequester.SubscribeCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShortToastWithAppContext(errorMsg);
            }

            @Override
            public void onSuccess() {
                ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_point_uccess1615));
                // Selecting the icon after a successful like makes onClick ignore further like
                // taps.
                likeIcon.setSelected(true);
            }
        });
    }

    @Override
    public void initViews() {
        // Must exist before bindListeners registers callbacks on it and before requestData starts
        // a request.
        presenter = new ColumnRequester();
        // title
        titleLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftImage = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightImage = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleImage = findViewById(R.id.iv_title);
        // webView
        mainLayout = findViewById(R.id.rl_main_view);
        loadProgress = findViewById(R.id.pb_loading);
        webView = findViewById(R.id.wv_webview);
        // 分享
        shareLayout = findViewById(R.id.ll_share_content);
        bottomLayout = findViewById(R.id.ll_bottom_root);
        // The bottom bar starts hidden, and nothing in this class makes it visible again.
        bottomLayout.setVisibility(View.GONE);
        extraImage = findViewById(R.id.iv_share_extra);
        likeIcon = findViewById(R.id.iv_like_icon);
        likeLayout = findViewById(R.id.ll_like_content);
        commentLayout = findViewById(R.id.ll_comment_content);
        // 没有标题（隐藏左侧，右侧，中间传null）
        UserInfoUtils.bindUserCard(leftText, null, leftImage,
                R.drawable.iv_back_n, titleText, "", rightText, null, rightImage,
                0, statusBarView, AppGlobals.statusBarHeight);
        // ARGB colours with full 0xFF alpha, so both texts are fully opaque.
        titleText.setTextColor(0xFFF3F6F9);
        rightText.setTextColor(0xFFDFDADA);
        // 初始化WebView
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        //设置不允许访问文件数据
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 设置不使用缓存，只从网络获取数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否支持JS脚本
        settings.setJavaScriptEnabled(true);
        // 设置是否支持缩放功能
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // 设置DOM storage API 是否打开
        settings.setDomStorageEnabled(true);
        //设置在Android 5.0上允许HTTP和HTTPS混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_COMPATIBILITY_MODE lets an HTTPS page load HTTP images but not HTTP
            // scripts. The setter exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Installing a client whose shouldOverrideUrlLoading returns the default false keeps link
        // navigation inside this WebView rather than handing the URL to another app;
        // onPageFinished adds nothing beyond the default.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);

            }

            // 在页面加载结束时调用。
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        //WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站标题以及网页加载进度等。
        webView.setWebChromeClient(new WebChromeClient() {
            // 主要用来监测内核进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is made visible on every update and hidden once progress reaches 100, so
                // each later navigation shows it again from its first update.
                loadProgress.setVisibility(View.VISIBLE);//设置进度条可见
                loadProgress.setProgress(newProgress);//更新进度值
                loadProgress.postInvalidate();// 更新界面
                if (newProgress == 100) {
                    loadProgress.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                if (!CommonUtils.isThrottledA(500)) {
                    closePage();
                }
                break;
            case R.id.ll_share_content:
                if (!CommonUtils.isThrottledA(500)) {
                    showShareDialog();
                }
                break;
            case R.id.ll_like_content:
                // A like is sent only while the icon is unselected; after bindColumnDetail or the
                // like callback selects it, further taps do nothing.
                if (!CommonUtils.isThrottledA(500) && !likeIcon.isSelected()) {
                    presenter.subscribe(contentId, selectedId);
                }
                break;
            case R.id.ll_comment_content:
                if (!CommonUtils.isThrottledA(500)) {
                    // type=columnDetail表示来自详情页
                    ActivityLauncher.openColumnComment(activity, "columnDetail", 0, contentId, selectedId);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy is called on the WebView.
        releaseWebView();
    }

    private void releaseWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /*监控按键，如果有历史先返回历史*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断按的是否是退出键
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // 判断网页是否还有历史
            if (webView.canGoBack()) {
                // 如果有，返回至 上个历史网页的 Url地址
                webView.goBack();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            // Returning true after goBack consumes the back key, so the activity stays open while
            // WebView history remains.
            return true;
        } else {
            // Every key other than back gets the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public View getCustomTitleView() {
        return null;
    }

}
