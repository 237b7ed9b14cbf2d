/*
 * Draws date section headers on a timeline for a list of LivePreviewAdapter.PreviewHolder items.
 * getItemOffsets reserves headerHeight above the first item and above any item whose holder
 * reports a visible header, plus bottom spacing and left and right insets. onDrawOver paints into
 * that space: a white band, a grey dot, a vertical line segment and the holder's date text when it
 * is not empty. The first visible child always gets a header pinned to the top padding, which is
 * pushed upward when that child shows a footer. Every child's holder is cast to PreviewHolder, so
 * the adapter must produce only that type.
 */
package com.talvalio.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.talvalio.live.adapter.LivePreviewAdapter;

/**
 * RecycleView分组标题的Decoration实现
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    //头标题的高度
    private int headerHeight;
    //title的大小
    private int textSize;
    //文字顶部padding
    private int textOffset;
    //左间距
    private int leftInset;
    //右间距
    private int spacing;
    //文字向右的偏移量
    private int textX;
    //垂直线的偏移量
    private int lineOffset;
    //垂直线的宽度
    private float strokeWidth;
    //圆心距离大圆半径的距离
    private int circleOffset;
    //时间点的大小
    private float circleRadius;
    //点距离时间数字的偏移量
    private int textBaseline;
    private Paint headerPaint;
    private Paint textPaint;
    private Paint linePaint;
    private Paint circlePaint;

    /**
     * All sizes are converted from dp to pixels once here; circleRadius keeps a fractional value.
     */
    public SectionHeaderDecoration(Context context) {
        super();
        spacing = DensityUtil.dp2px(context, 10);//item间距
        leftInset = DensityUtil.dp2px(context, 4 + 24);//对齐第一栏文字位置
        textOffset = DensityUtil.dp2px(context, 3);
        textBaseline = DensityUtil.dp2px(context, 13);
        circleOffset = DensityUtil.dp2px(context, 15);
        textX = DensityUtil.dp2px(context, 25 + 4);
        headerHeight = DensityUtil.dp2px(context, 41);
        textSize = DensityUtil.dp2px(context, 21);
        strokeWidth = DensityUtil.dp2px(context, 4);
        circleRadius = DensityUtil.dp2pxF(context, 6.5f);//点的半径
        lineOffset = DensityUtil.dp2px(context, 16);

        headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        headerPaint.setColor(Color.WHITE);
        headerPaint.setStyle(Paint.Style.FILL);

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
        textPaint.setTextScaleX(0.8f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Only PreviewHolder items get top and bottom offsets; the left and right insets below
        // apply to every item.
        if (holder instanceof LivePreviewAdapter.PreviewHolder) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            final int itemCount = layoutManager.getItemCount();
            int top;
            // Adapter position 0 always reserves a header, whatever its flag says.
            if (position == 0) {
                top = headerHeight;
            } else {
                top = ((LivePreviewAdapter.PreviewHolder) holder).getHeaderVisible() ? (headerHeight) : 0;
            }

            if (position == itemCount - 1) {
                outRect.bottom = spacing;
            } else {
                outRect.bottom = spacing;
            }
            outRect.top = top;
        }
        outRect.left = leftInset;
        outRect.right = spacing;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childAt);

            //头部覆盖范围：
            int left, right, top, bottom;
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            top = parent.getPaddingTop();
            float itemTop = childAt.getTop();
            float itemBottom = childAt.getBottom();
            LivePreviewAdapter.PreviewHolder holder = (LivePreviewAdapter.PreviewHolder) parent.getChildViewHolder(childAt);
            boolean isCurHeaderVisible = holder.getHeaderVisible();

            // The line and the dot share one x value, spacing + circleRadius (16.5 dp), so the
            // line runs through the dot's centre.
            float x = spacing + circleRadius;
            float circleX = spacing + circleRadius;
            float textLeft = textX;

            // The first visible child draws a sticky header. If that child shows a footer,
            // footerTop is its bottom minus headerHeight. For example, with no top padding, a 41
            // dp header and the child's bottom at 30 dp, top becomes -11 and bottom 30, so the
            // header slides off with the child.
            if (i == 0) {
                //当前item显示了footer时，头部随item底部一起上移
                if (holder.getFooterVisible()) {
                    int footerTop = childAt.getBottom() - headerHeight;
                    if (footerTop < top) {
                        top = footerTop;
                    }
                }

                bottom = top + headerHeight;

                // For the first item, the line covers only the lowest lineOffset (16 dp) of the
                // header. The dot's centre sits 21.5 dp above the bottom, so the line starts at
                // the dot's lower edge instead of running above it.
                if (position == 0) {
                    c.drawRect(left, top, right, bottom, headerPaint);
                    c.drawLine(x, bottom - (lineOffset), x, bottom, linePaint);
                    c.drawCircle(circleX, bottom - circleOffset - circleRadius, circleRadius, circlePaint);

                    String date2 = holder.getDate2();
                    if (!TextUtils.isEmpty(date2)) {
                        // The text baseline is textBaseline plus a third of textOffset above the
                        // header bottom, using integer division.
                        c.drawText(date2, textLeft, bottom - textBaseline - (textOffset / 3), textPaint);
                    }

                } else {

                    //绘制头部
                    c.drawRect(left, top, right, bottom, headerPaint);
                    c.drawCircle(circleX, bottom - circleOffset - circleRadius, circleRadius, circlePaint);
                    c.drawLine(x, top, x, bottom, linePaint);

                    String date2 = holder.getDate2();
                    if (!TextUtils.isEmpty(date2)) {
                        c.drawText(date2, textLeft, bottom - textBaseline - (textOffset / 3), textPaint);
                    }
                }

            } else {

                // Later children draw nothing unless their header is flagged; their reserved top
                // offset is 0 in that case.
                if (!isCurHeaderVisible) {
                    continue;
                }

                //头部绘制在item上方的间距内
                c.drawRect(left, itemTop - headerHeight - spacing, right, itemTop, headerPaint);
                c.drawCircle(circleX, itemTop - circleOffset - circleRadius, circleRadius, circlePaint);
                c.drawLine(x, itemTop - headerHeight - spacing, x, itemTop + spacing, linePaint);

                String date2 = holder.getDate2();
                if (!TextUtils.isEmpty(date2)) {
                    c.drawText(date2, textLeft, itemTop - textBaseline - (textOffset / 3), textPaint);
                }
            }
        }
    }

}
