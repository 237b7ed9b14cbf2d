/*
 * Draws a vertical light-gray track with a darker block over one third of its height: the top,
 * middle or bottom third for pType 0, 1 or 2. A positive cw narrows both shapes to a centred
 * column cw wide. Each setter invalidates so the new value is drawn.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度条：按类型在上、中、下三分之一处绘制进度块
 * Package:com.talvalio.book.genpulianxi.view
 * ClassName:JindutiaoView.java
 */
public class JindutiaoView extends View {

    private RectF progressRect = new RectF();
    /**
     * Column width; 0 or less uses the full canvas width.
     */
    private float cw;
    private Paint progressPaint;
    private int progressColor = 0xFF999999;
    private Paint trackPaint;
    private int trackColor = 0xFFD2D2D2;
    private RectF trackRect = new RectF();
    /**
     * Values other than 0 to 2 leave progressRect at its previous bounds, which start empty.
     */
    private int pType;


    public JindutiaoView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
    }

    public int getPType() {
        return pType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        float offX = 0;
        // Example: height 90 gives h1 = 30, so type 1 covers 30 to 60.
        float h1 = height / 3f;

        if (width > 0 && height > 0) {
            if (cw > 0) {
                // Example: width 100 and cw 40 give offX 30, so the column spans 30 to 70.
                offX = (width - cw) / 2f;
            }
            switch (pType) {
                case 0: {
                    progressRect.set(offX, 0, width - offX, h1);
                    break;
                }
                case 1: {
                    progressRect.set(offX, h1, width - offX, h1 + h1);
                    break;
                }
                case 2: {
                    progressRect.set(offX, height - h1, width - offX, height);
                    break;
                }
            }

            trackRect.set(offX, 0, width - offX, height);
            // The track is drawn first so the progress block paints over it.
            canvas.drawRect(trackRect, trackPaint);
            canvas.drawRect(progressRect, progressPaint);
        }
    }

    public void setCW(float cw) {
        this.cw = cw;
        invalidate();
    }

    public void setPType(int pType) {
        this.pType = pType;
        invalidate();
    }

    public JindutiaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
}
