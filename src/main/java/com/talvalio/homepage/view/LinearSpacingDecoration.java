/*
 * Spaces the items of a linear list horizontally by filling in only their left and right offsets,
 * so top and bottom stay zero. The 5dp spacing is converted to pixels once in the constructor. The
 * item's adapter position and the manager's item count decide which edges are doubled.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;

/**
 * 线性布局，设置item的左右间距，首尾item外侧间距加倍
 */
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public LinearSpacingDecoration(Context context) {
        this.spacing = DensityUtil.dp2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        int left;
        int right;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so grids also pass this check
        // and get these offsets.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int itemCount = manager.getItemCount();
            // With 5dp spacing, the first item gets 10dp left and 5dp right, middle items get 5dp
            // each side, and the last item gets 5dp left and 10dp right. Neighbours therefore sit
            // 10dp apart, which matches the outer edges; a lone item gets 10dp on both sides.
            if (itemCount > 1) {
                if (pos == 0) {
                    right = spacing;
                    left = right * 2;
                } else if (pos == itemCount - 1) {
                    left = spacing;
                    right = left * 2;
                } else {
                    left = spacing;
                    right = left;
                }
            } else {
                left = spacing * 2;
                right = left;
            }
            outRect.left = left;
            outRect.right = right;
        }
    }
}
