/*
 * Paints a vertical shading strip: a rectangle filling the view with a linear gradient from fully
 * transparent black at the top to black with alpha 0x0a at the bottom. onLayout rebuilds the
 * rectangle and the gradient whenever the measured size changes, and onDraw just fills the
 * rectangle.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ZgTcLineGride extends View {

    private Paint paint;//画笔
    private RectF rect;//区域rect
    int width;
    int height;

    public ZgTcLineGride(Context context) {
        super(context);
        initPaint();
    }

    public ZgTcLineGride(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Opaque black base colour; the shader set later supplies the drawn colours, since full
        // alpha leaves them unchanged.
        paint.setColor(0xff000000);

        rect = new RectF();
    }

    private void updateGradient(int wid,int hei){
        // Both points sit at x = wid / 2, so the colour varies only with y. The null positions
        // spread the two colours evenly, and CLAMP holds the end colours outside that range.
        LinearGradient shader = new LinearGradient(
                wid / 2, 0,
                wid/2,hei,
                new int[] { 0x00000000, 0x0a000000 },
                null, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        this.invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before the first layout the rect is (0, 0, 0, 0), so nothing is drawn.
        canvas.drawRect(rect, paint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int _wid = getMeasuredWidth();
        int _hei = getMeasuredHeight();
        // Rebuilding only on a size change avoids creating a new shader on every layout pass.
        if (width != _wid || height != _hei) {
            width = _wid;
            height = _hei;

            rect.set(0, 0, _wid, _hei);

            updateGradient(_wid, _hei);
        }
    }
}
