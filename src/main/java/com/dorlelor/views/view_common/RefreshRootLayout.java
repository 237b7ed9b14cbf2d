/*
 * Hosts one content view with a header laid out above it and a footer below it, and reveals them
 * by scrolling this layout itself: negative scrollY exposes the header for pull-to-refresh,
 * positive scrollY exposes the footer for pull-to-load-more. Raw touches go through
 * onInterceptTouchEvent and onTouchEvent into handleDrag, while a nested scrolling child feeds
 * onNestedPreScroll and onNestedScroll; both paths move with scrollContentBy and track the pull in
 * offsetY. On release, onTouchRelease compares getScrollY with the header and footer heights to
 * start a refresh, start a load, or snap back, animated by an OverScroller through computeScroll.
 * The owner reports completion with finishRefresh, finishLoadMore or finishLoadNoMore, which clear
 * the trigger flags and scroll back to 0.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.dorlelor.R;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;

/**
 * 支持下拉刷新和上拉加载更多
 */
public class RefreshRootLayout extends ViewGroup implements NestedScrollingChild, NestedScrollingParent {
    /**
     * Passed to dispatchNestedScroll as the offsetInWindow array in onNestedScroll; its y entry is
     * then added to the unconsumed distance this layout pulls by.
     */
    private final int[] parentConsumed = new int[2];
    /**
     * Passed to dispatchNestedPreScroll in onNestedPreScroll; whatever the helper writes into it
     * is added to the consumed array handed back to the child.
     */
    private final int[] parentOffsetInWindow = new int[2];
    /**
     * Header icon shown once the pull reaches the header height; its drag flag is set on touch
     * down, up and release, and cleared just before notifyRefresh runs.
     */
    private GifView gifView;
    /**
     * Header indicator shown while the pull is shorter than the header; setHeadViewStatus feeds it
     * the pulled distance and the ratio to the header height.
     */
    private LoadingPoint loadingPoint;
    /**
     * The content: the first added child that is neither header nor footer, or the view given to
     * setContentView. Its own scroll ability decides whether a drag belongs to it or to this
     * layout.
     */
    protected View targetView;
    /**
     * children position
     */
    private int offsetY;
    /**
     * Copy of the latest ACTION_MOVE seen by onTouchEvent, recycled before each replacement;
     * dispatchDown and dispatchUp rebuild events from its times and coordinates.
     */
    private MotionEvent lastEvent;
    /**
     * Y of the active pointer at ACTION_DOWN, used to measure total travel against touch slop; -1
     * means unset and is replaced by the next move's y.
     */
    protected float initialTouchY;
    /**
     * Y at the previous drag step; handleDrag moves by half the change since this value, then
     * stores the new y. -1 means unset.
     */
    private int lastTouchY;
    private TextView footerText;
    /**
     * the view is refreshing now
     */
    private boolean refreshing;
    /**
     * the view is loading more now
     */
    private boolean loading;
    /**
     * 首次回调刷新后，将其置为true 表示是刷新中。 在手指离开屏幕后，依然显示刷新中，直到刷新完成后，调用finishRefresh置为false
     */
    private boolean refreshTriggered = false;
    /**
     * Direction switches read by canMoveBy, handleDrag and the nested scroll callbacks; with both
     * off, onInterceptTouchEvent never intercepts.
     */
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    /**
     * While true, onTouchRelease never starts a load and onScrollChanged stops updating the footer
     * prompt; finishLoadNoMore sets it and finishLoadMore clears it.
     */
    private boolean loadAll = false;
    /**
     * 首次回调上拉事件后，将其置为true 表示是加载中。 在手指离开屏幕后，依然显示加载中，直到加载完成后，调用finishLoadMore置为false
     */
    private boolean loadTriggered = false;
    /**
     * Re-entry guard: a requestLayout call made while super.requestLayout is running is dropped.
     */
    private boolean inRequestLayout;
    /**
     * Selects the header indicator in updateHeadIcon: true shows loadingPoint and pauses the gif,
     * false shows the gif and resumes it.
     */
    private boolean headShowsPoint = true;// 头部显示加载点
    /**
     * Drives the animated scrolls started by smoothScrollTo; computeScroll advances it frame by
     * frame.
     */
    private OverScroller scroller;
    protected View headerView;
    protected View footerView;
    /**
     * default empty view
     */
    protected View emptyView;
    private ImageView headIcon;
    private View headView;
    private View footView;
    /**
     * this helps to dispatch nested events
     */
    private NestedScrollingParentHelper parentHelper;
    private NestedScrollingChildHelper childHelper;
    /**
     * are we being parent of a nested scrolling child?
     */
    private boolean nestedScrolling;

