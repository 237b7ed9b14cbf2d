/*
 * A vertical layout that scrolls itself between 0 and topHeight so a header can slide out of view,
 * leaving only titleHeight of it visible. Movement comes from its own touch drags and from nested
 * pre-scroll events sent by a scrolling child, which it takes while the header is partly visible
 * or while the child is at its top. Flings run on an OverScroller advanced in computeScroll, and
 * every computeScroll reports the scroll position to the listener. Measurement makes the layout
 * taller than its parent so the extra height can scroll.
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

import com.dorlelor.R;
import com.dorlelor.util2.Logger;

/**
 * 负责内部嵌套的滚动逻辑
 */
public class CourseNestedLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Header, tab and content are found by id after inflation; onMeasure and onSizeChanged use
     * them without null checks.
     */
    private View headView;

    private int touchSlop;
    /**
     * VelocityTracker类用来跟踪触摸事件速度，包括水平和垂直速度。
     */
    private VelocityTracker velocityTracker;
    /**
     * 计算滚动
     */
    private OverScroller scroller;
    private float lastY;
    private float lastX;

    /**
     * 最大滚动距离
     */
    private int topHeight;
    /**
     * 最大允许惯性滚动速度
     */
    private int maxFlingVelocity;
    /**
     * 最小允许惯性滚动速度
     */
    private int minFlingVelocity;
    /**
     * Part of the header that stays visible once fully scrolled; set through setTitleH before the
     * size is computed.
     */
    private int titleHeight;

    /**
     * Becomes true once a move passes the touch slop, and is cleared on up or cancel.
     */
    private boolean isDragging;
    private OnViewScrollListener scrollListener;
    private View tabView;
    private RelativeLayout contentView;

    public CourseNestedLayout(Context context){
        this(context, null);
    }

    public CourseNestedLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CourseNestedLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes){
        // Accepts every nested scroll on any axis.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes){

    }

    @Override
    public void onStopNestedScroll(View target){

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed){

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed){
        // E.g. topHeight 300, scrollY 100 and dy 20 make hiddenTop true, so the layout scrolls to
        // 120 before the child moves; a downward dy is taken only once the child cannot scroll
        // further up.
        boolean hiddenTop = dy > 0 && getScrollY() < topHeight;
        boolean showTop = dy < 0 && getScrollY() >= 0 && !target.canScrollVertically(-1);

        if (hiddenTop || showTop){
            scrollBy(0, dy);
            // The whole dy is reported as used even when scrollTo clamps, so the child does not
            // move for this event.
            consumed[1] = dy;
        }

    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed){
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY){
        // With the header fully hidden, the fling goes to the child; otherwise the layout flings
        // itself and takes the whole fling.
        if (getScrollY() >= topHeight){
            return false;
        }
        fling((int) velocityY);
        return true;
    }

    @Override
    public int getNestedScrollAxes(){
        // Returns 0 whatever axes were accepted in onStartNestedScroll.
        return 0;
    }

    //初始化速度监听器
    private void initVelocityTracker(){
        if (velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
    }

    //回收速度监听器
    private void recycleVelocityTracker(){
        if (velocityTracker != null){
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void fling(int velocityY){
        // Bounds the fling to 0..topHeight on y; invalidate triggers computeScroll to step it.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topHeight);
        invalidate();
    }

    @Override
    public void computeScroll(){
        // Each frame moves to the scroller's current y and redraws until the animation ends.
        if (scroller.computeScrollOffset()){
            //scroller.getCurrY()是在滑动中当前位置的Y坐标。
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
        // Runs on every computeScroll, including frames with no fling in progress.
        if (scrollListener != null){
            scrollListener.onScrolled(getScrollY());
        }
    }

    public int getTopHeight(){
        return topHeight;
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        headView = findViewById(R.id.rl_head_content);
        tabView = findViewById(R.id.ll_tab);
        contentView = (RelativeLayout) findViewById(R.id.rl_content);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Only logs sizes; the children are measured below.
        if (headView != null && tabView != null && contentView != null){
            Logger.info("nnl", "width:" + this.getMeasuredWidth() + "  height:" + headView.getMeasuredHeight() + tabView.getMeasuredHeight() + contentView.getMeasuredHeight());
        }


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first child is measured with UNSPECIFIED height so it takes its full natural height.
        getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // 内容区高度 = 自身高度 - tab高度 - 标题高度
        contentView.getLayoutParams().height = getMeasuredHeight() - tabView.getMeasuredHeight() - titleHeight;
        // The content height set just above is used from the next measure pass; the total of
        // header, tab and content exceeds the visible height by roughly the scrollable range.
        setMeasuredDimension(getMeasuredWidth(), headView.getMeasuredHeight() + tabView.getMeasuredHeight() + contentView.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        // E.g. a 400 px header with titleHeight 100 lets the layout scroll 300 px, keeping 100 px
        // on screen.
        if (titleHeight > 0){
            topHeight = headView.getMeasuredHeight() - titleHeight;
        }else{
            topHeight = headView.getMeasuredHeight();

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // The tracker is created on the first event and freed on up or cancel.
        initVelocityTracker();
        //添加跟踪触摸事件
        velocityTracker.addMovement(event);

        int action = event.getAction();
        float y = event.getY();
        float x = event.getX();

        switch (action){
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()){
                    scroller.abortAnimation();
                }
                // Touching down stops any running fling and resets the reference point; returning
                // true keeps the rest of the gesture coming here.
                lastY = y;
                lastX = x;
                //因为后面可能出现滑动，所以这里要return true将其拦截
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                // Dragging starts only after vertical movement exceeds the system touch slop.
                if (!isDragging && Math.abs(dy) > touchSlop){
                    isDragging = true;
                }
                float dx = x - lastX;
                float asDx = Math.abs(dy) - Math.abs(dx);
                // Scrolls only when vertical movement is at least as large as horizontal.
                if (isDragging && (asDx >= 0)){
                    // Negated: a finger moving down (dy > 0) lowers scrollY and brings the header
                    // back.
                    scrollBy(0, (int) -dy);
                }
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                //要把dragging设为false
                isDragging = false;
                // Velocity in pixels per second, limited to the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);//初始化速度
                int velocityY = (int) velocityTracker.getYVelocity();//滑动速度
                //Math.abs() 绝对值
                if (Math.abs(velocityY) > minFlingVelocity){
                    // Negated for the same reason as the drag: an upward swipe has negative
                    // velocity and must raise scrollY.
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                //要把dragging设为false
                isDragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()){
                    scroller.abortAnimation();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y){
        // Clamps every scroll, including scrollBy and flings, to 0..topHeight; super is skipped
        // when the value is unchanged.
        if (y < 0){
            y = 0;
        }
        if (y > topHeight){
            y = topHeight;
        }
        if (y != getScrollY()){
            super.scrollTo(x, y);
        }
    }

    public interface OnViewScrollListener
    {
        /**
         * Receives the current scrollY.
         */
        void onScrolled(int oldY);
    }

    public void setOnViewScrollListener(OnViewScrollListener up){
        scrollListener = up;
    }

    public void setScroll(){
        // The scrollTo clamp stops this at topHeight, hiding the header as far as it goes.
        scrollBy(0, topHeight);
    }

    public void setTitleH(int i){
        this.titleHeight = i;
    }
}
