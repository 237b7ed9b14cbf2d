/*
 * Gives every list item a 10dp gap on its left, right and bottom, leaving the top as the base
 * decoration sets it, so consecutive items are 10dp apart.
 */
package com.talvalio.mine.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;

public class UniformSpaceDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    public UniformSpaceDecoration(Context context) {
        padding = DensityUtil.dp2px(context, 10f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The bottom gap alone separates rows, so there is no gap above the first item.
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }
}
