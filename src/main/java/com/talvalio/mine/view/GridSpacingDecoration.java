/*
 * Adds dp-based gaps around the items of a two-column grid: the first row gets a top gap, every
 * item gets a bottom gap, and the outer edges get twice the gap used at each side of the middle,
 * so all horizontal gaps come out equal.
 */
package com.talvalio.mine.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int topSpacing;

    public GridSpacingDecoration(Context context) {
        // With spacing at 5dp, the outer edges get 10dp and the two inner sides add up to 5dp +
        // 5dp = 10dp between the columns.
        spacing = DensityUtil.dp2px(context, 5f);
        topSpacing = DensityUtil.dp2px(context, 7f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Other layout managers get no offsets at all, because the rest of this method depends on
        // span positions.
        if (manager instanceof GridLayoutManager) {
            //每行列数
            int spanCount = 2;
            // The span count is fixed at 2 here rather than read from the layout manager, so the
            // span index and row are always worked out as if there were two columns.
            GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) manager).getSpanSizeLookup();
            // GridLayoutManager.SpanSizeLookup是用于获取position在网格中的跨度以及位置
            int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
            int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount);
            // Span group 0 is the first row. Only that row gets the extra top gap, because every
            // later row already sits below the previous row's bottom gap.
            if (spanGroupIndex == 0) {
                outRect.top = topSpacing;
            }

            //spanIndex=0第一列；spanIndex=1第二列
            outRect.bottom = spacing * 4;

            // Example: the left column gets 10dp on the left and 5dp on the right, and the right
            // column mirrors this. Any span index other than 0 or 1 keeps zero side offsets.
            if (spanIndex == 0) {
                outRect.left = spacing * 2;
                outRect.right = spacing;

            } else if (spanIndex == 1) {
                outRect.left = spacing;
                outRect.right = spacing * 2;
            }

        }
    }
}
