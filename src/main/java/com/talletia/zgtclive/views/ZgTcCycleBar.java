package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a circular progress ring: a filled background circle, an arc running clockwise from the
 * top sized by progress over max, and the progress number centred inside. All geometry comes from
 * the view's width alone. setProgress updates both the arc and the text and requests a redraw,
 * while the other setters only change paints or fields, which take effect on the next draw.
 */
public class ZgTcCycleBar extends View {

    private Paint progressPaint = new Paint();//画笔（画进度）
    private Paint roundPaint;

    /**
     * The defaults start the ring full at 30 of 30. max must not be 0, since onDraw divides by it.
     */
    private int max = 30;
    private int roundColor = 0;
    private int roundProgressColor = 0xFFFFFFFF;
    private float roundWidth = 3;
    private int textSize = 23;
    private int textColor = 0xFFFFFFFF;
    private int progress = 30;

    private Paint textPaint;
    /**
     * The centre text is only assigned in setProgress, so setProgress must be called before the
     * first draw.
     */
    private String text;
    private int measuredWidth;

    public ZgTcCycleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressPaint.setAntiAlias(true);
        progressPaint.setColor(roundProgressColor); // 设置圆环的颜色
        progressPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        progressPaint.setStyle(Paint.Style.STROKE); // 设置空心

        roundPaint = new Paint();
        roundPaint.setAntiAlias(true); // 消除锯齿
        roundPaint.setColor(roundColor); // 设置背景颜色

        //文本paint初始化
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width is used for both axes, so the ring fits a square whose side is the view
        // width. With a width of 60 and roundWidth 3, the background circle has centre (30, 30)
        // and radius (int)(30 - 1.5) = 28.
        int bgRaius = getWidth();
        measuredWidth = bgRaius;
        canvas.drawCircle(measuredWidth / 2, measuredWidth / 2, (int) (measuredWidth / 2 - roundWidth / 2), roundPaint);// 正中心的坐标

        // The oval is inset by half the stroke width on each side so the centred stroke stays
        // inside the view. The sweep below uses integer math before becoming a float: progress 7
        // of max 30 gives 2520 / 30 = 84 degrees.
        RectF oval = new RectF(roundWidth / 2, roundWidth / 2, measuredWidth - roundWidth / 2, measuredWidth
                - roundWidth / 2);// 外部背景圆的坐标

        //圆环角度
        float angle = 360 * progress / max;
        //圆环开始的角度（正上方为-90）
        float startRad = -90;
        //是否从圆心画扇形
        boolean useCenter = false;
        // 参数值：圆形，起始角度，扫过的角度,重要
        canvas.drawArc(oval, startRad, angle, useCenter, progressPaint);

        //绘制数字
        float tw = textPaint.measureText(text);
        // The text is centred horizontally by subtracting half its measured width, and the
        // baseline moves down by textSize / 3, which is 23 / 3 = 7 px with the default size.
        canvas.drawText(text, measuredWidth / 2 - tw / 2, measuredWidth / 2 + textSize / 3, textPaint); // 画出进度数字:水平居中，向下偏移文字尺寸的1/3
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // The text shows the number as given, so 12 draws as 12 whatever max is.
        text = progress + "";
        //在非UI线程中也可更新画布界面
        postInvalidate();
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
        roundPaint.setColor(roundColor);
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
        progressPaint.setColor(roundProgressColor);
    }

    /**
     * Only the progress stroke width changes on the paint, but onDraw also reads roundWidth for
     * the inset and the background radius.
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        progressPaint.setStrokeWidth(roundWidth);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

}
