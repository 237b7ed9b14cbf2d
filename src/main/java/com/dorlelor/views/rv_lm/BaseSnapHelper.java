package com.dorlelor.views.rv_lm;

/** The pager snap helper that fling variants extend; first and second are kept for them. */
public class BaseSnapHelper extends ViewPagerSnapHelper {
    protected final int first;
    protected final int second;

    BaseSnapHelper(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
