/*
 * Hosts a WebView that shows either a remote page or an HTML string, with a progress bar while
 * loading. onViewCreated finds the views and configures the WebView, after which loadContent and
 * scrollToTop act on it. Calls made before the view exists do nothing, because webView is still
 * null. onDestroy tears the WebView down.
 */
package com.talvalio.music.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.dorlelor.views.view_common.NestedScrollWebView;

import org.cocos2dx.lib.R;

public class WebViewFragment extends Fragment {

    private ProgressBar progressBar;
    private NestedScrollWebView webView;

    private void initWebView() {
        //设置webview特性
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //打开js支持
        settings.setJavaScriptEnabled(true);
        //缩放操作
        settings.setBuiltInZoomControls(false); //关闭内置缩放
        settings.setSupportZoom(false); //不支持缩放，默认为true。
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        //其他细节操作
        settings.setDomStorageEnabled(true); //支持js使用localStorage
        // setMixedContentMode exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //以上设置支持http和https混合模式
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.getContentHeight();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default lets this WebView load the link itself instead of handing
                // it elsewhere.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // The bar is made visible on every progress update and hidden once progress
                // reaches 100, so a load that stops short of 100 leaves it showing.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                progressBar.postInvalidate();
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    public static WebViewFragment newInstance(String tabName) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void loadContent(String content) {
        if (webView != null) {
            if (content.startsWith("http://") || content.startsWith("https://")) {
                webView.loadUrl(content);
            } else {
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        }
    }

    public void scrollToTop(boolean isTop) {
        if (isTop) {
            if (webView != null) {
                webView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_web, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String tabName = bundle.getString("tabName");
        }
        progressBar = view.findViewById(R.id.progressBar_musicWeb);
        webView = view.findViewById(R.id.webView_music);
        // Stays hidden until the first progress callback.
        progressBar.setVisibility(View.GONE);
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy. The null check covers a fragment destroyed
        // before its view was ever created.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
