/*
 * Resets a page to a neutral state on every call, then applies the subclass's transform, then an
 * optional extra step. Because the reset runs first, a subclass only sets what it changes.
 * Subclasses can override isFading, isTranslationFixed or applyExtraTransform to adjust the reset
 * or add a final step.
 */
package com.dorlelor.views.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer{

    @Override
    public void transformPage(View page, float position) {
        resetPage(page, position);
        applyTransform(page, position);
        applyExtraTransform(page, position);
    }

    protected void resetPage(View page, float position) {
        final float renderWidth = page.getWidth();

        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);

        page.setPivotX(0);
        page.setPivotY(0);

        page.setTranslationY(0);
        if (isTranslationFixed()) {
            page.setTranslationX(0);
        } else {
            // Cancels the pager's own sliding offset so pages stay in place; width 400 at position
            // 0.5 gives translationX -200.
            page.setTranslationX(-renderWidth * position);
        }

        if (isFading()) {
            final float alpha;
            // A page one full width or more from center is hidden, and any page closer is fully
            // opaque.
            if (position <= -1 || position >= 1) {
                alpha = 0;
            } else {
                alpha = 1;
            }
            page.setAlpha(alpha);
        } else {
            page.setAlpha(1);
        }
    }

    protected boolean isFading() { return true; }

    protected boolean isTranslationFixed() {
        return false;
    }

    protected abstract void applyTransform(View page, float position);

    protected void applyExtraTransform(View page, float position) {

    }

}
