/*
 * Draws a timeline in the left margin of list items whose view type is 401 and whose holder is a
 * LearnViewHolder. getItemOffsets reserves the margin and the space above each group's first item.
 * onDraw paints a vertical line, a dot and the holder's header date into that space, using the
 * same pixel sizes and paints that the constructor sets once. The holder's isShowHeader marks
 * where a new group begins, and the offsets and coordinates are matched so that consecutive items'
 * line segments join.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.talvalio.homepage.adapter.MineStuLearnAdapter;

/**
 * 时间轴：左侧绘制竖线和圆点，分组首项上方绘制标题
 */
public class TimelineDecoration extends RecyclerView.ItemDecoration {

    private Paint linePaint;
    private Paint dotPaint;
    private Paint textPaint;
    private int margin;
    private int leftInset;
    private int textOffsetY;
    private int circleOffsetY;
    private int lineOffsetTop;
    private float circleRadius;
    private int gapSmall;
    private int textSize;
    private int lineStartOffset;
    private int textX;

    /**
     * Sizes are converted once from dp (the radius from sp) into pixels, and every later
     * calculation is done in pixels.
     */
    public TimelineDecoration(Context context) {
        margin = DensityUtil.dp2px(context, 10);
        gapSmall = DensityUtil.dp2px(context, 3);
        textOffsetY = DensityUtil.dp2px(context, 13);
        circleOffsetY = DensityUtil.dp2px(context, 15);
        lineOffsetTop = DensityUtil.dp2px(context, 41);
        textSize = DensityUtil.dp2px(context, 21);
        leftInset = DensityUtil.dp2px(context, 28);
        textX = DensityUtil.dp2px(context, 29);
        lineStartOffset = DensityUtil.dp2px(context, 16);

        int lineWidth = DensityUtil.dp2px(context, 4);
        circleRadius = DensityUtil.sp2px(context, 6.5f);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);//锯齿不显示
        linePaint.setStrokeWidth(lineWidth);//线宽
        linePaint.setColor(0xffebebf0);
        linePaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);//锯齿不显示
        dotPaint.setColor(0xffebebf0);
        dotPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff5d5c66);
        textPaint.setFakeBoldText(true);
        textPaint.setTextScaleX(0.8f);
    }

    /**
     * Matched items get a 28dp left inset for the timeline and a 10dp right and bottom margin. The
     * top offset is 31dp (textSize plus margin) for the first item, where the date is drawn, and
     * 41dp for a group header, to fit its dot and date. Other items get zero.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int right = margin;
        int top;
        int bottom = right;
        int viewType;
        if (holder instanceof MineStuLearnAdapter.LearnViewHolder) {
            MineStuLearnAdapter.LearnViewHolder learnHolder = (MineStuLearnAdapter.LearnViewHolder) holder;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            viewType = layoutManager.getItemViewType(view);
            if (viewType == 401) {
                if (pos == 0) {
                    top = textSize + margin;
                } else if (learnHolder.isShowHeader()) {
                    top = lineOffsetTop;
                } else {
                    top = 0;
                }
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = leftInset;
                outRect.right = right;
            }
        }
    }

    /**
     * Called before the item views are drawn, so everything painted here lies under them, within
     * the offsets reserved above.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int viewType;
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View childView = parent.getChildAt(childIndex);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(childView);
            viewType = layoutManager.getItemViewType(childView);
            if (viewType == 401) {
                int pos = parent.getChildAdapterPosition(childView);
                float pointX;
                float lineX;
                float itemTop = childView.getTop();
                float itemBottom = childView.getBottom();
                // The cast is unchecked and relies on view type 401 belonging only to
                // LearnViewHolder; any other holder type throws ClassCastException.
                MineStuLearnAdapter.LearnViewHolder learnHolder = (MineStuLearnAdapter.LearnViewHolder) holder;
                boolean showHeader = learnHolder.isShowHeader();
                // Line and dots share the x position margin plus radius (10dp + 6.5sp), which
                // keeps each dot's left edge 10dp from the list edge.
                lineX = pointX = margin + circleRadius;
                if (pos == 0) {
                    // The first item's line begins 16dp above it. The dot's bottom is 15dp above
                    // the item, and the date's baseline is 13dp plus gapSmall/3 (integer pixel
                    // division) above it.
                    c.drawLine(lineX, itemTop - lineStartOffset, lineX, itemBottom + margin, linePaint);//起点和终点坐标
                    c.drawCircle(pointX, itemTop - circleOffsetY - circleRadius, circleRadius, dotPaint);
                    c.drawText(learnHolder.getHeaderDate(), textX, itemTop - textOffsetY - gapSmall / 3, textPaint);
                } else if (showHeader) {
                    c.drawCircle(pointX, itemTop - circleOffsetY - circleRadius, circleRadius, dotPaint);
                    // A header's line starts 41dp up, at the top of its offset, which is where the
                    // previous item's line stopped after that item's 10dp bottom margin.
                    c.drawLine(lineX, itemTop - lineOffsetTop, lineX, itemBottom + margin, linePaint);
                    c.drawText(learnHolder.getHeaderDate(), textX, itemTop - textOffsetY - gapSmall / 3, textPaint);
                } else {
                    // With no top offset, this segment begins exactly where the previous item's
                    // segment ended, so the line stays continuous.
                    c.drawLine(lineX, itemTop, lineX, itemBottom + margin, linePaint);
                }
            }
        }
    }
}
