/*
 * Draws a white filled background shape whose top outline depends on tabState. The width is split
 * into thirds, and quarter-circle arcs round the corners where the outline steps. setTabState
 * stores a new state and calls invalidate, and onDraw rebuilds the shape from a reused Path and
 * RectF on every draw. The three cases are state 1, state 2 and any other value, which draws the
 * default outline.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.util2.DensityUtil;

/**
 * 描述：我的tab标题底图
 */
public class MineStuTabSubstrate extends View {
    private Path path;
    private Paint fillPaint;
    private int offset;//偏移位
    private int spacing;//内容间隔
    /**
     * Starts at 0, so the first draw uses the default outline.
     */
    private int tabState;
    private RectF rect;
    private float radius;

    public MineStuTabSubstrate(Context context) {
        this(context, null);
    }

    public MineStuTabSubstrate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineStuTabSubstrate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        offset = DensityUtil.dpToPx(context, 1);
        spacing = DensityUtil.dpToPx(context, 2);
        // With FILL style, the stroke width does not change the filled area.
        float strokeWidth = DensityUtil.dpToPx(context, 4);
        // Taken from sp, so the corner size follows the user's font scale.
        radius = DensityUtil.spToPx(context, 4);

        //填充画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        path = new Path();
        rect = new RectF();

        //指示
        Paint indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStrokeWidth(strokeWidth);
        indicatorPaint.setColor(Color.WHITE);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    public void setTabState(int tabState) {

        //父控件与原状态相同时  不处理
        if (this.tabState == tabState || this.tabState == -1) {
            return;
        }

        this.tabState = tabState;
        // invalidate schedules onDraw, which is where the new state takes effect.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //获取宽和高
        float width = getWidth();
        float height = getHeight();

        //一个宽度
        float oneWidth = (width - spacing) / 3;

        //路径重置
        path.reset();

        //底部View圆角背景（包含左侧底部  右侧底部）
        if (tabState == 1) {//左

            // State 1 outline: up the left edge, a rounded corner, then a top edge at
            // offset+radius across the left third. It rises to y = offset across the middle third
            // and drops back to offset+radius for the right third, then runs down the right edge
            // to the bottom.
            path.moveTo(0, height);
            path.lineTo(0, radius * 2 + offset);

            //左上角圆角
            rect.set(0, offset + radius, radius * 2, offset + radius * 3);
            path.arcTo(rect, 180, 90);

            //顶部横线
            path.lineTo(offset + oneWidth - radius, offset + radius);//顶部

            //右上角圆角
            rect.set(offset + oneWidth - radius * 2, -offset * 3, offset + oneWidth, offset + radius);
            path.arcTo(rect, 90, -90);


            path.lineTo(offset + oneWidth, offset);
            path.lineTo(offset + oneWidth * 2, offset);
            path.lineTo(offset + oneWidth * 2, offset);


            //左上角圆角
            rect.set(offset + oneWidth * 2, -offset * 3, offset + oneWidth * 2 + radius * 2, offset + radius);
            path.arcTo(rect, 180, -90);


            path.lineTo(width - radius, offset + radius);//顶部
            //右上角圆角
            rect.set(width - radius * 2, offset + radius, width, offset + radius * 3);
            // Arc angles use Android's convention: 0° points right and positive sweeps go
            // clockwise, so 270→360 turns from the top edge into the right edge.
            path.arcTo(rect, 270, 90);

            path.lineTo(width, height);


            path.close();

        } else if (tabState == 2) {//右

            // State 2 outline: the right third reaches y = 0. The rest of the top sits at
            // offset+radius, joined by an arc, with a rounded top-left corner.
            path.moveTo(width, 0);
            path.lineTo(width - oneWidth, 0);
            path.lineTo(width - oneWidth, 0 + offset);


            //右上角圆角
            rect.set(width - oneWidth - radius * 2, 0 + offset - radius, width - oneWidth, 0 + offset + radius);
            path.arcTo(rect, 0, 90);


            path.lineTo(radius, 0 + offset + radius);//顶部

            //左上角圆角
            rect.set(0, 0 + offset + radius, radius * 2, radius * 2 + offset + radius);
            path.arcTo(rect, 270, -90);


            path.lineTo(0, height);
            path.lineTo(width, height);


            path.close();


        } else {//默认
            // Default outline: the left third reaches y = 0. The rest of the top sits at
            // offset+radius and ends in a rounded top-right corner.
            path.moveTo(0, 0);
            path.lineTo(oneWidth, 0);
            path.lineTo(oneWidth, 0 + offset);


            //左上角圆角
            rect.set(oneWidth, 0 + offset - radius, radius * 2 + oneWidth, 0 + offset + radius);
            path.arcTo(rect, 180, -90);

            path.lineTo(width - radius, 0 + offset + radius);//顶部

            //右上角圆角
            rect.set(width - radius * 2, 0 + offset + radius, width, radius * 2 + radius + offset);

            path.arcTo(rect, 270, 90);

            path.lineTo(width, height);

            path.lineTo(0, height);


            path.close();
        }


        // Only fillPaint is used, so every state is drawn as one white shape.
        canvas.drawPath(path, fillPaint);
    }
}
