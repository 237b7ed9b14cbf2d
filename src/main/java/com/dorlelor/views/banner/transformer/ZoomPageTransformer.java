/*
 * Squeezes a page horizontally toward its outer edge as it leaves center; position -0.25 gives
 * scaleX 0.75 anchored on the left edge.
 */
package com.dorlelor.views.banner.transformer;

import android.view.View;

public class ZoomPageTransformer extends BasePageTransformer{

    public ZoomPageTransformer() {
    }

    @Override
    protected void applyTransform(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
