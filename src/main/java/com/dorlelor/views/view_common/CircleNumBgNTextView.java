/*
 * A text view that paints a rounded rectangle behind its text, with the corner radius equal to
 * half the fill height, plus an optional border ring when the border width is positive. onDraw
 * recomputes all geometry from the current size on every pass, then draws the text on top. The
 * setters update a paint and invalidate so the next draw uses it.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可显示数字的圆角背景TextView
 */
public class CircleNumBgNTextView extends AppCompatTextView {
    private Paint fillPaint;
    private RectF fillRect;
    private RectF boundRect;

    private Paint boundPaint;
    /**
     * Stays 0 until setBoundWidth, and 0 means no border is drawn.
     */
    private float boundWidth;
    private float fillRadius;
    private float boundRadius;

    /**
     * The last positive width seen in onDraw, so getViewW returns 0 before the first draw.
     */
    private int viewWidth;
    private int boundColor;
    private int paintColor;

    public CircleNumBgNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        paintColor = 0xFFDA6666;
        boundColor = 0xFFFFFFFF;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(paintColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillRect = new RectF();
        boundRect = new RectF();

        boundPaint = new Paint();
        boundPaint.setAntiAlias(true);
        boundPaint.setColor(boundColor);
        boundPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 0 here because boundWidth has not been set yet; setBoundWidth
        // updates it.
        boundPaint.setStrokeWidth(boundWidth);
    }

    public int getViewW() {
        return viewWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            int w = getWidth();
            if (w > 0) {
                viewWidth = w;
            }
            int h = getHeight();
            // Integer division, so height 41 gives radius 20. A height below 2 gives 0, and then
            // nothing is drawn.
            fillRadius = h / 2;
            if (fillRadius > 0) {
                if (boundWidth > 0) {
                    // For example, with height 40 and border 2, the fill radius is 18 and the
                    // border radius is 19. The border rect is inset by half the stroke, so the
                    // centred stroke stays inside the view. The fill rect is inset by the full
                    // stroke, so it sits inside the ring.
                    fillRadius = (h - 2 * boundWidth) / 2;
                    boundRadius = (h - boundWidth) / 2;

                    boundRect.set(boundWidth / 2, boundWidth / 2, w - boundWidth / 2, h - boundWidth / 2);

                    canvas.drawRoundRect(boundRect, boundRadius, boundRadius, boundPaint);

                    fillRect.set(boundWidth, boundWidth, w - boundWidth, h - boundWidth);
                    canvas.drawRoundRect(fillRect, fillRadius, fillRadius, fillPaint);
                } else {
                    fillRect.set(0, 0, w, h);
                    canvas.drawRoundRect(fillRect, fillRadius, fillRadius, fillPaint);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the background so the text is painted over it, even if drawing the background
        // threw.
        super.onDraw(canvas);
    }

    /**
     * 设置边界颜色
     *
     * @param color
     */
    public void setBoundColor(int color) {
        boundColor = color;
        boundPaint.setColor(boundColor);
        invalidate();
    }

    /**
     * 设置边界线宽度
     */
    public void setBoundWidth(float boundWidth) {
        this.boundWidth = boundWidth;
        boundPaint.setStrokeWidth(boundWidth);
        invalidate();
    }

    /**
     * 设置背景颜色
     *
     * @param color
     */
    public void setPaintColor(int color) {
        this.paintColor = color;
        fillPaint.setColor(color);
        invalidate();
    }

    public CircleNumBgNTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public CircleNumBgNTextView(Context context) {
        super(context);
        initPaints();
    }
}
