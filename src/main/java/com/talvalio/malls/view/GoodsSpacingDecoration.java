/*
 * Adds vertical gaps between rows of a RecyclerView, but only when it is laid out by a
 * LinearLayoutManager. Each item gets a top gap, and the last item also gets a bottom gap.
 */
package com.talvalio.malls.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;

public class GoodsSpacingDecoration extends RecyclerView.ItemDecoration {

    private int edgeSpacing;
    private int itemSpacing;

    public GoodsSpacingDecoration(Context context) {
        edgeSpacing = DensityUtil.dp2px(context, 5);
        itemSpacing = DensityUtil.dp2px(context, 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int count = layoutManager.getItemCount();

            int left = 0, right = 0;
            // The constructor converts 5 dp and 4 dp separately to pixels, so this is 2 × px(5) +
            // px(4), which is roughly 14 dp for every row.
            int top  = edgeSpacing * 2 + itemSpacing;
            int bottom = 0;
            // Only the last adapter position gets bottom space, which is 3 × px(5), about 15 dp. A
            // view whose adapter position is NO_POSITION (-1) matches only when the item count is
            // 0.
            if (position == count - 1)
                bottom = edgeSpacing * 3;
            outRect.set(left, top, right, bottom);
        }
    }
}
