/*
 * Keeps visibleItems row views, rebuilt from the adapter around currentItem, and offers the
 * adapter the previous view at each slot for reuse. setCurrentItem clamps the index, rebuilds the
 * rows and notifies the changing listeners. Touch moves become whole-row steps through
 * setCurrentItem, and the scrolling listeners bracket any drag that moved at least one row.
 */
package com.dorlelor.views.view_common.wheelcustomviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlelor.views.view_common.kankanwheelviews.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of adapter views, the current item in the middle of visibleItems rows. Dragging moves
 * the current item one row per row height: changing listeners hear each step, scrolling listeners
 * the start and the end of the drag.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<View> rows = new ArrayList<>();
    private float lastY;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Clamped into the adapter's range: with 10 items, 12 becomes 9 and -3 becomes 0; with no
        // adapter or no items it is 0.
        index = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        // Rows are empty before the first build, so such a call never returns early and notifies
        // even when old equals new.
        if (index == currentItem && !rows.isEmpty()) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener l : changingListeners) {
            l.onChanged(this, old, currentItem);
        }
    }

    private void rebuild() {
        if (adapter == null) {
            return;
        }
        // Rows cover currentItem - half to currentItem + half: 5 gives 2 on each side, and an even
        // 4 also gives 5 rows.
        int half = visibleItems / 2;
        List<View> old = new ArrayList<>(rows);
        removeAllViews();
        rows.clear();
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            // The view that held this slot last time is offered for reuse.
            View cached = rows.size() < old.size() ? old.get(rows.size()) : null;
            View row = index >= 0 && index < adapter.getItemsCount()
                    ? adapter.getItemView(index, cached, this) : adapter.getEmptyView(cached, this);
            if (row == null) {
                // A placeholder keeps the row count at 2 * half + 1 when the adapter returns null.
                row = new View(getContext());
            }
            rows.add(row);
            addView(row);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every gesture from the children, so row views never get touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Row height comes from the first row, else from an even share of the view's height, and
        // is never below 1, so the division below cannot be by zero.
        float rowHeight = Math.max(1, getChildCount() > 0 ? getChildAt(0).getHeight() : getHeight() / Math.max(1, visibleItems));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Truncated toward zero; dragging down gives positive steps and moves to earlier
                // items. With rowHeight 40 and a 95px drag down, steps is 2, item 5 becomes 3, and
                // lastY advances by 80, keeping the 15px left over.
                int steps = (int) ((event.getY() - lastY) / rowHeight);
                if (steps != 0) {
                    // Scrolling starts at the first whole step, not at touch down, so a tap never
                    // notifies the scrolling listeners.
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
                    }
                    setCurrentItem(currentItem - steps);
                    lastY += steps * rowHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
