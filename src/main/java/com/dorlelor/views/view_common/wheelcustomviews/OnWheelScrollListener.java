/*
 * WheelView calls start at a drag's first row step and finish on release.
 */
package com.dorlelor.views.view_common.wheelcustomviews;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
