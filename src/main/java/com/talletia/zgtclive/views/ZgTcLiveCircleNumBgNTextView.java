/*
 * Draws a filled rounded rectangle, with an optional outline, behind the TextView's own text. With
 * no corner radius set it draws a pill whose ends are half the height; after setRound with a
 * positive value it uses that fixed radius instead. The setters update the two Paint objects and
 * invalidate, and onDraw reads them on each pass. super.onDraw runs last, so the text sits above
 * the shapes.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆环型的背景和徽标
 */
public class ZgTcLiveCircleNumBgNTextView extends TextView {

    private Paint fillPaint;
    private Paint strokePaint;
    /**
     * Fill defaults to translucent red and the outline to opaque white. boundWidth starts at 0, so
     * no outline is drawn until setBoundWidth gives a positive width.
     */
    private int fillColor;
    private int boundColor;
    /**
     * 0 means pill mode; setRound ignores values <= 0, so once a radius is set the view cannot
     * return to pill mode.
     */
    private int cornerRadius;
    private float boundWidth;
    private float radius;
    private float strokeRadius;
    private RectF fillRect;
    private RectF strokeRect;
    DrawFilter drawFilter;

    public ZgTcLiveCircleNumBgNTextView(Context context) {
        super(context);
        initPaints();
    }

    public ZgTcLiveCircleNumBgNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ZgTcLiveCircleNumBgNTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        fillColor = 0x60FF0000;
        boundColor = 0xFFFFFFFF;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillRect = new RectF();

        strokeRect =new RectF();
        strokePaint=new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(boundColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(boundWidth);
        // Adds anti-aliasing and bitmap filtering to every paint drawn on the canvas in onDraw.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            int drawWidth = canvas.getWidth();
            int drawHeight = canvas.getHeight();
            canvas.setDrawFilter(drawFilter);
            if (cornerRadius <= 0) {
                // The division is done on ints before the float store, so a 41-pixel height gives
                // radius 20.
                radius = drawHeight/2;
                if (radius > 0) {
                    if (boundWidth > 0){
                        // The outline is centred on a rect inset by half its width, so the stroke
                        // stays inside the view, and the fill is inset by the full width so it
                        // sits inside the stroke. For height 40 and width 2 this gives fill radius
                        // 18, stroke radius 19 and a stroke rect running from 1 to 39 vertically.
                        radius = (drawHeight-boundWidth*2)/2;
                        strokeRadius=(drawHeight-boundWidth)/2;
                        strokeRect.set(boundWidth/2, boundWidth/2, drawWidth-boundWidth/2, drawHeight-boundWidth/2);//绘制圆角矩形
                        canvas.drawRoundRect(strokeRect, strokeRadius, strokeRadius, strokePaint);
                        fillRect.set(boundWidth, boundWidth, drawWidth-boundWidth, drawHeight-boundWidth);//绘制圆角矩形
                        canvas.drawRoundRect(fillRect, radius, radius, fillPaint);
                    }else {
                        fillRect.set(0, 0, drawWidth, drawHeight);//绘制圆角矩形
                        canvas.drawRoundRect(fillRect, radius, radius, fillPaint);
                    }
                }
            } else {
                // In fixed-radius mode the fill covers the whole canvas and the outline is drawn
                // over its edge with the same radius.
                fillRect.set(0, 0, drawWidth, drawHeight);//绘制圆角矩形
                canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, fillPaint);
                if (boundWidth > 0) {
                    strokeRect.set(boundWidth/2, boundWidth/2, drawWidth-boundWidth/2, drawHeight-boundWidth/2);//绘制圆角矩形
                    canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if drawing the shapes threw, so the text is still drawn.
        super.onDraw(canvas);
    }

    public void setBoundColor(int boundColor) {
        this.boundColor = boundColor;
        strokePaint.setColor(this.boundColor);
        invalidate();
    }

    public void setBoundWidth(float boundWidth) {
        this.boundWidth = boundWidth;
        strokePaint.setStrokeWidth(this.boundWidth);
        invalidate();
    }

    public void setPaintColor(int paintColor) {
        fillColor = paintColor;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    /**
     * Zero or negative values are ignored and cause no redraw.
     */
    public void setRound(int corner) {
        if (corner > 0) {
            cornerRadius = corner;
            invalidate();
        }
    }
}
