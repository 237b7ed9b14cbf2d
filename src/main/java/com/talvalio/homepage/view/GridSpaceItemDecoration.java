/*
 * Sets only the left and right offsets of GridLayoutManager items, based on each item's span size
 * and span index. Outer edges get double spacing, and two half-width cells share the gap between
 * them. Top and bottom keep the values set by super.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;

/**
 * 描述：网格间隔设置
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpaceItemDecoration(Context context) {
        // 5dp base unit. Edges become 10dp, and a left and right cell meet with 5+5 = 10dp between
        // them.
        spacing = DensityUtil.dpToPx(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //获取位置
        int position = parent.getChildAdapterPosition(view);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        //判断是否网格布局
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            //span布局
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            //获取条目span
            int spanSize = spanSizeLookup.getSpanSize(position);

            //获取span的index
            int spanIndex = spanSizeLookup.getSpanIndex(position, gridLayoutManager.getSpanCount());
            int left = 0;
            int right = 0;

            // This branch treats span size 2 as a full row, which matches a two-column grid. Any
            // span size other than 1 or 2 gets 0 on both sides.
            if (spanSize == 2) {//占满整行
                left = spacing * 2;
                right = spacing * 2;
            } else if (spanSize == 1) {//占一半
                // Index 0 is the left column. For example, with spacing at 5dp, the left cell gets
                // 10/5 and the right cell gets 5/10, which lines up with the 10/10 of full-row
                // items.
                if (spanIndex == 0) {//左
                    left = spacing * 2;
                    right = spacing;
                } else {//右
                    left = spacing;
                    right = spacing * 2;
                }
            }

            outRect.left = left;
            outRect.right = right;
        }
    }
}
