/*
 * ScrollView that forwards every scroll-offset change to one optional listener, passing the new
 * and old horizontal and vertical offsets unchanged.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MineScrollView extends ScrollView {
    public MineScrollView(Context context) {
        this(context,null);
    }

    public MineScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, only the default scrolling runs.
        if (scrollListener!=null) {
            scrollListener.onScroll(l,t,oldl,oldt);
        }
    }

    private OnScrollListener scrollListener;

    /**
     * Replaces any earlier listener; null turns forwarding off.
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