    /**
     * Pointer tracked since ACTION_DOWN; set to -1 on up or cancel, after which moves and releases
     * are ignored until the next down.
     */
    private int activePointerId;
    private LayoutInflater inflater;
    private LoadingListener loadingListener;

    public RefreshRootLayout(Context context) {
        this(context, null);
    }

    public RefreshRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    // --------------行为相关--------------//
    /**
     * Moves the content by half of the finger movement
     *
     * @param ev          the source event
     * @param pointerIndex index of the pointer
     * @return true success
     */
    private boolean handleDrag(MotionEvent ev, int pointerIndex) {
        if (isIgnoringTouch()) {
            return false;
        }

        float y = MotionEventCompat.getY(ev, pointerIndex);
        // Halving makes the content trail the finger: a 40px finger move shifts the layout by
        // 20px.
        float dy = (y - lastTouchY) / 2;

        // Positive dy is a pull down toward the header, negative a pull up toward the footer.
        // Returning before lastTouchY is updated keeps the next step measured from the old
        // position.
        if (dy >= 0 && !isPullRefreshEnabled()
                || dy < 0 && !isPullLoadEnabled()) {
            return false;
        }

        lastTouchY = (int) y;

        // tmp is the total pull after this step; canMoveBy checks it against the content's own
        // ability to scroll the other way.
        int tmp = (int) (offsetY + dy);

        if (canMoveBy(tmp)) {
            if (scrollContentBy(dy)) {
                offsetY = (int) (dy + offsetY);
                return true;
            }
            return false;
        } else {
            // When the layout may no longer take the pull, a synthetic up followed by a down is
            // sent through this layout's dispatchTouchEvent, so the gesture starts over from the
            // current point and interception is decided afresh.
            dispatchUp();
            dispatchDown();
            return false;
        }

    }


    /**
     * Hook for subclasses: returning true makes handleDrag refuse every move. The base class never
     * ignores touches.
     */
    protected boolean isIgnoringTouch() {
        return false;
    }

    private void recycleLastEvent() {
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
    }

    /**
     * Dispatch ACTION_DOWN carefully
     */
    private void dispatchDown() {
        // Requires lastEvent to be set; onTouchEvent stores it on each ACTION_MOVE before
        // handleDrag can reach this call.
        final MotionEvent e = lastEvent;
        MotionEvent evt = MotionEvent.obtain(e.getDownTime(), e.getEventTime(), MotionEvent.ACTION_DOWN, e.getX(), e.getY(),
                e.getMetaState());
        dispatchTouchEvent(evt);
    }

    /**
     * Dispatch ACTION_UP carefully
     */
    private void dispatchUp() {
        final MotionEvent e = lastEvent;
        MotionEvent evt = MotionEvent.obtain(e.getDownTime(), e.getEventTime(), MotionEvent.ACTION_UP, e.getX(), e.getY(),
                e.getMetaState());
        dispatchTouchEvent(evt);
    }

