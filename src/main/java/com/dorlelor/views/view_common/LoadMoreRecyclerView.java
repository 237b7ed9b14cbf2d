/*
 * Signals the end of the list to one optional listener: each time scrolling comes to rest and the
 * list cannot scroll any further downward, onScrollAtBottom is called.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecyclerView extends RecyclerView {
    private OnScrollAtBottomListener scrollAtBottomListener;

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
            case SCROLL_STATE_IDLE:
                // canScrollVertically(1) is false once the last content is fully shown, so the
                // callback repeats on every stop at the bottom; callers must guard against loading
                // the same page twice.
                if (scrollAtBottomListener != null && !canScrollVertically(1)) {
                    scrollAtBottomListener.onScrollAtBottom();
                }
                break;
        }
    }

    public interface OnScrollAtBottomListener {
        void onScrollAtBottom();
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context.getApplicationContext());
        configuration.getScaledTouchSlop();
    }

    /**
     * Replaces any earlier listener; null turns the callback off.
     */
    public void setOnScrollAtBottomListener(OnScrollAtBottomListener listener) {
        scrollAtBottomListener = listener;
    }
}
