package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;

/** The class detail screen's nested scrolling head, tabs and content: FragPersonNestedLayout's. */
public class NewTNestedLayout extends FragPersonNestedLayout {
    public NewTNestedLayout(Context context) {
        super(context);
    }

    public NewTNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
