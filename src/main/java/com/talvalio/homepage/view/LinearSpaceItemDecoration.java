/*
 * Sets left and right offsets for items under a LinearLayoutManager, a check that also matches
 * GridLayoutManager. The first item gets a 10dp leading edge and the last item gets a 10dp
 * trailing edge. Each gap between two items gets 7dp, split in half on either side. Top and bottom
 * keep the values set by super.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;

/**
 * 描述：线性布局间隔
 */
public class LinearSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int edgeSpacing;//边缘
    private int itemSpacing;

    public LinearSpaceItemDecoration(Context context) {
        edgeSpacing = DensityUtil.dpToPx(context, 5);
        // The two dp values are converted to pixels once here and reused for every item.
        itemSpacing = DensityUtil.dpToPx(context, 7);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //获取位置
        int position = parent.getChildAdapterPosition(view);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        //判断是否线性布局
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            int left;
            int right;
            // A list with a single item only ever takes this branch, so its right offset is
            // itemSpacing/2 rather than the edge spacing.
            if (position == 0) {//第一条目
                left = 2 * edgeSpacing;
                // Integer division. At 3x density, 7dp = 21px, so each side gets 10px and the gap
                // between items becomes 20px.
                right = itemSpacing / 2;
            } else if (position == linearLayoutManager.getItemCount() - 1) {//最后一条目
                left = itemSpacing / 2;
                right = 2 * edgeSpacing;
            } else {//中间（普通处理）
                left = itemSpacing / 2;
                right = itemSpacing / 2;
            }

            outRect.left = left;
            outRect.right = right;
        }
    }
}