    /**
     * Decides whether this layout, rather than the content, takes a pull of desiredDy pixels
     * (positive means down). The content is asked whether it can scroll in the opposite sign; if
     * it can, it keeps the gesture. Example: desiredDy 30, refresh enabled,
     * canScrollVertically(-30) false gives true.
     */
    private boolean canMoveBy(int desiredDy) {
        if (desiredDy == 0) {
            return false;
        }

        // If both moves are disabled, we won't intercept motion events
        if (!pullRefreshEnabled && !pullLoadEnabled) {
            return false;
        }

        if (canScrollVertically(-desiredDy)) {
            // The content can still scroll by itself, so leave the move to it
            return false;
        } else if (desiredDy > 0 && pullRefreshEnabled// 下拉
                || desiredDy < 0 && pullLoadEnabled// 上拉
                ) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 自动刷新
     * <p/>
     */
    private void autoRefresh() {
        setRefreshing(true);
        // smoothScrollTo returns the animation length, so the listener is notified only after the
        // header has scrolled fully into view; from scrollY 0 with a 150px header the delay is
        // max(300, 150) = 300 ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                gifView.setDrag(false);
                notifyRefresh();
            }
        }, smoothScrollTo(-headerView.getMeasuredHeight()));//到这个位置

    }

    /**
     * Scroll check for adapter views on old platform versions
     */
    private boolean canScrollListView(int i) {
        // Sign follows View.canScrollVertically: positive asks about scrolling toward later items,
        // negative toward earlier ones. An empty adapter never scrolls, and a zero direction falls
        // through to true.
        AdapterView adapterView = (AdapterView) targetView;
        int count = adapterView.getCount();
        int childCount = adapterView.getChildCount();
        int firstVisiblePosition = adapterView.getFirstVisiblePosition();
        // One past the last visible item, so reaching count means the final item is on screen.
        int lastVisiblePosition = firstVisiblePosition + childCount;
        boolean b = true;
        if (count == 0) {
            return false;
        } else {
            if (i > 0) {
                if (lastVisiblePosition >= count) {
                    View lastChildren = adapterView.getChildAt(childCount - 1);
                    if (lastChildren != null) {
                        b = lastChildren.getBottom() < this.targetView.getHeight();
                        return b;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else if (i < 0) {
                if (firstVisiblePosition <= 0) {
                    View firstChildren = adapterView.getChildAt(0);
                    if (firstChildren != null) {
                        b = firstChildren.getTop() >= 0;
                        return !b;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return b;
    }


    /**
     * Any exception from the indicator views is printed and otherwise ignored.
     */
    private void updateHeadIcon() {
        try {
            if (headShowsPoint) {
                gifView.setVisibility(GONE);
                loadingPoint.setVisibility(VISIBLE);
                gifView.pause();
            } else {
                gifView.setVisibility(VISIBLE);
                loadingPoint.setVisibility(GONE);
                gifView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns -1 when the pointer is not part of this event; callers treat -1 as a reason to skip
     * the event.
     */
    private float getPointerY(MotionEvent ev, int pointerId) {
        int pointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (pointerIndex < 0) {
            // -1 means we should ignore this event
            return -1;
        }
        return MotionEventCompat.getY(ev, pointerIndex);
    }

    /**
     * Footer and header fields are assigned before their addView calls, so the addView override
     * never takes either of them as targetView.
     */
    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        // Lets this layout pass nested scroll events on to its own parent through childHelper.
        setNestedScrollingEnabled(true);
        scroller = new OverScroller(context);
        footView = inflater.inflate(R.layout.foot_nested_refresh, null);
        footerText = (TextView) footView.findViewById(R.id.tv_foot);
        setFooterView(footView);
        headView = inflater.inflate(R.layout.head_nested_refresh, null);
        headIcon = (ImageView) headView.findViewById(R.id.iv_icon);
        gifView = (GifView) headView.findViewById(R.id.gifv_lnh);
        loadingPoint = (LoadingPoint) headView.findViewById(R.id.lp_refresh_head);

        setHeaderView(headView);
        // Starting then pausing leaves the gif ready but still until updateHeadIcon resumes it; at
        // this point headShowsPoint is true, so the point indicator is shown.
        if (gifView != null) {
            gifView.startDefault();
            gifView.pause();
        }
        updateHeadIcon();
    }


    /**
     * offset is the scrollY, zero or negative here. Under the header height, loadingPoint gets the
     * pulled distance through CommonUtils.setRelativeSize and the ratio as its percent: header
     * 200, offset -50 gives 50 and 0.25. At or past the header height the gif takes over.
     */
    private void setHeadViewStatus(int offset) {
        int calcY = -this.headerView.getMeasuredHeight();
        int absOffset = Math.abs(offset);
        int absCalcY = Math.abs(this.headerView.getMeasuredHeight());

        if (absOffset < absCalcY) {
            CommonUtils.setRelativeSize(loadingPoint, -1, absOffset);
            loadingPoint.setPercent(absOffset / (float) absCalcY);
            headShowsPoint = true;

        } else {
            headShowsPoint = false;
        }
        updateHeadIcon();

    }

    private void setRefreshIconStatus(float offset) {


        float scale = Math.abs(offset / (float) this.headerView.getMeasuredHeight());
        Logger.error("ttag", "手拉刷新 offset:" + offset + "  getScrollY():" + getScrollY() + "  scale:" + scale);

    }


    /**
     * Called by the owner when refresh work ends: animates back to 0 and clears refreshing and
     * refreshTriggered, so the next pull past the header notifies the listener again.
     */
    public void finishRefresh() {
        Logger.debug("refresh", "onRefreshComplete");
        scrollToTop();
        setRefreshing(false);
        refreshTriggered = false;

        updateHeadIcon();
    }


    public void removeFooterView() {
        if (this.footerView != null) {
            removeView(this.footerView);
        }
    }

    /**
     * Animates scrollY back to 0, hiding both header and footer.
     */
    protected void scrollToTop() {
        smoothScrollTo(0);
    }

    public void setScrollToBottomListener(ScrollToBottomListener scrollToBottomListener) {
    }


    /**
     * Programmatic refresh entry: if no refresh is marked at the time of the call, autoRefresh
     * runs 500 ms later.
     */
    public void autoRefreshDelayed() {
        Logger.info("rrl", "getScrollY():" + getScrollY());
        if (!isRefreshing()) {
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    RefreshRootLayout.this.autoRefresh();
                }
            }, 500);
        }

    }

    /**
     * 滚动回弹
     *
     * @param e
     */
    protected void onTouchRelease(MotionEvent e) {
        // Outcome chosen by scrollY: at or past the footer height (unless all is loaded) a load
        // starts; further up than the header height a refresh starts; otherwise it snaps back.
        // With 150px header and footer: 160 loads, -160 refreshes, -100 returns to 0. The event is
        // not read, so null is allowed, as onStopNestedScroll passes.
        if (footerView.getMeasuredHeight() <= getScrollY() && !isLoadAll()) {//上拉加载
            loadMore();
        } else if (getScrollY() < -headerView.getMeasuredHeight()) {
            gifView.setDrag(true);
            updateHeadIcon();
            autoRefresh();
        } else if (!isRefreshing() || !isLoading()) {
            scrollToTop();
        }


    }


    /**
     * Every add path, including XML inflation, ends here; the first child that is neither header
     * nor footer becomes targetView, later ones are added but not tracked.
     */
    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        if (child != headerView && child != footerView) {
            if (this.targetView == null) {
                this.targetView = child;
            }
        }
    }

    /**
     * Reports the content's scroll ability, not this layout's; canMoveBy relies on it. Before
     * ICE_CREAM_SANDWICH it inspects the adapter view or the target's own scrollY, later it
     * delegates to ViewCompat. targetView must be set.
     */
    @Override
    public boolean canScrollVertically(int i) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (this.targetView instanceof AdapterView) {
                return canScrollListView(i);
            } else {
                return i < 0 ? this.targetView.getScrollY() > 0
                        : (this.targetView.getScrollY() < this.targetView.getMeasuredHeight() ? true : false);
            }
        } else {
            return ViewCompat.canScrollVertically(this.targetView,
                    i);
        }

    }


    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldY = getScrollY();
            int newY = scroller.getCurrY();
            scrollTo(0, newY);
            // offsetY is set to this frame's step, newY - oldY; postInvalidateOnAnimation
            // schedules the next frame, which calls computeScroll again until the scroller
            // finishes.
            offsetY = newY - oldY;
            ViewCompat.postInvalidateOnAnimation(this);
        } else super.computeScroll();

    }


    /**
     * Marks loading and notifies the listener, then parks scrollY at the footer height so the
     * footer stays fully visible during the load.
     */
    protected void loadMore() {
        setLoading(true);
        notifyLoadStart();
        // 滚动到这个位置
        smoothScrollTo(footerView.getMeasuredHeight());
    }


    /**
     * These NestedScrollingChild methods forward to childHelper, passing this layout's events to
     * its own nested-scrolling parent.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }


    /**
     * Duration is the distance in pixels with a 300 ms floor: from -250 to 0 takes 300 ms, from 0
     * to -450 takes 450 ms. Aborting first makes the new animation start from the current scrollY;
     * the duration is returned so autoRefresh can wait for it.
     */
    protected int smoothScrollTo(int animation2Y) {
        scroller.abortAnimation();
        int dration = Math.max(300, Math.abs(animation2Y - getScrollY()));
        Logger.debug("refresh", "animation2Y y:" + animation2Y + "  duration:" + dration + "  getScrollY" + getScrollY());
        scroller.startScroll(0, getScrollY(), 0, animation2Y - getScrollY(), dration);
        ViewCompat.postInvalidateOnAnimation(this);
        return dration;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    /**
     * getter of emptyView
     *
     * @return
     */
    public View getEmptyView() {
        return emptyView;
    }

    public int getOffsetY() {
        return offsetY;
    }


    public int getTargetViewHeight() {
        return this.targetView.getMeasuredHeight();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }


    /**
     * Only decides whether to take the gesture; movement happens in onTouchEvent once intercepted.
     * Nothing is intercepted while a nested child is driving this layout or when both pulls are
     * off.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isEnabled() && !nestedScrolling) {
            if (!pullRefreshEnabled && !pullLoadEnabled) {
                return false;
            }

            final int action = MotionEventCompat.getActionMasked(ev);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    gifView.setDrag(true);
                    // The first pointer at down becomes the tracked one; its y seeds both
                    // initialTouchY and lastTouchY.
                    activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    initialTouchY = getPointerY(ev, activePointerId);
                    lastTouchY = (int) initialTouchY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(activePointerId==-1){
                        return false;
                    }
                    float y = getPointerY(ev, activePointerId);
                    if (y == -1) {
                        return false;
                    }

                    // onTouchEvent resets both to -1 on release, so the first move after that
                    // measures from its own y.
                    if (initialTouchY == -1) {
                        initialTouchY = y;
                    }
                    if (lastTouchY == -1) {
                        lastTouchY = (int) y;
                    }

                    // Travel is measured from the down point, not the previous move, and must pass
                    // touch slop before canMoveBy decides. Example: slop 16, down at 100, move to
                    // 120 gives dy 20, so canMoveBy(20) decides.
                    float dy = y - initialTouchY;
                    int tmp = (int) dy;

                    if (Math.abs(dy) > ViewConfiguration.get(this.getContext()).getScaledTouchSlop()) {
                        return canMoveBy(tmp);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    gifView.setDrag(true);
                    activePointerId = -1;
                    break;
                default:
                    break;
            }

        }

        return false;

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (emptyView != null && emptyView.getVisibility() == VISIBLE) {
            emptyView.layout(0, 0, emptyView.getMeasuredWidth(), emptyView.getMeasuredHeight());
        }

        if (targetView != null) {
            targetView.layout(0, 0, targetView.getMeasuredWidth(), targetView.getMeasuredHeight());
        }

        if (headerView != null) {
            headerView.layout(0, 0 - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), 0);
        }

        if (footerView != null) {
            footerView.layout(0, getMeasuredHeight(), footerView.getMeasuredWidth(),
                    getMeasuredHeight() + footerView.getMeasuredHeight());
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // First pass sizes this layout to its largest visible child and the minimum size.
        int count = getChildCount();

        int maxHeight = 0;
        int maxWidth = 0;
        int childState = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // 测量child
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
                childState = ViewCompat.combineMeasuredStates(childState, ViewCompat.getMeasuredState(child));
            }
        }

        // Check against our minimum height and width
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        setMeasuredDimension(
                ViewCompat.resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                ViewCompat.resolveSizeAndState(maxHeight, heightMeasureSpec, childState << ViewCompat.MEASURED_HEIGHT_STATE_SHIFT));

        // Measure children
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                final LayoutParams childParams = child.getLayoutParams();

                int childWidthMeasureSpec;
                if (childParams.width == LayoutParams.MATCH_PARENT) {
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth()),
                            MeasureSpec.EXACTLY);
                } else {
                    // ViewGroup.getChildMeasureSpec 返回的是int值
                    childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, childParams.width);
                }

                int childHeightMeasureSpec;
                if (childParams.height == LayoutParams.MATCH_PARENT) {//如果为FILL_PARENT 模式
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight()),
                            MeasureSpec.EXACTLY);
                } else {
                    childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, childParams.height);
                }
                //重新测量child
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }

    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * A fling from the nested child first animates this layout back to 0, then is offered to the
     * outer parent.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        scrollToTop();
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Before the child scrolls, a pull in the same sign as dy is taken back first. Example:
     * offsetY 40 and dy 60 cap newDy at 40, consume 40, scroll back by 40 and leave offsetY at 0;
     * the other 20 is left for others.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy * offsetY > 0) {
            int newDy = dy;
            if (Math.abs(dy) > Math.abs(offsetY)) {
                newDy = offsetY;
            }
            consumed[1] = newDy;// 吸收y
            if (scrollContentBy(-newDy)) {
                offsetY -= newDy;
            }
        }

        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentOffsetInWindow, null)) {
            consumed[0] += parentOffsetInWindow[0];
            consumed[1] += parentOffsetInWindow[1];
        }
    }


    /**
     * Distance the child could not use, plus the y written by the outer parent, is halved and
     * applied as a pull: negative reveals the header, positive the footer. Example: dyUnconsumed
     * -30 gives newY -15, scrollBy(0, -15) and offsetY rises by 15.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentConsumed);
        int newY = (dyUnconsumed + parentConsumed[1]) / 2;
        if (newY < 0 && pullRefreshEnabled) {
            if (scrollContentBy(-newY)) {
                offsetY -= newY;
            }
        } else if (newY > 0 && pullLoadEnabled) {
            if (scrollContentBy(-newY)) {
                offsetY -= newY;
            }
        }
    }

    /**
     * Setting nestedScrolling stops the touch methods from handling the gesture while the child
     * drives the pull; vertical nested scrolling is also started toward the outer parent.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedScrolling = true;
        parentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
    }


    /**
     * Runs on every scroll change, animation frames included: the header indicator follows while
     * scrollY is zero or negative, and the footer prompt is chosen while pulled up and a load is
     * possible, switching once scrollY exceeds the footer height.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int y = t;

        if (y <= 0) {
            setHeadViewStatus(y);
        }

        if (y > 0 && !isLoading() && isPullLoadEnabled() && !isLoadAll()) {
            if (y > this.footerView.getMeasuredHeight()) {
                footerText.setText("手松加载");
            } else {
                footerText.setText("上拉加载更多");
            }
        } else if (y < 0 && !isRefreshing()) {
            isPullRefreshEnabled();
        }

    }

    /**
     * Accepts any nested scroll that includes the vertical axis while this view is enabled.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return isEnabled() && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * The end of a nested gesture is treated like a finger release, so refresh, load or snap back
     * is decided the same way.
     */
    @Override
    public void onStopNestedScroll(View child) {
        parentHelper.onStopNestedScroll(child);
        nestedScrolling = false;
        onTouchRelease(null);
        stopNestedScroll();
    }


    /**
     * Receives the gesture after interception. Each move is copied into lastEvent before
     * handleDrag, which may need it to restart the gesture; actions other than move, up and cancel
     * return true so the gesture keeps arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isEnabled() && !nestedScrolling) {
            final int action = MotionEventCompat.getActionMasked(ev);
            int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);//目前激活的指针
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    recycleLastEvent();
                    lastEvent = MotionEvent.obtain(ev);
                    return pointerIndex >= 0 && handleDrag(ev, pointerIndex);
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Releases are ignored when no pointer is tracked.
                    if (activePointerId == -1) {
                        return false;
                    }
                    onTouchRelease(ev);
                    lastTouchY = -1;
                    initialTouchY = -1;
                    activePointerId = -1;
                    break;
                default:
                    return true;
            }

        }

        return false;

    }


    /**
     * loadTriggered limits onLoadMore to one call per load; it stays set until finishLoadMore or
     * finishLoadNoMore. Without a listener the flag is still set.
     */
    protected void notifyLoadStart() {// 上拉加载
        if (loadingListener != null && !loadTriggered) {
            // 首次回调上拉事件后，将其置为true 表示是加载中。 在手指离开屏幕后，依然显示加载中，直到加载完成后，调用finishLoadMore置为false
            loadTriggered = true;
            loadingListener.onLoadMore();
        } else {
            loadTriggered = true;
        }
    }

    /**
     * refreshTriggered limits onRefresh to one call per refresh; only finishRefresh clears it.
     */
    protected void notifyRefresh() {//开始刷新
        if (loadingListener != null && !refreshTriggered) {
            // 首次回调刷新后，将其置为true 表示是刷新中。 在手指离开屏幕后，依然显示刷新中，直到刷新完成后，调用finishRefresh置为false
            refreshTriggered = true;
            loadingListener.onRefresh();
            Logger.debug("refresh", "开始刷新");
        } else if (!refreshTriggered) {
            refreshTriggered = true;
            Logger.debug("refresh", "开始刷新 mLoadListener==null");
        }
    }



    /**
     * A child's request is passed on only when the content supports nested scrolling or no content
     * exists yet; before LOLLIPOP with an AbsListView content it is always dropped, so this layout
     * can still intercept pulls.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || !(this.targetView instanceof AbsListView)) {
            if (this.targetView == null || ViewCompat.isNestedScrollingEnabled(this.targetView)) {
                super.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }

    @Override
    public void requestLayout() {
        if (!inRequestLayout) {
            inRequestLayout = true;
            super.requestLayout();
            inRequestLayout = false;
        }
    }

    /**
     * getter of isLoadAll
     *
     * @return
     */
    public boolean isLoadAll() {
        return loadAll;
    }

    // --------------public methods--------------//

    /**
     * setter of contentView
     *
     * @param view
     */
    public void setContentView(View view) {
        // targetView is set before adding, so the addView rule cannot pick another child; any
        // earlier target stays attached.
        this.targetView = view;
        super.addView(view);
    }


    /**
     * setter of emptyView
     *
     * @param emptyView 要设置的emptyView
     */
    public void setEmptyView(View emptyView) {
        // The new view is detached from any old parent, hidden, and inserted at index 1 when
        // content exists; onLayout places it only while VISIBLE, and nothing here makes it
        // visible.
        if (this.emptyView == emptyView) {
            return;
        } else if (this.emptyView != null) {// remove old emptyView
            removeViewInLayout(this.emptyView);
        }

        this.emptyView = emptyView;// refresh emptyView

        // Remove original parent
        if (this.emptyView.getParent() != null) {
            ((ViewGroup) this.emptyView.getParent()).removeView(this.emptyView);
        }

        this.emptyView.setVisibility(GONE);
        // Add new emptyView
        if (this.targetView != null) {
            addView(this.emptyView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            addView(this.emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * setter of footerView
     *
     * @param footerView 要设置的footerView
     */
    protected void setFooterView(View footerView) {
        this.footerView = footerView;
        addView(footerView);
    }

    /**
     * setter of headerView
     *
     * @param headerView 要设置的headerView
     */
    protected void setHeaderView(View headerView) {
        this.headerView = headerView;
        addView(headerView);
    }

    /**
     * 是否加载到底部
     *
     * @param loadAll - true的情况下将没有加载更多
     */
    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    /**
     * setter of loading
     *
     * @param loading the loading state (controlled by user!)
     */
    protected void setLoading(boolean loading) {
        this.loading = loading;
    }


    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }


    public void setOnLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }


    /**
     * setter of pullLoadEnabled
     *
     * @param pullLoadEnabled 是否支持上拉加载
     */
    public void setPullLoadEnable(boolean pullLoadEnabled) {

        // A call with the current value does nothing. Disabling snaps back, hiding a shown footer;
        // enabling clears loading.
        if (this.pullLoadEnabled == pullLoadEnabled) {
            return;
        }

        this.pullLoadEnabled = pullLoadEnabled;

        if (!pullLoadEnabled) {
            scrollToTop();
        } else {
            loading = false;
        }
    }

    /**
     * setter of pullRefreshEnabled
     *
     * @param pullRefreshEnabled 是否支持下拉刷新
     */
    public void setPullRefreshEnable(boolean pullRefreshEnabled) {
        // Every call acts, even with the current value: disabling snaps back, enabling clears
        // refreshing.
        this.pullRefreshEnabled = pullRefreshEnabled;
        if (!pullRefreshEnabled) {
            scrollToTop();
        } else {
            refreshing = false;
        }
    }

    /**
     * setter of refreshing
     *
     * @param refreshing 刷新状态（用户手动设置）
     */
    protected void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }


    /**
     * getter of pullLoadEnabled
     *
     * @return
     */
    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }


    /**
     * getter of loading
     *
     * @return
     */
    public boolean isLoading() {
        return loading;
    }


    /**
     * getter of pullRefreshEnabled
     *
     * @return
     */
    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    /**
     * getter of refreshing
     *
     * @return
     */
    public boolean isRefreshing() {
        return refreshing;
    }


    /**
     * Moves this layout, not the content, by -dy: a positive dy (pull down) lowers scrollY toward
     * the header. It always reports success, so callers always update offsetY.
     */
    protected boolean scrollContentBy(float dy) {
        scrollBy(0, (int) (-dy));
        return true;
    }

    // 完成刷新和加载更多
    public void finishLoadNoMore() {//无更多数据
        // Ends a load and marks everything loaded, so pulls past the footer start no more loads
        // until finishLoadMore or setLoadAll(false).
        this.loadTriggered = false;
        setLoading(false);
        this.loadAll = true;
        if (this.footerView != null) {
            this.footerText.setText("没有更多数据啦！");
        }
        this.scrollToTop();
    }

    public void finishLoadMore() {//加载完成
        // Ends a load and clears loadAll, allowing the next pull past the footer to load again.
        setLoading(false);
        this.loadTriggered = false;
        this.loadAll = false;
        if (this.footerView != null) {
            this.footerText.setText("加载完成！");
        }
        this.scrollToTop();
    }


    /**
     * onRefresh comes from notifyRefresh and onLoadMore from notifyLoadStart, each at most once
     * until the matching finish method runs.
     */
    public interface LoadingListener {
        /**
         * 刷新时回调
         */
        void onRefresh();

        /**
         * Event triggered on loading more (pull-to-load-more)
         */
        void onLoadMore();
    }

    public interface ScrollToBottomListener {

    }


}
