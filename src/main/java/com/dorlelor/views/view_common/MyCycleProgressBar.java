/*
 * Draws a circular progress ring with the numeric percentage in its centre, on a 0 to 100 scale.
 * setmCurData clamps a value and shows it at once, while setPercentData animates from 0 to 99 over
 * the given duration. onLayout records the measured size and insets the arc rectangle by the
 * stroke width. onDraw rotates the canvas so the arc starts at the top, draws the full track and
 * then the progress arc, optionally with a sweep gradient, and finally a dot at the start point
 * and the text. The color, text-size and width setters change the paints, and the changes show on
 * the next draw.
 */
package com.dorlelor.views.view_common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.dorlelor.util2.DensityUtil;

/**
 * 描述：带百分比显示圆弧进度条
 */
public class MyCycleProgressBar extends View {
    /**
     * Uses a 0..100 scale, so the initial 0.1 draws a sliver of 0.36 degrees.
     */
    private float percent = 0.1f;
    private int viewWidth, viewHeight;
    private int trackColor = 0x100000FF; //进度条背景圆环颜色
    private RectF boundsRect;//边界;
    private RectF arcRect;
    private int progressColor = 0xFFFF0000; //进度弧颜色
    private int textColor;//百分比数字颜色
    private int textSize = 0; //百分比数字尺寸 px
    private int strokeWidth;//圆弧背景宽度,进度宽度
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint centerPaint;
    private Paint textPaint;
    private int gradientColor;//中渐变色
    /**
     * Serves as both ends of the gradient and as the color of the dot at the top.
     */
    private int centerColor;//起/终,及总弧段颜色
    private boolean useGradient;//使用渐变色
    private Rect textBounds;

    public MyCycleProgressBar(Context context) {
        this(context, null);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        strokeWidth = DensityUtil.dp2px(context,8);
        textColor = 0xFF0000FF;
        textSize = DensityUtil.dp2px(context,20);
        DensityUtil.dp2px(context,37.5f);
        centerColor= 0xFFF2556F;
        gradientColor=0xFFF7A84B;
        initPaints();
    }
    private void updateRects(){
        // Skipped until a positive size is known; setPaintWidth can call this earlier.
        if (viewWidth>0&&viewHeight>0) {
            boundsRect.set(0,0,viewWidth,viewHeight);
            // The stroke is centred on the path, so insetting by strokeWidth leaves a half-stroke
            // gap at the edge; e.g. a 200-pixel view with a 24-pixel stroke gives an arc from 24
            // to 176.
            arcRect.set(strokeWidth, strokeWidth, viewWidth-strokeWidth, viewHeight-strokeWidth);
        }
    }

    private void initPaints() {
        // 圆心
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(centerColor);

        //背景弧线
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //设置抗锯齿
        trackPaint.setStyle(Paint.Style.STROKE); //设置非填充
        trackPaint.setStrokeWidth(strokeWidth); //笔宽
        trackPaint.setColor(trackColor); //设置画笔颜色
        trackPaint.setStrokeCap(Paint.Cap.ROUND); //设置圆角
        //当前进度弧线
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //设置抗锯齿
        progressPaint.setStyle(Paint.Style.STROKE); //设置非填充
        progressPaint.setStrokeWidth(strokeWidth); //笔宽
        progressPaint.setColor(progressColor); //设置进度条颜色
        progressPaint.setStrokeCap(Paint.Cap.ROUND); //设置圆角
        //百分比数字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //设置抗锯齿
        textPaint.setStyle(Paint.Style.STROKE); //设置非填充
        textPaint.setColor(textColor); //文字颜色
        textPaint.setTextSize(textSize); //文字大小

        boundsRect=new RectF();
        arcRect=new RectF();
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //旋转到从顶部开始
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);

        canvas.drawArc(arcRect, 0, 360, false, trackPaint); //绘制背景弧线

