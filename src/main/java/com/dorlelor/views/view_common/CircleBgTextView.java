package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleBgTextView extends TextView {
    private int circleColor;
    private int radius;
    private Paint paint;

    public CircleBgTextView(Context context) {
        super(context);
        initPaint();
    }

    public CircleBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * During construction circleColor is still 0, so the paint always starts red until
     * setCircleColor is called.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (circleColor != 0) {
            paint.setColor(circleColor);
        } else {
            paint.setColor(Color.RED);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        // Unless a radius was set, the radius is half the width, so if the view is shorter than
        // it is wide, the circle is clipped at the top and bottom.
        float r = radius > 0 ? radius : w / 2f;
        canvas.drawCircle(w / 2f, getHeight() / 2f, r, paint);
        // The circle is drawn before super, so the text paints over it.
        super.onDraw(canvas);
    }

    public void setCircleColor(int color) {
        if (paint != null) {
            circleColor = color;
            paint.setColor(color);
            invalidate();
        }
    }

    /**
     * 设置为实心圆
     */
    public void setFillCircle() {
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置为空心圆
     */
    public void setHollowCircle() {
        paint.setStyle(Paint.Style.STROKE);
        invalidate();
    }

    /**
     * 设置圆的颜色和半径
     *
     * @param color
     * @param r
     */
    public void setRedTextColor(int color, int r) {
        radius = r;
        paint.setColor(color);
        invalidate();
    }
}
