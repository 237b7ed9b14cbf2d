/*
 * Adds spacing around items of a RecyclerView laid out by a GridLayoutManager, using a gap of 8 dp
 * converted to pixels once when the decoration is built.
 */
package com.talvalio.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;

public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels, fixed at construction and reused for every item's left, right and top
     * offsets.
     */
    private int spacing;

    public GridSpaceDecoration(Context context) {
        spacing = DensityUtil.dpToPx(context, 8.0F);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any other layout manager leaves the offsets as set by the super call, which are all
        // zero.
        if(layoutManager instanceof  GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int bottom = 0, top = 0, right = 0, left = 0;

            // The span count passed here is the constant 5, not the manager's own count. With the
            // default lookup, position 7 gives index 2, so top is the spacing, while positions 0,
            // 5 and 10 give index 0 and get no top gap.
            int spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, 5);
            top = spanIndex == 0 ? 0 : spacing;
            left = spacing;
            right = spacing;
            outRect.bottom = bottom;
            outRect.top = top;
            outRect.left = left;
            outRect.right = right;
        }
    }
}
