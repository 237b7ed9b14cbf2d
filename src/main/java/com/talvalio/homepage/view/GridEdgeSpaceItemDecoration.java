/*
 * For items laid out by a GridLayoutManager, gives every item the same offsets: 5dp left and
 * right, none on top, and 10dp below. Any other layout manager keeps the default offsets set by
 * super.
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
public class GridEdgeSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridEdgeSpaceItemDecoration(Context context) {
        // The 5dp value is converted to pixels once here. Neighbouring cells end up 5+5 = 10dp
        // apart, and outer edges get 5dp.
        spacing = DensityUtil.dpToPx(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        //判断是否网格布局
        if (layoutManager instanceof GridLayoutManager) {
            int left = spacing;
            int right = spacing;
            int top = 0;
            // Doubled, so that consecutive rows are separated by 10dp, the same as the horizontal
            // gap between cells.
            int bottom = spacing * 2;

            outRect.left = left;
            outRect.right = right;
            outRect.top = top;
            outRect.bottom = bottom;
        }
    }
}
