/*
 * Reserves a gap below each RecyclerView item and fills it with a solid-coloured rectangle. The
 * constructor turns the requested dp width into whole pixels once. getItemOffsets and onDraw both
 * ask getSideFlags, per layout position, which of the four sides (left, top, right, bottom) get
 * that width. getItemOffsets sizes the gaps and leaves none under the last adapter item. onDraw
 * paints a rectangle into each flagged gap of the children currently attached.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BottomDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int dividerWidth;

    /**
     * 构造函数
     *
     * @param context       Context
     * @param dividerWidth 分割线高度，单位dp
     * @param dividerColor  分割线颜色
     */
    public BottomDividerDecoration(Context context, float dividerWidth, int dividerColor) {
        // The cast truncates, so a small width such as 0.3dp at density 2.0 gives 0.6 and becomes
        // 0; the fallback then uses 1dp, here 2px. A zero or negative dp request skips the
        // fallback and keeps 0 or less.
        int dw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, context.getResources()
                .getDisplayMetrics());
        //如果换算结果不大于零，则默认取1dp
        if (dw <= 0 && dividerWidth > 0) {
            dw = (int) (1.0F * context.getResources().getDisplayMetrics().density);
        }
        this.dividerWidth = dw;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Widens the int to float and delegates, so 1 behaves exactly like 1.0f.
     */
    public BottomDividerDecoration(Context context, int dp, int dividerColor) {
        this(context, (float) dp, dividerColor);
    }

    /**
     * 返回每一个item的边界，左、上、右、下顺序，给item加入true，即：留出空隙
     * @param position item position
     * @return 边界参数
     */
    public boolean[] getSideFlags(int position) {
        // A new array is built on each call, and every position gets a bottom gap only.
        return new boolean[]{false, false, false, true};
    }


    /**
     * 绘制下边分割线
     */
    private void drawBottomDivider(View child, Canvas c, RecyclerView parent) {
        // Children laid out by a RecyclerView carry RecyclerView.LayoutParams, which is what this
        // cast requires.
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        // The strip reaches dividerWidth past each side margin, so it also covers the corners
        // where a left or right divider would meet it.
        int left = child.getLeft() - lp.leftMargin - dividerWidth;
        int right = child.getRight() + lp.rightMargin + dividerWidth;
        // Starts below the bottom margin, inside the space getItemOffsets added after the item.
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
        int right = child.getLeft() - lp.leftMargin;
        int left = right - dividerWidth;
        c.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 绘制右边分割线
     */
    private void drawRightDivider(View child, Canvas c, RecyclerView parent) {
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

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
        int bottom = child.getTop() - lp.topMargin;
        int top = bottom - dividerWidth;
        c.drawRect(left, top, right, bottom, paint);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // onDraw reads the same layout position, so offsets and painting agree on the flags for a
        // view.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean[] sides = getSideFlags(pos);
        int left = sides[0] ? dividerWidth : 0;
        int top = sides[1] ? dividerWidth : 0;
        int right = sides[2] ? dividerWidth : 0;
        int bottom = sides[3] ? dividerWidth : 0;

        //如果是最后一项，则不留底部分隔
        if (pos != parent.getAdapter().getItemCount() - 1) {
            // Needs an attached adapter. The last item keeps its other flagged offsets but gets no
            // bottom space; with 5 items, position 4 gets bottom 0.
            outRect.set(left, top, right, bottom);
        } else {
            outRect.set(left, top, right, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so off-screen items cost nothing; onDraw runs before
        // the children draw, so the rectangles land beneath the item views.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int pos = lp.getViewLayoutPosition();
            boolean[] sides = getSideFlags(pos);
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
