/*
 * Shows a course's introduction in a NestedScrollWebView and accepts either a URL or an HTML
 * string through loadContent. The WebView is configured once in onViewCreated, with JavaScript and
 * DOM storage on and file access, zoom and caching off, and it is destroyed in onDestroy. The
 * webView field is null until onViewCreated, so loadContent calls made earlier do nothing.
 */
package com.talvalio.videocourse.fragment;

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

import androidx.fragment.app.Fragment;

import com.dorlelor.views.view_common.NestedScrollWebView;

import org.cocos2dx.lib.R;

/**
 * 视频课程详情web介绍页面
 */
public class WebDetailFragment extends Fragment {

    private NestedScrollWebView webView;

    /**
     * 新建类实例方法
     */
    public static WebDetailFragment newInstance() {
        return new WebDetailFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_web_detail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.web_detail);
        // 初始化WebView
        initWebView();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then child views are removed before the WebView itself is
        // destroyed.
        super.onDestroy();
        // 销毁WebView
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 初始化WebView方法
     */
    private void initWebView() {
        WebSettings setting = webView.getSettings();
        setting.setAllowFileAccess(false);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存模式
        setting.setJavaScriptEnabled(true); // 开启JS脚本
        setting.setBuiltInZoomControls(false); // 设置是否开始手势缩放
        setting.setSupportZoom(false); // 不支持手势缩放
        setting.setDisplayZoomControls(false); // 不显示内置的缩放按钮
        setting.setDomStorageEnabled(true); // 开启dom存储API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, this lets an https page load some http subresources instead
            // of having all of them blocked.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 监听WebView相关事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.getContentHeight();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 开始加载Web内容
     */
    public void loadContent(String content) {
        if (webView != null) {
            if (content.startsWith("http://") || content.startsWith("https://")) {
                webView.loadUrl(content);
            } else {
                // The base URL is null, so relative links and resources in the HTML have no base
                // to resolve against.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        }
    }
}
