/*
 * Draws a speech-bubble background behind the text: a rounded rectangle filled with a diagonal
 * two-color gradient, and a small downward triangle tail under it at 70% of the width. The
 * inherited text drawing then runs on top. initPaints runs from every constructor and converts the
 * corner radius and tail size from dp to pixels. onDraw builds a new gradient shader only when the
 * measured size changes.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorlelor.util2.DensityUtil;

public class BubbleTextView extends androidx.appcompat.widget.AppCompatTextView {
    private Paint gradientPaint;
    private Paint tailPaint;
    private Path path;
    private RectF bounds;
    /**
     * ARGB colors at the gradient's top-left start and bottom-right end; the tail is painted in
     * the end color.
     */
    int gradientStartColor = 0xfffdd551;
    int gradientEndColor = 0xfffaaa28;
    /**
     * Placeholder values; initPaints replaces both with pixel sizes for 4 dp and 5 dp.
     */
    int cornerRadius = 4;
    int arrowSize = 5;

    LinearGradient gradient;
    /**
     * Size the cached gradient was built for.
     */
    private int lastWidth;
    private int lastHeight;

    public BubbleTextView(Context context) {
        super(context);
        initPaints(context);
    }


    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        cornerRadius = DensityUtil.dip2px(context, 4f);
        arrowSize = DensityUtil.dip2px(context, 5f);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(gradientStartColor);

        tailPaint = new Paint();
        tailPaint.setAntiAlias(true);
        tailPaint.setColor(gradientEndColor);

        path = new Path();
        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int arrowHeight = (int) arrowSize;
        int arrowWidth = (int) (width * 0.7f);

        path.reset();
        // The tail is a right triangle with its vertical edge at x = arrowWidth. Example: width
        // 100, height 40 and a 10 px tail give points (70,30), (70,40), (60,30), while the body
        // rectangle spans 0..100 by 0..30.
        path.moveTo(arrowWidth, height - arrowHeight);
        path.lineTo(arrowWidth, height);
        path.lineTo(arrowWidth - arrowHeight, height - arrowHeight);
        path.close();

        int gapHeight = height / 5;

        bounds.set(0, 0, width, height - arrowHeight);


        // A new shader is made only on the first draw or a size change, so most draws allocate
        // nothing. The gradient spans the body from top-left to bottom-right and leaves out the
        // tail.
        if (gradient == null) {
            if (width != lastWidth || height != lastHeight) {
                lastWidth = width;
                lastHeight = height;
            }
            gradient = new LinearGradient(0f, 0f, width, height - arrowHeight, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            gradientPaint.setShader(gradient);
        } else {
            if (width != lastWidth || height != lastHeight) {
                lastWidth = width;
                lastHeight = height;
                gradient = new LinearGradient(0f, 0f, width, height - arrowHeight, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                gradientPaint.setShader(gradient);
            }
        }
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, gradientPaint);
        canvas.drawPath(path, tailPaint);
        // The background comes first so the text is drawn over it.
        super.onDraw(canvas);
    }


}
