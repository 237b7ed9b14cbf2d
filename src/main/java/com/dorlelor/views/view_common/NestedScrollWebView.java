package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A web view that takes part in nested scrolling, so a collapsing parent moves with it. */
public class NestedScrollWebView extends WebView {
    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
