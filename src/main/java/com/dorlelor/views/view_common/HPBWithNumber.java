/*
 * Draws a horizontal progress bar with its range fixed at 0 to 100, and writes the current
 * progress with a percent sign centred over it.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dorlelor.util2.DensityUtil;

/**
 * Horizontal progress bar (0 to 100) with the percentage drawn in its middle.
 */
public class HPBWithNumber extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HPBWithNumber(Context context) {
        this(context, null);
    }

    public HPBWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtil.sp2px(context, 12));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Baseline that centres the text vertically. With height 40, ascent -11 and descent 3, y =
        // 20 - (-8 / 2) = 24.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(getProgress() + "%", getWidth() / 2f, y, textPaint);
    }
}
