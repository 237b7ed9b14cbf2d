package com.dorlelor.views.rv_lm;

import android.content.Context;
import android.view.View;

/** A pager whose side pages shrink towards minScale, one page away from the centre. */
public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private float minScale = 0.8f;

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context, itemSpace);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    @Override
    protected void setItemViewProperty(View itemView, float pages) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(pages));
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}
