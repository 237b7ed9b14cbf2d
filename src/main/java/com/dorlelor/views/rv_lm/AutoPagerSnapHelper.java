/*
 * Handles flings for a RecyclerView driven by ViewPagerLayoutManager by smooth-scrolling back onto
 * the page at the current offset, whatever the fling speed. It uses the recyclerView and scroller
 * fields it inherits from BaseSnapHelper.
 */
package com.dorlelor.views.rv_lm;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class AutoPagerSnapHelper extends BaseSnapHelper {
    AutoPagerSnapHelper(int first, int second) {
        super(first, second);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        // Without looping, a fling that starts exactly at the first or last offset returns false
        // and is left unhandled here.
        if (!layoutManager.isLoopEnabled()) {
            if (layoutManager.offset == layoutManager.getMaxOffset() || layoutManager.offset == layoutManager.getMinOffset()) {
                return false;
            }

        }
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        //惯性滑动的起始点与结束点
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // With page fixed at 0, the target is always the current position, so a fling only settles
        // onto the current page. In a reversed layout the position is negated before it becomes a
        // scroll target.
        if ((layoutManager.orientation == RecyclerView.VERTICAL)
                && (Math.abs(velocityY) > minFlingVelocity)) {
            //当前位置
            int currentPosition = layoutManager.getCurrentPositionOffset();
            //页码
            int page = 0;
            ScrollHelper.smoothScrollByOffset(recyclerView, layoutManager, !layoutManager.getReverseLayout() ? currentPosition + page : -currentPosition - page);
            return true;
        } else if ((layoutManager.orientation == RecyclerView.HORIZONTAL)
                && (Math.abs(velocityX) > minFlingVelocity)) {
            //当前位置
            int currentPosition = layoutManager.getCurrentPositionOffset();
            //页码
            int page = 0;
            // The scroller's projected final X is used only in this log line.
            Log.d("autoRv", "itemCount:" + layoutManager.getItemCount() + "  currentPosition:" + currentPosition + "  finalX:" + scroller.getFinalX());
            ScrollHelper.smoothScrollByOffset(recyclerView, layoutManager, !layoutManager.getReverseLayout() ? currentPosition + page : -currentPosition - page);
        }
        // Flings below the minimum velocity also return true, so they are consumed without any
        // scroll.
        return true;
    }
}
