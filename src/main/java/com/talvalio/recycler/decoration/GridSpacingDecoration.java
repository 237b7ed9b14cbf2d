/*
 * Adds horizontal gaps to items in a two-column grid layout. The first column gets twice the
 * spacing on the left and one spacing on the right; the other column gets the mirror image. That
 * puts a 2×5 dp gap at both outer edges and between the columns. Top and bottom are left to the
 * superclass, and layout managers that are not GridLayoutManager get only the superclass offsets.
 */
package com.talvalio.recycler.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;

/**
 * Grid模式下item之间的均分间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacingDecoration(Context context) {
        spacing = DensityUtil.dp2px(context, 5);//item间距
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int position = parent.getChildAdapterPosition(view);
            // The span index is computed for a span count of 2, whatever the layout manager is set
            // to.
            int spanIndex = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanIndex(position, 2);
            if (spanIndex == 0) {
                //第一列
                outRect.left = spacing * 2;
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
                // Neighbouring items meet with spacing + spacing, so the middle gap equals each
                // outer gap.
                outRect.right = (spacing) * 2;//注意这里乘2，平分了3份；
            }
        }
    }
}
