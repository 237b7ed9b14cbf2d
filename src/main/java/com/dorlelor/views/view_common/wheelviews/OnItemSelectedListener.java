package com.dorlelor.views.view_common.wheelviews;

/**
 * Told the index a WheelView settles on.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
