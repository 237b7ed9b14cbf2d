/*
 * Turns flings and finished scrolls of a RecyclerView driven by ViewPagerLayoutManager into
 * whole-page moves. attachToRecyclerView registers this object as the fling listener and adds a
 * scroll listener, creates the Scroller, and snaps once to the centred page. onFling projects the
 * fling distance with the Scroller and converts it into a page count. The scroll listener waits
 * for the idle state after real movement, centres the nearest page, and reports it to the layout
 * manager's OnPageChangeListener. The snapping flag is shared by the scroll listener and
 * snapToTarget, so the idle state that a snap's own scroll produces does not start another snap.
 */
package com.dorlelor.views.rv_lm;

import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

//继承RecyclerView.OnFlingListener提供惯性滑动的接口回调
public class ViewPagerSnapHelper extends RecyclerView.OnFlingListener {

    /**
     * Created in attachToRecyclerView. It only computes where a fling starting from 0 would stop
     * and never drives the scroll itself.
     */
    Scroller scroller;
    //标志是否正在对齐
    private boolean snapping = false;
    //RecyclerView
    RecyclerView recyclerView;

    /**
     * Returning false lets RecyclerView run its default fling, while returning true marks the
     * fling as handled by this listener.
     */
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
        // Without looping, a fling that starts exactly at the minimum or maximum offset is left to
        // RecyclerView.
        if (!layoutManager.isLoopEnabled()) {
            if (layoutManager.offset == layoutManager.getMaxOffset() || layoutManager.offset == layoutManager.getMinOffset()) {
                return false;
            }

        }
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        //惯性滑动的起始点与结束点
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // The page count is the projected distance divided by moveSpeed and then by the distance
        // ratio, truncated toward zero. For example, finalY 1250 with moveSpeed 1 and ratio 500
        // gives 2 pages; a negative velocity gives a negative count.
        if ((layoutManager.orientation == RecyclerView.VERTICAL)
                && (Math.abs(velocityY) > minFlingVelocity)) {
            //当前位置
            int currentPosition = layoutManager.getCurrentPositionOffset();
            //页码
            int page = (int) (scroller.getFinalY() / layoutManager.moveSpeed / layoutManager.getDistanceRatio());
            // In a reversed layout the sum is negated before it is passed as the target.
            ScrollHelper.smoothScrollByOffset(recyclerView, layoutManager, !layoutManager.getReverseLayout() ? currentPosition + page : -currentPosition - page);
            return true;
        } else if ((layoutManager.orientation == RecyclerView.HORIZONTAL)
                && (Math.abs(velocityX) > minFlingVelocity)) {
            //当前位置
            int currentPosition = layoutManager.getCurrentPositionOffset();
            //页码
            int page = (int) (scroller.getFinalX() / layoutManager.moveSpeed / layoutManager.getDistanceRatio());
            ScrollHelper.smoothScrollByOffset(recyclerView, layoutManager, !layoutManager.getReverseLayout() ? currentPosition + page : -currentPosition - page);
        }
        // Flings below the minimum velocity still return true and scroll nothing here. After a
        // drag, the idle snap in the scroll listener aligns the page instead.
        return true;
    }


    /**
     * Attaching the same view again does nothing; otherwise the previous view's listeners are
     * removed first. If the new view's layout manager is not a ViewPagerLayoutManager, the view is
     * still stored but no listeners or scroller are set up. The layout manager therefore has to be
     * set before this call.
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            // Must run before the field is replaced, because destroyCallbacks works on the stored
            // view.
            destroyCallbacks();
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            //必须是ViewPagerLayoutManager
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (!(layoutManager instanceof ViewPagerLayoutManager)) {
                return;
            }
            // Throws before the scroller is created if the view already has another fling
            // listener.
            setupCallbacks();
            //实例化计算器
            scroller = new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
            //初始化自定义LayoutManager
            ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) layoutManager;
            // Aligns the starting offset and reports the selected page once at attach time.
            snapToTarget(viewPagerLayoutManager, viewPagerLayoutManager.onPageChangeListener);
        }

    }

    void destroyCallbacks() {
        recyclerView.removeOnScrollListener(scrollListener);
        // Clears whatever fling listener is set, not only this one.
        recyclerView.setOnFlingListener(null);
    }

    void setupCallbacks() throws IllegalStateException {
        if (recyclerView.getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        //添加滑动监听
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(this);
    }


    /**
     * Snaps once per stop. onScrolled marks real movement, and the next idle state either starts a
     * snap or ends the one already running. For example, after a drag and release, idle arrives
     * with scrolled true and snapping false, so a smooth scroll starts and snapping becomes true.
     * That scroll's own idle then finds snapping true and only clears it.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        boolean scrolled = false;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The cast assumes the layout manager is still a ViewPagerLayoutManager. Every state
            // change is passed to its page listener before any snap logic runs.
            ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
            ViewPagerLayoutManager.OnPageChangeListener onViewPagerListener = viewPagerLayoutManager.onPageChangeListener;
            if (onViewPagerListener != null) {
                onViewPagerListener.onPageScrollStateChanged(newState);
            }
            // A drag interrupts any running snap, so the next idle state must snap again.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                snapping = false;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                if (!snapping) {
                    snapping = true;
                    snapToTarget(viewPagerLayoutManager, onViewPagerListener);
                } else {
                    snapping = false;
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };

    //设置滑动目标
    void snapToTarget(ViewPagerLayoutManager viewPagerLayoutManager, ViewPagerLayoutManager.OnPageChangeListener onViewPagerListener) {
        // getOffsetToCenter gives the distance left to the centred page. Zero means no scroll will
        // start and so no idle state will follow, which is why snapping is cleared here.
        // onPageSelected fires in both cases, even when the page did not change.
        int result = viewPagerLayoutManager.getOffsetToCenter();
        if (result != 0) {
            if (viewPagerLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
                recyclerView.smoothScrollBy(0, result);
            } else {
                recyclerView.smoothScrollBy(result, 0);
            }
        } else {
            snapping = false;
        }
        if (onViewPagerListener != null) {
            onViewPagerListener.onPageSelected(viewPagerLayoutManager.getCurrentPosition());
        }
    }
}
