package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show its buttons. Its one child is a horizontal row whose first
 * view is stretched to the row's width; the views after it are the buttons. On release the row
 * opens if more than half of the buttons show, else it closes.
 */
public class SlidingButtonView extends HorizontalScrollView {
    public interface SlidingButtonListener {
        void onMenuOpened(View view);

        void onSlideStart(SlidingButtonView slidingButtonView);
    }

    private SlidingButtonListener listener;
    private boolean sliding;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    private int menuWidth() {
        ViewGroup row = (ViewGroup) getChildAt(0);
        return row == null ? 0 : Math.max(0, row.getMeasuredWidth() - getMeasuredWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup row = getChildCount() > 0 ? (ViewGroup) getChildAt(0) : null;
        if (row != null && row.getChildCount() > 0) {
            row.getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!sliding) {
                    sliding = true;
                    if (listener != null) listener.onSlideStart(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                if (getScrollX() > menuWidth() / 2) {
                    smoothScrollTo(menuWidth(), 0);
                    if (listener != null) listener.onMenuOpened(this);
                } else {
                    closeMenu();
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }
}
