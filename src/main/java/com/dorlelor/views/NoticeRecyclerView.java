/*
 * A RecyclerView that paints one vertical line near its left edge, from a fixed top offset down to
 * its bottom. onDraw runs before the children are drawn, so the line sits behind the items.
 */
package com.dorlelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;

/**
 * 左侧带线的RecyclerView
 */

public class NoticeRecyclerView extends RecyclerView {

    private int baseOffset;

    private float strokeWidth;
    private float lineOffsetX;

    private Paint linePaint;
    public NoticeRecyclerView(Context context) {
        this(context,null);

    }

    public NoticeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NoticeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // All three sizes are computed once here from the context. The paint's stroke width sets
        // the line's thickness.
        baseOffset = DensityUtil.dpToPx(context,10);
        strokeWidth = DensityUtil.dpToPx(context,4);
        lineOffsetX = DensityUtil.dpToPxOffset(context,6.5f);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(0xFFEBEBF0);
        linePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);

        // startX equals stopX, so the line is vertical. For example, baseOffset 30 and lineOffsetX
        // 19.5 put it at x 49.5 from y 60 to the view's height. It uses view coordinates, so it
        // does not scroll with the items.
        float startX = baseOffset + lineOffsetX;
        float startY = baseOffset*2;
        float stopX = baseOffset+ lineOffsetX;
        float stopY = getHeight();
        c.drawLine(startX, startY, stopX, stopY, linePaint);

    }
}
