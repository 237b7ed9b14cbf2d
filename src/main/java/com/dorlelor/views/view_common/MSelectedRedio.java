/*
 * Text view that also paints a radio-style circle over its text: a thin light ring always, plus a
 * green filled disc inside it while selected. Selection is stored in its own field through
 * overridden isSelected and setSelected, and every setSelected call redraws.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorlelor.util2.DensityUtil;

/**
 * 自定义选择圆题
 */

public class MSelectedRedio extends AppCompatTextView {

    private Paint strokePaint;
    private int strokeColor;
    private int strokeWidth;

    private Paint fillPaint;
    private int fillColor;

    private void initPaints(Context context) {
        strokeColor = 0xFFEFEFEF;
        fillColor = 0xFF4EA45D;
        strokeWidth = DensityUtil.dp2px(context,1);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }
    /**
     * Shadows the base view's selected state; setSelected never calls super, so the view's own
     * selection state, which drives state-based drawables, stays unchanged.
     */
    private boolean selected;
    @Override
    public boolean isSelected() {
        return selected;
    }

    public MSelectedRedio(Context context) {
        super(context);
        initPaints(context);
    }

    public MSelectedRedio(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the circles cover it.
        super.onDraw(canvas);
        int width = getWidth ();
        int height =  getHeight();
        // The radii come from the shorter side using integer division, e.g. 45 by 60 gives a ring
        // of 22 and a disc of 15. The stroke is centred on the ring, so half its width falls past
        // the view edge on the shorter side.
        float strokeRadius= width <height? width/2:height/2;
        float fillRadius= width <height? width/3:height/3;
        float centerX= width/2;
        float centerY= height/2;
        canvas.drawCircle(centerX,centerY,strokeRadius,strokePaint);
        if (selected) {
            canvas.drawCircle(centerX,centerY,fillRadius,fillPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    @Override
    public void setSelected(boolean b) {
        this.selected=b;
        invalidate();
    }
}
