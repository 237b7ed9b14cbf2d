/*
 * Computes points along a cubic Bezier curve for a PointF animator. The two control points are
 * fixed at construction, while the animator supplies the start point, end point and fraction t.
 * Each evaluate call returns a newly allocated point.
 */
package com.talletia.zgtclive.views;

import android.animation.TypeEvaluator;
import android.annotation.TargetApi;
import android.graphics.PointF;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF controlPoint1;
    private PointF controlPoint2;

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // denominator holds 1 - t. At t = 0.5 the four weights come to 0.125, 0.375, 0.375 and
        // 0.125, so the result is a weighted average of the four points whose weights sum to 1.
        float denominator = 1.0F - t;
        PointF pointF = new PointF();
        //因为是绘制贝塞尔曲线，所以采用三阶公式p=(1-t)3 * p0 + 3t(1-t)2 * p1 + 3t2(1-t) * p2 + t3 * p3
        pointF.x = denominator * denominator * denominator * (startValue.x)
                + 3 * t * (denominator * denominator) * (controlPoint1.x)
                + 3 * t * t * (denominator) * (controlPoint2.x)
                + t * t * t * (endValue.x);

        pointF.y = denominator * denominator * denominator * (startValue.y)
                + 3 * t * (denominator * denominator) * (controlPoint1.y)
                + 3 * t * t * (denominator) * (controlPoint2.y)
                + t * t * t * (endValue.y);
        return pointF;
    }
}
