/*
 * Spaces grid or staggered-grid items evenly and paints a bottom strip and a right strip beside
 * each attached child. getItemOffsets reads the span count and whether the item sits in the last
 * row. It then splits the horizontal gap so each column gets the same total inset, and onDraw
 * paints the strips. Columns and rows come from the position and span count alone, so each item is
 * treated as one span wide.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorlelor.util2.Logger;

/**
 * 网格列表的分割线
 */

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int dividerWidth;



    /**
     * @param context
     * @param dividerWidth  上下分隔线宽度（综合宽）
     * @param dividerColor 分隔线颜色
     */
    public GridDividerDecoration(Context context, float dividerWidth, int dividerColor) {
        // The cast truncates, and a positive width that rounds to 0px falls back to 1dp in pixels.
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
        Logger.error("dividerGrid","mDividerWidth:"+this.dividerWidth);
    }

    private void drawGridDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();


            {
                // 绘制底部分割线
                final int left = child.getLeft();
                // The bottom strip covers only the child's own width, without side margins.
                final int right = child.getRight();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerWidth;
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }


            {
                // 绘制右边分割线
                final int top = child.getTop();
                // The right strip runs dividerWidth past the bottom, so it also fills the corner
                // square where it meets the bottom strip.
                final int bottom = child.getBottom() + dividerWidth;
                final int left = child.getRight() + params.rightMargin;
                final int right = left + dividerWidth;
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }

    /**
     * 获取GridLayoutManager spancount
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        // Stays -1 for other managers, such as a plain LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 是否为最后一行
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Row count is a ceiling division: 7 items in 3 columns make 3 rows, so position 6 (row
        // 6/3+1 = 3) is last and position 5 (row 2) is not.
        if (layoutManager instanceof GridLayoutManager) {
            // 总行数
            int rowCount = childCount % spanCount != 0 ? childCount / spanCount + 1 : childCount / spanCount;
            // 当前item所在行是否为最后一行
            return rowCount == pos / spanCount + 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // 如果是最后一行，则不需要绘制底部
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Rounds the count down to whole rows: 7 items with 3 spans gives 6, so positions
                // 6 and up count as last.
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else {
                // StaggeredGridLayoutManager 且横向滚动
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    // For horizontal scrolling the last "row" is the end of each span group, e.g.
                    // with 3 spans positions 2, 5 and 8.
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        // This is the adapter item count, not the attached children, and an adapter must be set.
        int childCount = parent.getAdapter().getItemCount();
        //是否为最后一行
        boolean isLastRow = isLastRow(parent, itemPosition, spanCount, childCount);

        int top = 0;

        // Only the vertical gap below is reserved: top stays 0 and the last row gets none.
        int bottom = isLastRow?  0 :dividerWidth;
        // eachWidth is each item's share of the horizontal gaps and dl the step per column. With 3
        // spans and 9px, eachWidth is 6 and dl 3, giving left/right of 0/6, 3/3 and 6/0. Every
        // item loses 6px and neighbours sum to 9px (6+3).
        int eachWidth = (spanCount - 1) * dividerWidth / spanCount;
        int dl = dividerWidth - eachWidth;
        int column = itemPosition % spanCount;
        int left = dl * column;
        int right = eachWidth - left;


        outRect.set(left, top, right, bottom);
        Logger.info("dividerGrid","itemPosition:"+itemPosition+"  column:"+column+"  eachWidth:"+eachWidth+"  dl:"+dl+"  isLastRow:"+isLastRow+" top:"+top+"  left:"+left+"  right:"+right+"  bottom:"+bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Runs before the children draw, so the strips show in the gaps beneath the item views.
        drawGridDividers(c, parent);
    }

}