        if (useGradient) {
            // Built anew on each draw. With null positions the three colors are spread evenly, so
            // the arc goes from the start color to the middle color halfway round and back again,
            // and in the rotated canvas the gradient begins at the top.
            progressPaint.setShader(new SweepGradient(getWidth() / 2, getHeight() / 2, new int[]{centerColor, gradientColor, centerColor}, null));
        }
        // Converts the 0..100 value to degrees, e.g. 25 gives 90.
        canvas.drawArc(arcRect, 0, percent * 360 / 100, false, progressPaint); //绘制progress弧线

        // Undoing the rotation keeps the following coordinates unrotated and the text upright. The
        // dot is placed on the top of the arc path (y = strokeWidth), where progress begins, with
        // a radius of half the stroke width.
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);
        //画圆弧进度条的圆头
        canvas.drawCircle(getWidth() / 2, strokeWidth, strokeWidth / 2, centerPaint);
        // String.valueOf on a float always shows a decimal part, e.g. 37.5% or 100.0%.
        String strPercent = String.valueOf(percent) + "%";
        textPaint.getTextBounds(strPercent, 0, strPercent.length(), textBounds);
        // Centres the text from its measured bounds, with the baseline half the text height below
        // the middle.
        canvas.drawText(strPercent, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() / 2, textPaint);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Only a width change triggers a recompute; a new height with the same width keeps the old
        // rectangles.
        if (width>0&&width!=viewWidth) {
            viewWidth = width;
            viewHeight = height;
            updateRects();
        }
    }

    // 背景线的颜色
    public void setArcCirclePaintColor(int paintColor) {
        this.trackColor = paintColor;
        if (trackPaint!=null) {
            trackPaint.setColor(paintColor);
        }
    }

    // 进度线的颜色
    public void setArcPaintColor(int paintColor, int gColor, int gradientColor, boolean userGColor) {
        // With userGColor true, gColor becomes the gradient's ends and the dot color, and
        // gradientColor becomes its middle; otherwise the dot takes paintColor.
        progressColor = paintColor;
        useGradient = userGColor;
        if (useGradient) {
            this.gradientColor = gradientColor;
            this.centerColor = gColor;
            centerPaint.setColor(gColor);
        } else {
            centerPaint.setColor(paintColor);
        }
        if (progressPaint!=null) {
            progressPaint.setColor(progressColor);
        }
    }

    // 中间部分文字颜色
    public void setCentTextPaintColor(int paintColor) {
        this.textColor = paintColor;
        if (textPaint!=null) {
            textPaint.setColor(paintColor);
        }
    }

    public void setCenterTextSize(int size) {
        this.textSize = size;
        if (textPaint!=null) {
            textPaint.setTextSize(size);
        }
    }

    /**
     * 进度条宽度(背景与进度共用)
     */
    public void setPaintWidth(int mwidth) {
        this.strokeWidth = mwidth;
        if (progressPaint!=null) {
            progressPaint.setStrokeWidth(strokeWidth);
        }
        if (trackPaint!=null) {
            trackPaint.setStrokeWidth(strokeWidth);
        }
        // Recomputes the arc inset so that a thicker or thinner stroke still fits inside the view.
        updateRects();
    }


    /**
     * 设置进度数据
     *
     * @param duation 动画时间
     */
    public void setPercentData(long duation, boolean isAnimate) {
        // With isAnimate false, the call does nothing.
        if (isAnimate) {
            //动画加载进度
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.00f, 99.00f);
            // Animates to 99, not 100, along a decelerating curve.
            valueAnimator.setDuration(duation);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float curValue = (float) animation.getAnimatedValue();
                    // Rounds to two decimals, e.g. 37.4567 becomes 3746 and then 37.46.
                    curValue = (float) Math.round(curValue * 100) / 100;
                    MyCycleProgressBar.this.percent = curValue;
                    if (isAnimate) {
                        invalidate();
                    }
                }
            });
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.start();
        }
    }

    public void setmCurData(float f) {
        if (f < 0) {
            f = 0;
        }
        // Clamps to 0..100, e.g. 120 gives 100 and -5 gives 0, then redraws.
        percent = f > 100 ? 100 : f;
        invalidate();
    }

}
