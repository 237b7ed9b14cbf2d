/*
 * Sets equal spacing around every cell of a grid list by filling in each item's offsets. Pixel
 * sizes are computed once in the constructor from 5dp vertical and 3dp horizontal values. Nothing
 * is drawn, and any layout manager other than GridLayoutManager leaves the offsets at zero.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;

/**
 * 网格布局，设置所有item的上下左右的间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;
    private int horizontalSpacing;

    public GridSpacingDecoration(Context context) {
        this.verticalSpacing = DensityUtil.dp2px(context, 5);
        this.horizontalSpacing = DensityUtil.dp2px(context, 3);
    }

    /**
     * Cells in span 0 (the first column) get no top offset, while every other cell gets twice the
     * vertical spacing on top; all cells get the same bottom, left and right values.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int left;
        int right;
        int top;
        int bottom;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            int spanIndex = manager.getSpanSizeLookup().getSpanIndex(pos, manager.getSpanCount());
            int spacing = verticalSpacing;
            bottom = spacing * 2;
            // With 5dp spacing, top and bottom are 10dp each, and the 3dp sides put 6dp between
            // neighbouring columns.
            top = spanIndex == 0 ? 0 : spacing * 2;

            left = horizontalSpacing;
            right = horizontalSpacing;
            outRect.top = top;
            outRect.left = left;
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }
}
