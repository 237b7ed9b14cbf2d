/*
 * A TextView subclass whose onLayout and onMeasure only call the superclass, so it measures and
 * lays out like a plain TextView; ZgTcUserInfoLayout uses it for its follow, name and count
 * labels.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZgTcTextView extends TextView {
    public ZgTcTextView(Context context) {
        super(context);
    }

    public ZgTcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getMeasuredWidth();
    }
}
