/*
 * Hears the new index when a WheelView drag ends on a different item.
 */
package com.dorlelor.views.view_common.wheelviews;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
