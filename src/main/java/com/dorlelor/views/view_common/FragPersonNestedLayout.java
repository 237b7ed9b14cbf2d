/*
 * A vertical container whose header scrolls away before its content: raising scrollY hides the
 * header up to maxScrollY, which is the header height minus an optional title height. As a
 * NestedScrollingParent it takes pre-scroll and pre-fling deltas from a scrolling child until the
 * header is hidden, or, going down, until the child is back at its top. Its own touch handling
 * drags and flings the layout directly. OverScroller drives flings through computeScroll, and
 * scrollTo keeps every movement within 0..maxScrollY.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

import com.dorlelor.R;
import com.dorlelor.util2.Logger;

public class FragPersonNestedLayout extends LinearLayout implements NestedScrollingParent {

    private RelativeLayout contentView;
    private OverScroller scroller;//负责帮助View完成滚动的类，在滚动过程中实时计算View的位置
    private View headView;
    private View tabView;
    private int touchSlop;//一个距离常量，代表触发滚动的最小距离
    private float lastTouchY;//记录手指在y轴上最后滑动的位置
    /**
     * Computed in onSizeChanged as the header's measured height minus titleHeight when that is
     * positive. Example: a 600 px header and a 150 px title give 450.
     */
    private int maxScrollY;//头部布局的最大滚动距离
    private boolean dragging;//标识当前是否正在拖拽
    private OnViewScrollListener scrollListener;//滚动监听器
    private VelocityTracker velocityTracker;//负责计算滑动速度的类
    private int maxFlingVelocity, minFlingVelocity;
    private int lastHeight;
    /**
     * Height of a title bar kept visible over the header; set it through setTitleH before layout
     * so that onMeasure and onSizeChanged use it.
     */
    private int titleHeight;

    public FragPersonNestedLayout(Context context) {
        this(context, null);
    }

    public FragPersonNestedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragPersonNestedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);//利用上下文对scroller进行初始化
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void fling(int velocityY) {
        // Flings with Y bounded to 0..maxScrollY; invalidate leads to computeScroll, which
        // advances the fling.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxScrollY);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // On each frame, moves to the scroller's current position and invalidates again until the
        // fling finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
        // The listener is called on every computeScroll, not only during a fling, with the clamped
        // scrollY.
        if (scrollListener != null) {
            scrollListener.onScrolled(getScrollY());
        }
    }


    public int getTopHeight() {
        return maxScrollY;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headView = findViewById(R.id.rl_head_content);
        tabView = findViewById(R.id.ll_twotab_root);
        contentView = findViewById(R.id.rl_content);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first child is measured again with unlimited height so it reports its full natural
        // height.
        getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Content gets the parent height minus the tab and title, so at scrollY maxScrollY its
        // bottom meets this view's bottom. Example: view 1000, tab 100, title 150, header 600
        // gives content 750, a total of 1450, and maxScrollY 450 (450 + 1000 = 1450). The value is
        // written to the params after super.onMeasure, so it applies from the next measure pass.
        contentView.getLayoutParams().height = getMeasuredHeight() - tabView.getMeasuredHeight()
                - titleHeight;
        // The total of header, tab and content is taller than the view, which is what gives this
        // layout room to scroll.
        setMeasuredDimension(getMeasuredWidth(), headView.getMeasuredHeight()
                + tabView.getMeasuredHeight() + contentView.getMeasuredHeight());
        if (headView != null && tabView != null && contentView != null) {
            Logger.info("nnl", "width:" + getMeasuredWidth() + "  height:" + getMeasuredHeight()
                    + " " + headView.getMeasuredHeight() + " "
                    + tabView.getMeasuredHeight() + " " + contentView.getMeasuredHeight());
        }
    }


    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Once the header is fully hidden the fling is left to the child; otherwise this layout
        // flings and consumes it.
        if (getScrollY() >= maxScrollY) return false;
        fling((int) velocityY);
        return true;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // An upward drag (dy > 0) is taken while the header is still partly shown; a downward drag
        // is taken only when the child cannot scroll further up.
        boolean hiddenTop = dy > 0 && getScrollY() < maxScrollY;
        boolean showTop = dy < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(target,
                -1);
        //这两个状态才需要处理
        if (hiddenTop || showTop) {
            scrollBy(0, dy);
            // All of dy is reported as consumed even when scrollTo clamps the move, so the child
            // gets none of that delta.
            consumed[1] = dy;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (lastHeight != h) {
            lastHeight = h;
        }
        if (titleHeight > 0) {
            maxScrollY = headView.getMeasuredHeight()- titleHeight;
        } else {
            maxScrollY = headView.getMeasuredHeight();
        }

    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts every nested scroll, whatever the axis.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    @Override
    public void onStopNestedScroll(View target) {

    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }


    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        initVelocityTracker();//初始化VelocityTracker类
        velocityTracker.addMovement(event);//将event添加到VelocityTracker类中
        final int action = event.getAction();
        final float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A touch-down stops a running fling; returning true keeps the following events
                // coming to this view.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = y;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = y - lastTouchY;//本次移动的距离
                // The slop is compared with the delta since the previous event, not with the
                // distance from the touch-down.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Content follows the finger: moving up gives a negative dy and so a positive
                    // scroll.
                    scrollBy(0, (int) -dy);
                }
                lastTouchY = y;//再赋值给lastTouchY,为下一次move事件作准备
                break;
            }
            case MotionEvent.ACTION_UP: {
                dragging = false;
                // Velocity is in pixels per second, capped at the system maximum. It is negated
                // for the fling because an upward swipe has a negative Y velocity but must raise
                // scrollY.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int yVelocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(yVelocity) > minFlingVelocity) {
                    fling(-yVelocity);
                }
                recycleVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }



    @Override
    public void scrollTo(int x, int y) {

        // Every scroll path ends here, so scrollY stays within 0..maxScrollY; the super call is
        // skipped when nothing changes.
        if (y < 0) {
            y = 0;
        }
        if (y > maxScrollY) {
            y = maxScrollY;
        }

        if (y != getScrollY()) {
            super.scrollTo(x, y);

        }
    }

    public void setScroll() {
        // Scrolls by the whole range, which the clamp in scrollTo turns into hiding the header
        // completely.
        scrollBy(0, maxScrollY);

    }

    /**
     * 设置View的滚动监听接口
     *
     * @param listener
     */
    public void setOnViewScrollListener(OnViewScrollListener listener) {
        this.scrollListener = listener;
    }


    public void setTitleH(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    //===============================回调接口==========================================
    public interface OnViewScrollListener {
        /**
         * Receives the current scrollY, between 0 and maxScrollY.
         */
        void onScrolled(int y);

    }


}
