/*
 * Turns a target position into a pixel distance through getOffsetToPosition, then smooth-scrolls
 * the RecyclerView by that distance along the layout manager's orientation.
 */
package com.dorlelor.views.rv_lm;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollHelper {
    static void smoothScrollByOffset(RecyclerView recyclerView, ViewPagerLayoutManager layoutManager, int position) {
        int result = layoutManager.getOffsetToPosition(position);
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, result);
        } else {
            recyclerView.smoothScrollBy(result, 0);
        }
    }
}
