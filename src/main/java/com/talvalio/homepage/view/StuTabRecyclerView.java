/*
 * A RecyclerView that paints its own white background with square top corners and rounded bottom
 * corners. When showIndicator is set, it also draws one vertical line in the indicator colour. The
 * fill and the line are drawn in onDraw after super.onDraw, so they cover anything item
 * decorations paint in their onDraw, while the children themselves are drawn later.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;

/**
 * 描述：我的
 */
public class StuTabRecyclerView extends RecyclerView {

    /**
     * 10dp. It is used both as part of the line's x position and, doubled, as the y where the line
     * starts.
     */
    private int indicatorTop;
    private float indicatorX;
    private Path path;
    private Paint fillPaint;
    private RectF rect;
    private float cornerRadius;

    /**
     * False by default, so the line only appears after setShowIndicator(true).
     */
    private boolean showIndicator;//是否显示指示
    private Paint indicatorPaint;

    public StuTabRecyclerView(Context context) {
        this(context, null);
    }

    public StuTabRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StuTabRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // ViewGroups skip onDraw unless this flag is cleared, so without this call none of the
        // shapes would appear.
        setWillNotDraw(false);

        indicatorTop = DensityUtil.dpToPx(context, 10);

        //画笔宽度
        float strokeWidth = DensityUtil.dpToPx(context, 4);

        //间隔
        indicatorX = DensityUtil.spToPx(context, 6.5f);

        //初始半径
        cornerRadius = DensityUtil.spToPx(context, 4);

        //填充画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        path = new Path();
        rect = new RectF();


        //指示画笔
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStrokeWidth(strokeWidth);
        indicatorPaint.setColor(0xffebebf0);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //获取宽和高
        float width = getWidth();
        float height = getHeight();

        //路径重置
        path.reset();

        //初始化
        path.moveTo(0, 0);

        //顶部右下角顶
        path.lineTo(width, 0);
        // The top corners are left square, and only the two bottom corners are rounded.
        path.lineTo(width, height - cornerRadius);

        //右下角圆角
        rect.set(width - cornerRadius * 2, height - cornerRadius * 2, width, height);
        path.arcTo(rect, 0, 90);

        //顶部左下路角顶
        path.lineTo(cornerRadius, height);

        //左下角圆角
        rect.set(0, height - cornerRadius * 2, cornerRadius * 2, height);
        path.arcTo(rect, 90, 90);

        path.close();

        canvas.drawPath(path, fillPaint);


        //绘制标尺指示
        if (showIndicator) {
            // The x position is 10dp plus 6.5sp. At 3x density and font scale 1.0, that is 30 +
            // 19.5 = 49.5px, and the line starts at y = 60px.
            float startX = indicatorTop + (indicatorX);
            canvas.drawLine(startX, indicatorTop * 2, startX, getBottom(), indicatorPaint);
        }


    }


    /**
     * 设置显示
     *
     * @param showIndicator 是否显示指示
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;

        // Redraws so the line appears or disappears straight away.
        invalidate();
    }
}
