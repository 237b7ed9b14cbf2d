/*
 * A ViewPager subclass that adds only the two standard view constructors and no behaviour of its
 * own.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The home feed's pager. */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
