/*
 * Draws a timeline with sticky date headers for a list of AppointmentAdapter.AppointmentHolder
 * items. getItemOffsets leaves headerHeight of space above each group's first item and a left
 * column for the timeline. onDraw paints a white band, a grey dot, a grey line segment and the
 * holder's date into that space. The topmost visible child always gets a header pinned to the
 * list's top padding. When that child ends its group, the header is pushed upward with the child's
 * bottom so that the next group's header can take its place. The holder's isFirstInGroup,
 * isLastInGroup and getDate drive which headers are drawn and what they say.
 */
package com.talvalio.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.talvalio.adapter2.AppointmentAdapter;

public class HistorySectionDecoration extends RecyclerView.ItemDecoration {

    private int textOffset;
    private int circleOffset;
    private int textBottomMargin;
    /**
     * Height of the space reserved above a group's first item, and also the height of each drawn
     * header band.
     */
    private int headerHeight;
    //时间字体大小
    private int textSize;
    //左边距
    private int leftInset;
    private int textX;
    //上面偏移
    private int lineOffset;
    //上下间距
    private int spacing;
    private Paint backgroundPaint;
    private Paint linePaint;
    private float strokeWidth;
    private float circleRadius;
    private Paint circlePaint;
    private Paint textPaint;

    /**
     * Every size is converted from dp to pixels once here, so the drawing code works only in
     * pixels.
     */
    public HistorySectionDecoration(Context context) {
        spacing = DensityUtil.dp2px(context, 10f);
        DensityUtil.dp2px(context, 8f);
        textOffset = DensityUtil.dp2px(context, 3f);
        DensityUtil.dp2px(context, 9f);
        DensityUtil.dp2px(context, 12f);
        textBottomMargin = DensityUtil.dp2px(context, 13f);
        circleOffset = DensityUtil.dp2px(context, 15f);
        DensityUtil.dp2px(context, 5f);
        headerHeight = DensityUtil.dp2px(context, 41f);
        textSize = DensityUtil.dp2px(context, 21f);
        leftInset = DensityUtil.dp2px(context, 28f);
        textX = DensityUtil.dp2px(context, 29f);
        lineOffset = DensityUtil.dp2px(context, 16f);
        strokeWidth = DensityUtil.dp2px(context, 4f);
        // The radius is kept as a float so that a half-dp value such as 6.5dp is not rounded.
        circleRadius = DensityUtil.dp2pxFloat(context, 6.5f);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(0xffebebf0);
        linePaint.setStyle(Paint.Style.FILL);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xffebebf0);
        circlePaint.setStyle(Paint.Style.FILL);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff5d5c66);
        textPaint.setFakeBoldText(true);
        // A scale of 0.8 squeezes each glyph to 80% of its width, which keeps the bold date
        // compact.
        textPaint.setTextScaleX(0.8f);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Only appointment rows get header and bottom spacing. The left and right insets below
        // apply to every row.
        if (holder instanceof AppointmentAdapter.AppointmentHolder) {
            AppointmentAdapter.AppointmentHolder appHolder = (AppointmentAdapter.AppointmentHolder) holder;
            int totalCount = parent.getLayoutManager().getItemCount();
            int top = 0;
            // The first adapter position and the first item of each later group both get
            // headerHeight of space above them, and onDraw paints the header into that space.
            if (position == 0) {
                top = headerHeight;
            } else if (appHolder.isFirstInGroup()) {
                top = headerHeight;
            } else {
                top = 0;
            }
            if (position == totalCount - 1) {
                outRect.bottom = spacing;
            } else {
                outRect.bottom = spacing;
            }
            outRect.top = top;
        }
        // The 28dp left inset is the timeline column. The dot and the line are centred at spacing
        // + circleRadius, which is 10dp + 6.5dp = 16.5dp from the left edge.
        outRect.left = leftInset;
        outRect.right = spacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        float left_x = 0;
        float right_x = 0;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            final int top1 = parent.getPaddingTop();
            // Top of the header space above this child. This value is used as-is only for
            // non-topmost children and is overwritten for the pinned header.
            float y = child.getTop() - headerHeight;
            child.getBottom();
            float top2 = child.getTop();
            // Every child must be an AppointmentHolder, because the cast is unchecked and any
            // other holder type throws ClassCastException.
            AppointmentAdapter.AppointmentHolder appHolder = (AppointmentAdapter.AppointmentHolder) parent.getChildViewHolder(child);
            //是否为该组的第一个
            boolean firstInGroup = appHolder.isFirstInGroup();
            float dra_top;
            // Both ends of the line use the same x, so the line is vertical and passes through the
            // dot's centre.
            right_x = spacing + circleRadius;
            left_x = spacing + circleRadius;
            float text_x = textX;
            // For any child that is not the topmost one, a header is drawn only if the child
            // starts a group. It is drawn in the gap that getItemOffsets reserved above the child.
            if (i != 0) {
                if (firstInGroup) {
                    // The band starts spacing above the header space, so it also covers the
                    // previous item's bottom gap.
                    c.drawRect(left, y - spacing, right, top2, backgroundPaint);
                    // The dot's centre sits circleOffset + circleRadius above the child's top, so
                    // its lower edge is circleOffset (15dp) above the item.
                    c.drawCircle(left_x, top2 - circleOffset - circleRadius, circleRadius, circlePaint);
                    c.drawLine(right_x, y - spacing, left_x, top2 + spacing, linePaint);
                    String text = appHolder.getDate();
                    if (!TextUtils.isEmpty(text)) {
                        // The text baseline is textBottomMargin plus a third of textOffset above
                        // the child. The division is integer division on pixels.
                        c.drawText(text, text_x, top2 - textBottomMargin - textOffset / 3, textPaint);
                    }
                }
            } else {
                //绘制该group的背景
                //最后一个可见item 下一个头的距离
                if (appHolder.isLastInGroup()) {
                    // Sticky push-up: once the last item of a group scrolls so that its bottom is
                    // less than headerHeight below the top padding, the header follows that
                    // bottom. For example, with the top padding at 0, a child bottom at 30px and a
                    // header of 120px, y becomes -90 and only 30px of the header remains visible.
                    float min = child.getBottom() - headerHeight;
                    if (min < top1) {
                        y = min;
                    } else {
                        y = top1;
                    }
                } else {
                    y = top1;
                }
                float bot_y = y + headerHeight;
                // At the very first item the line starts only lineOffset (16dp) above the header
                // bottom. That is under the dot, which spans 15–28dp above the bottom, so the
                // timeline does not reach above the first dot.
                if (adapterPosition == 0) {
                    c.drawRect(left, y, right, bot_y, backgroundPaint);
                    c.drawLine(right_x, bot_y - lineOffset, left_x, bot_y, linePaint);
                    c.drawCircle(left_x, bot_y - circleOffset - circleRadius, circleRadius, circlePaint);
                    String text = appHolder.getDate();
                    if (!TextUtils.isEmpty(text)) {
                        c.drawText(text, text_x, bot_y - textBottomMargin - textOffset / 3, textPaint);
                    }
                } else {
                    // A pinned header for a later group draws the line across the whole header
                    // height, so the timeline appears to continue from above.
                    c.drawRect(left, y, right, bot_y, backgroundPaint);
                    dra_top = bot_y - circleOffset - circleRadius;
                    c.drawCircle(left_x, dra_top, circleRadius, circlePaint);
                    c.drawLine(right_x, y, left_x, bot_y, linePaint);
                    String text = appHolder.getDate();
                    if (!TextUtils.isEmpty(text)) {
                        c.drawText(text, text_x, bot_y - textBottomMargin - textOffset / 3, textPaint);
                    }
                }
            }
        }
    }
}
