/*
 * WheelView calls it after each current-item change, passing the old index, then the new.
 */
package com.dorlelor.views.view_common.wheelcustomviews;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
