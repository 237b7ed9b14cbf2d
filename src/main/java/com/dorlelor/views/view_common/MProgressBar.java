/*
 * Draws a flat horizontal bar with three layers. A gray background covers the whole view, a red
 * fill runs from the left edge to a fraction set through setCurNum, and an optional narrow
 * translucent marker sits at 17% of the width on top. The background and marker rectangles are
 * recomputed from the size in onSizeChanged, while the fill rectangle is computed only inside
 * setCurNum, from the width known at that moment.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.R;
import com.dorlelor.util2.DensityUtil;

public class MProgressBar extends View {
    private Paint grayPaint, translucentPaint,redPaint;
    private int grayColor, translucentColor,redColor;
    private RectF bgRect, midRect,progressRect;
    private int midWidth;//中间半透明宽度
    /**
     * These stay zero until the first positive size arrives, so setCurNum before layout yields an
     * empty fill; the fill is not rescaled when the size changes later.
     */
    int viewWidth, viewHeight;
    private boolean showMid;//是否显示中间半透明部分

    private void init(Context context) {
        midWidth = DensityUtil.dp2px(context, 5);
        grayColor = getResources().getColor(R.color.gray_d7);
        translucentColor = getResources().getColor(R.color.app_translate);
        redColor= getResources().getColor(R.color.red_da6666);
        grayPaint = createPaint(grayColor);
        translucentPaint = createPaint(translucentColor);
        redPaint=createPaint(redColor);
        bgRect = createRect();
        midRect = createRect();
        progressRect=createRect();
    }

    /**
     * Toggles the 17% marker and redraws.
     */
    public void setShowMid(boolean show){
        this.showMid=show;
        invalidate();
    }

    /**
     * @param color Paint颜色
     * @return Paint
     */
    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    private RectF createRect() {
        return new RectF();
    }

    private void updateRects() {
        if (bgRect != null) {
            bgRect.set(0, 0, viewWidth, viewHeight);
        }
        if (midRect != null) {
            // The marker starts at 17% of the width, e.g. from 68 to 68 + midWidth pixels on a
            // 400-pixel view.
            midRect.set(viewWidth * 0.17f, 0, viewWidth * 0.17f + midWidth, viewHeight);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Order matters: background first, then the fill, with the marker painted over both.
            canvas.drawRect(bgRect, grayPaint);
            canvas.drawRect(progressRect,redPaint);
            if (showMid) {
                canvas.drawRect(midRect, translucentPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Zero sizes are ignored, which keeps the previous rectangles.
        if (w > 0 && h > 0) {
            viewWidth = w;
            viewHeight = h;
            updateRects();
        }
    }

    public MProgressBar(Context context) {
        super(context);
        init(context);
    }

    public MProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Clamps the value to 0..1 and sets the fill width to that fraction, e.g. 0.5 on a 400-pixel
     * view gives 200; postInvalidate lets this be called from a non-UI thread.
     */
    public void setCurNum(float curPercent) {
        if ( curPercent < 0) {
            curPercent = 0;
        }
        try {
            curPercent = curPercent > 1 ? 1 : curPercent;
            float curWidth =  viewWidth*curPercent;
            progressRect.set(0,0,curWidth,viewHeight);
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 重新设置颜色,传0的颜色保持不变
     */
    public void setMColor(int grayC, int translucentC, int redC) {
        // Zero means keep the current color, so a fully transparent black (0) cannot be set this
        // way.
        try {
            if (grayC!=0) {
                this.grayColor = grayC;
                grayPaint.setColor(grayC);
            }
            if (translucentC!=0) {
                this.translucentColor = translucentC;
                translucentPaint.setColor(translucentC);
            }
            if (redC!=0) {
                this.redColor = redC;
                redPaint.setColor(redC);
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
