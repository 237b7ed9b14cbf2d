/*
 * A TextView subclass whose constructors and overrides of append, onDraw, onLayout and onMeasure
 * only call the superclass, so it measures, lays out and draws text as a plain TextView does.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZgTcNTextView extends TextView {
    public ZgTcNTextView(Context context) {
        super(context);
    }

    public ZgTcNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZgTcNTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The flag is neither stored nor read, so this call leaves the view unchanged.
     */
    public void setAutoSplitEnabled(boolean enabled) {

    }

    @Override
    public void append(CharSequence text, int start, int end) {
        super.append(text, start, end);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
