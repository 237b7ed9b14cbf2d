package com.dorlelor.views.view_common.wheelviews;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/** A looping picker of text lines, e.g. headlines that move on by themselves. */
public class EasyPickerView extends WheelView {
    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCyclic(true);
    }

    public void setDataList(List<String> list) {
        setAdapter(new ArrayWheelAdapter<>(list));
        setCurrentItem(0);
    }

    public int getCurIndex() {
        return getCurrentItem();
    }

    /** Moves the given number of lines on, wrapping around the list. */
    public void moveBy(int lines) {
        setCurrentItem(getCurrentItem() + lines);
    }
}
