/*
 * Puts one divider after each item along the scroll direction of a LinearLayoutManager: to the
 * right in horizontal lists, below in vertical ones. getSideFlags picks the side from the
 * orientation, getItemOffsets reserves dividerWidth there, and onDraw paints a rectangle into it
 * for each attached child. The vertical field changes only the ends of the list. When it is true
 * the first item also gets a leading gap and the last keeps its trailing one; when it is false the
 * last item gets no trailing gap. Both overrides need a LinearLayoutManager or a subclass of it.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @getDescription 目前横竖都是右边一个横线或 底部一个横线
 */

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int dividerWidth;
    private boolean vertical;

    /**
     * Delegates to the three-argument constructor, so vertical is left false.
     */
    public LinearDividerDecoration(Context context, int dp, int dividerColor) {
        this(context, (float) dp, dividerColor);
    }


    /**
     * Same conversion as the four-argument constructor, but vertical keeps its default false.
     */
    public LinearDividerDecoration(Context context, float dividerWidth, int dividerColor) {
        int dw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, context.getResources()
                .getDisplayMetrics());
        //如果换算结果不大于零，则默认取1dp
        if (dw <= 0 && dividerWidth > 0) {
            // The cast truncates toward zero; a positive width that rounds to 0px falls back to
            // 1dp worth of pixels, e.g. 2px at density 2.0.
            dw = (int) (1.0F * context.getResources().getDisplayMetrics().density);
        }
        this.dividerWidth = dw;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 构造函数
     *
     * @param context       Context
     * @param dividerWidth 分割线高度，单位dp
     * @param dividerColor  分割线颜色
     */
    public LinearDividerDecoration(Context context, float dividerWidth, int dividerColor, boolean vertical) {
        int dw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, context.getResources()
                .getDisplayMetrics());
        //如果换算结果不大于零，则默认取1dp
        if (dw <= 0 && dividerWidth > 0) {
            dw = (int) (1.0F * context.getResources().getDisplayMetrics().density);
        }
        this.dividerWidth = dw;
        // Only this constructor sets vertical.
        this.vertical = vertical;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }


    /**
     * 返回每一个item的边界，左、上、右、下顺序，给item加入true，即：留出空隙
     * @param position item position
     * @return 边界参数
     */
    public boolean[] getSideFlags(int position, int orientation) {
        // The position is not used; only the orientation decides.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            return new boolean[]{false, false, true, false};
        } else {
            return new boolean[]{false, false, false, true};
        }
    }


    /**
     * 绘制下边分割线
     */
    private void drawBottomDivider(View child, Canvas c, RecyclerView parent) {
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Extends dividerWidth past both side margins, so the strip also covers the corner
        // squares.
        int left = child.getLeft() - lp.leftMargin - dividerWidth;
        int right = child.getRight() + lp.rightMargin + dividerWidth;
        int top = child.getBottom() + lp.bottomMargin;
        int bottom = top + dividerWidth;
        c.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 绘制左边分割线
     */
    private void drawLeftDivider(View child, Canvas c, RecyclerView parent) {
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        int bottom = child.getBottom() + lp.bottomMargin + dividerWidth;
        int top = child.getTop() - lp.topMargin - dividerWidth;
        // Sits just left of the left margin and grows leftward by dividerWidth.
        int right = child.getLeft() - lp.leftMargin;
        int left = right - dividerWidth;
        c.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 绘制右边分割线
     */
    private void drawRightDivider(View child, Canvas c, RecyclerView parent) {
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Reaches dividerWidth beyond the top and bottom margins, so the corners are covered.
        int bottom = child.getBottom() + lp.bottomMargin + dividerWidth;
        int top = child.getTop() - lp.topMargin - dividerWidth;
        int left = child.getRight() + lp.rightMargin;
        int right = left + dividerWidth;
        c.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 绘制上边分割线
     */
    private void drawTopDivider(View child, Canvas c, RecyclerView parent) {
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        int left = child.getLeft() - lp.leftMargin - dividerWidth;
        int right = child.getRight() + lp.rightMargin + dividerWidth;
        // Ends at the top margin and grows upward by dividerWidth.
        int bottom = child.getTop() - lp.topMargin;
        int top = bottom - dividerWidth;
        c.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //判断横向还是纵向
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        int pos = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        boolean[] sides = getSideFlags(pos, orientation);
        int left = sides[0] ? dividerWidth : 0;
        int top = sides[1] ? dividerWidth : 0;
        int right = sides[2] ? dividerWidth : 0;
        int bottom = sides[3] ? dividerWidth : 0;
        // With vertical true, the leading gap before position 0 goes on the side opposite the
        // flagged one. onDraw only follows getSideFlags, so that leading gap is left unpainted.
        if (vertical) {
            //如果是第一个，则在前面也留出分隔
            if (pos == 0) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    left = dividerWidth;
                } else {
                    top = dividerWidth;
                }
            }
            outRect.set(left, top, right, bottom);
        } else {
            //如果是最后一项，则不绘制分隔线
            if (pos != parent.getAdapter().getItemCount() - 1) {
                // Needs an adapter. With 5 items, position 4 gets bottom 0 in a vertical list and
                // right 0 in a horizontal one.
                outRect.set(left, top, right, bottom);
            } else {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    outRect.set(left, top, 0, bottom);
                } else {
                    outRect.set(left, top, right, 0);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // Orientation is read once per pass, since it is the same for every child.
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int pos = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            boolean[] sides = getSideFlags(pos, orientation);
            if (sides[0]) {
                drawLeftDivider(child, c, parent);
            }
            if (sides[1]) {
                drawTopDivider(child, c, parent);
            }
            if (sides[2]) {
                drawRightDivider(child, c, parent);
            }
            if (sides[3]) {
                drawBottomDivider(child, c, parent);
            }
        }
    }
}
