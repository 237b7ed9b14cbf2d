/*
 * Draws a three-dot loading figure whose shape is driven entirely by setPercent, with no animation
 * of its own. Up to 0.5 a single centre dot grows. Beyond that, two smaller dots slide out to the
 * sides, and beyond 0.7 they swing a quarter turn around the centre until they sit above and below
 * it.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.util2.DensityUtil;

public class LoadingPoint extends View {
    private Paint paint;
    private int pointColor = 0xFFF2556F;
    private float pointRadius;
    private float spacing;
    private float percent;

    public LoadingPoint(Context context) {
        this(context, null);
    }

    public LoadingPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointRadius = DensityUtil.dp2px(context, 6);
        spacing = DensityUtil.dp2px(context, 36);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(pointColor);
        paint.setAlpha(255);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;

        // The radius scales directly with percent, e.g. 0.4 gives 0.4 of pointRadius; at the
        // initial 0, nothing visible is drawn.
        if (percent <= 0.5f) { //0~0.5
            canvas.drawCircle(centerX, centerY, pointRadius * percent, paint);
        } else {
            // Maps 0.5..1 onto 0..1, e.g. percent 0.6 gives 0.2.
            float tempPercent = (percent - 0.5f) / 0.5f;//0~1

            float p1_r = pointRadius * percent;//中心点半径
            canvas.drawCircle(centerX, centerY, p1_r, paint);
            //左右两点
            float p2p3_r = p1_r * 0.9f;
            // Side dots are 0.9 of the centre radius, capped at two thirds of pointRadius; at
            // percent 0.8 that is 0.72, capped to about 0.67 of pointRadius.
            p2p3_r = p2p3_r < pointRadius * 2 / 3 ? p2p3_r : pointRadius * 2 / 3;
            float p2_x = tempPercent * spacing + centerX;//右边
            float p3_x = centerX - tempPercent * spacing;//左边
            if (percent > 0.7f) {//转圈
                // At 0.7 tempPercent is 0.4, so the sliding dots sit at 0.4*spacing, which matches
                // transDis at angle 0 and keeps the motion continuous.
                float transPercent = (percent - 0.7f) / 0.3f;
                float transDis = Math.abs(spacing * 0.4f);//移动距离
                double transAngle = transPercent * Math.PI / 2;
                float x = transDis * (float) Math.cos(transAngle);
                float y = transDis * (float) Math.sin(transAngle);
                canvas.drawCircle(centerX - x, centerY - y, p2p3_r, paint);
                canvas.drawCircle(centerX + x, centerY + y, p2p3_r, paint);

            } else {//左右移动
                canvas.drawCircle(p3_x, centerY, p2p3_r, paint);
                canvas.drawCircle(p2_x, centerY, p2p3_r, paint);
            }
        }
    }

    public void setPercent(float percent) {
        this.percent = percent;
        // Values above 1 are stored but trigger no redraw, so the last drawn frame stays on
        // screen.
        if (percent <= 1.0f) {//闭合后无效果
            invalidate();
        }
    }

}
