/*
 * ViewPager whose swiping can be turned off with setScrollable. When swiping is off, or when the
 * pager is at item 0 with no child views, touches are neither intercepted nor consumed, so they
 * pass on to other views.
 */
package com.dorlelor.views.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager{
    //控制viewPage是否能触发滑动事件  true可以 false不可以
    private boolean scrollable = true;

    public void setScrollable(boolean able) {
        this.scrollable = able;
    }

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scrollable) {
            // A pager with no pages returns false here instead of handing the event to ViewPager's
            // own touch handling.
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        }else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollable) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            } else {
                return super.onTouchEvent(ev);
            }
        }else {
            return false;
        }
    }
}
