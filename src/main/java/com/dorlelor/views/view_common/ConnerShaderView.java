/*
 * Paints a soft shadow frame around a rounded rectangle and leaves the inner content area
 * untouched. Each frame onDraw rebuilds the rounded inner path for the current size, clips it out,
 * then paints four radial quarter-circles at the corners and four linear strips along the edges.
 * Both kinds of gradient share one set of colour stops fixed in initAttributes, so the shadow
 * stays solid for the first radius from the inner edge, then fades to endColor across shaderWidth.
 * Offsets shift the inner area to make the shadow uneven.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.R;

public class ConnerShaderView extends View {

    /**
     * Full view rectangle combined with roundPath on API 28 and up, giving the area outside the
     * content.
     */
    private Path outerPath;
    /**
     * Rounded content rectangle that gets clipped out; rebuilt by updateClipRect when the size
     * changes.
     */
    private Path roundPath;
    private float radius;
    private float shaderWidth;
    /**
     * Its colour is replaced in practice by the shader set for each corner and strip.
     */
    Paint fillPaint;
    Paint maskPaint;

    /**
     * Subtracted from the clip rectangle, so a positive value moves the content area left or up
     * and leaves a wider shadow on the right or bottom.
     */
    private float xOffset;
    private float yOffset;

    RectF rect;
    RectF layerRect;
    RectF clipRect;
    int startColor;
    int endColor;
    int maskColor;

    /**
     * Stops shared by every RadialGradient and LinearGradient drawn here.
     */
    int[] colors = new int[3];
    float[] positions = new float[3];

    /**
     * Recreated on every corner draw; kept in a field only so it can be assigned to fillPaint.
     */
    RadialGradient radialGradient;

    LinearGradient linearGradient;

    /**
     * Total gradient depth, radius plus shaderWidth; it is also the radius of each corner
     * quarter-circle.
     */
    private float shaderSize;
    public ConnerShaderView(Context context) {
        this(context, null);
    }

    public ConnerShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {

        // Draws this view in software, which the path clipping and saved layers in onDraw then
        // use.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(startColor);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(maskColor);

        rect = new RectF();
        layerRect = new RectF();
        clipRect = new RectF();
        roundPath = new Path();
        outerPath = new Path();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // 绘制4个角的不同阴影风格 startColor为渐变开始的颜色值，endColor为渐变结束的颜色值
        radius = context.getResources().getDimensionPixelSize(R.dimen.dimen_6dp);  // 矩形弧度
        // Both radius and shadow width default to the 6dp dimension when no attribute is given.
        shaderWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen_6dp);    // 渐变宽度
        startColor = 0x19000000; // 阴影起始颜色 - 默认半透明黑色
        endColor = 0; // 阴影结束颜色 - 默认透明
        maskColor = 0x80000044;
        yOffset = 0;
        xOffset = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConnerShaderView);
            // Radius is read as a float, the other sizes as whole pixels; negative values are
            // raised to 0.
            radius = typedArray.getDimension(R.styleable.ConnerShaderView_rediusV, (int) radius);
            if (radius < 0) {
                radius = 0;
            }
            shaderWidth = typedArray.getDimensionPixelSize(R.styleable.ConnerShaderView_shaderW, (int) shaderWidth);
            if (shaderWidth < 0) {
                shaderWidth = 0;
            }
            startColor = typedArray.getColor(R.styleable.ConnerShaderView_startColor, startColor);
            endColor = typedArray.getColor(R.styleable.ConnerShaderView_endColor, endColor);
            xOffset = typedArray.getDimensionPixelSize(R.styleable.ConnerShaderView_xShaderOffset, (int) xOffset);
            yOffset = typedArray.getDimensionPixelSize(R.styleable.ConnerShaderView_yShaderOffset, (int) yOffset);
            typedArray.recycle();
        }

        // Two startColor entries keep the colour solid from the centre out to positions[1], and
        // the fade to endColor happens only beyond it.
        colors[0] = colors[1] = startColor;
        colors[2] = endColor;

        // The floor of 1 stops positions[1] from dividing by zero when radius and width are both
        // 0.
        shaderSize = radius + shaderWidth;
        if (shaderSize <= 0) {
            shaderSize = 1;
        }
        positions[0] = 0;
        // E.g. radius 6 and shaderWidth 6 give shaderSize 12 and stops {0, 0.5, 1}: solid for the
        // inner half, fading over the outer half.
        positions[1] = radius / shaderSize;
        positions[2] = 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Must run before the clip so roundPath matches the current width and height.
        updateClipRect(w, h);

        // clipRect只是内容层除圆角后的剪裁范围

        canvas.save();
        try {
            // From Android P clipPath rejects XOR region ops, so newer versions build the outside
            // area with Path.op and clip with a plain path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // 将除圆角后的剪裁区域内的图像裁剪掉 留下圆角图像
                canvas.clipPath(roundPath, Region.Op.XOR);
            } else {
                // 获取整个视图的完整边界
                outerPath.moveTo(0, 0);
                outerPath.lineTo(w, 0);
                outerPath.lineTo(w, h);
                outerPath.lineTo(0, h);
                outerPath.close();
                // 保留两个路径之间的差异部分(这里roundPath反转了 故会剪裁掉除圆角后的剪裁区域)
                outerPath.op(roundPath, Path.Op.XOR);
                // Leaves only the area outside the rounded content, so the shadow never paints
                // over it.
                canvas.clipPath(outerPath);
            }
        } catch (Exception e) {
            // A clipping failure is only logged, and the corners are still drawn.
            e.printStackTrace();
        }
        // 裁剪后绘制的4个角
        drawCorners(canvas, w, h);
    }

    /**
     * Rebuilds the round path whenever the clip bounds change, so it follows the current size.
     * Example: w 200, shaderWidth 18 and xOffset 4 give left 14 and right 178, so
     * a positive offset shifts the clip left or up.
     */
    private void updateClipRect(int w, int h) {
        // 内容层除了圆角后的剪裁范围
        if (clipRect != null && (clipRect.right != w - shaderWidth - xOffset
                || clipRect.bottom != h - shaderWidth - yOffset)) {
            // clipRect不包括阴影渐变范围
            clipRect.set(shaderWidth - xOffset, shaderWidth - yOffset, w - shaderWidth - xOffset, h - shaderWidth - yOffset);
            // addRoundRect appends to the path, so the old shape must be cleared first.
            roundPath.reset();
            roundPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
        }
    }

    private void drawCorners(Canvas canvas, int w, int h) {
        // Each corner box is the full circle's bounding square of side 2 × shaderSize, and only a
        // quarter of it is drawn.
        final float size = shaderSize * 2;  // 角的大小
        float lineLeftX = 0;
        float lineTopY = 0;
        float lineRightX;
        float lineBottomY;

        // 左上角 180 起始旋转90度
        float left = lineLeftX;
        float top = lineTopY;
        // E.g. shaderSize 12 gives a 24×24 box at (0,0) with centre (12,12); the arc from 180°
        // sweeping 90° is the upper-left quarter.
        drawRadialCorner(canvas, left, top, size, 180, 90);

        // 右上角 270 起始旋转90度
        left = w - size;
        top = lineTopY;
        drawRadialCorner(canvas, left, top, size, 270, 90);

        // 右下角 0 起始旋转90度
        left = w - size;
        top = h - size;
        drawRadialCorner(canvas, left, top, size, 0, 90);

        // 左下角 90 起始旋转90度
        left = lineLeftX;
        top = h - size;
        drawRadialCorner(canvas, left, top, size, 90, 90);

        // Equals shaderSize, so each edge strip is exactly as thick as a corner radius and meets
        // the corners at their centres.
        final float arcRadius = size / 2;  // 圆角矩形弧度
        // 绘制上方 渐变从内部开始
        lineLeftX = lineLeftX + arcRadius;
        lineRightX = w - lineLeftX;
        lineBottomY = lineTopY + arcRadius;
        // Top strip spans x from arcRadius to w − arcRadius; the gradient runs from its inner edge
        // (y = arcRadius) out to y = 0, so it darkens inward like the corners.
        drawLinearCorner(canvas, lineLeftX, lineTopY, lineRightX, lineBottomY,
                lineLeftX, lineTopY + arcRadius, lineLeftX, lineTopY);

        // 绘制右边
        lineLeftX = w - arcRadius;
        lineTopY = arcRadius ;
        lineRightX = lineLeftX + arcRadius;
        lineBottomY = h - lineTopY;
        // Right strip fades from x = w − arcRadius out to the right edge.
        drawLinearCorner(canvas, lineLeftX, lineTopY, lineRightX, lineBottomY,
                lineLeftX, lineTopY, lineLeftX + arcRadius, lineTopY);

        // 绘制下方
        lineLeftX = arcRadius;
        lineTopY = h - arcRadius;
        lineRightX = w - arcRadius;
        lineBottomY = lineTopY + arcRadius;
        // Bottom strip fades from y = h − arcRadius down to h.
        drawLinearCorner(canvas, lineLeftX, lineTopY, lineRightX, lineBottomY,
                lineLeftX, lineTopY, lineLeftX, lineTopY + arcRadius);

        // 绘制左边
        lineLeftX = 0;
        lineTopY = arcRadius;
        lineRightX = lineLeftX + arcRadius;
        lineBottomY = lineTopY + h - arcRadius * 2;
        // Left strip covers y from arcRadius to h − arcRadius and fades from x = arcRadius out to
        // 0.
        drawLinearCorner(canvas, lineLeftX, lineTopY, lineRightX, lineBottomY,
                lineLeftX + arcRadius, lineTopY, lineLeftX, lineTopY);

    }

    /**
     * 绘制4个角圆角渐变阴影
     *
     * @param canvas 画布
     * @param left 四个角的位置
     * @param top 四个角的位置
     * @param arcSize 四个角的圆角矩形弧度大小
     * @param startAngle 旋转角度
     * @param sweepAngle 旋转到终点角度
     */
    private void drawRadialCorner(Canvas canvas, float left, float top, float arcSize,
            float startAngle, float sweepAngle) {
        rect.set(left, top, left + arcSize, top + arcSize);
        // Draws each corner into its own offscreen layer bounded to its box, which restore then
        // composites back.
        canvas.saveLayerAlpha(rect, 255, Canvas.ALL_SAVE_FLAG);
        float half = arcSize / 2;
        // Centred in the box with radius half the box, so stop 1 falls exactly on the arc's edge.
        radialGradient = new RadialGradient(left + half, top + half, half, colors, positions, Shader.TileMode.CLAMP);
        fillPaint.setShader(radialGradient);

        // useCenter true fills a pie wedge that runs down to the centre rather than a thin arc.
        canvas.drawArc(rect, startAngle, sweepAngle, true, fillPaint);
        canvas.restore();
    }

    /**
     * 绘制4个边渐变
     *
     * @param canvas 画布
     * @param left top right bottom 绘制的上下左右矩形位置
     * @param top top right bottom 绘制的上下左右矩形位置
     * @param right top right bottom 绘制的上下左右矩形位置
     * @param bottom top right bottom 绘制的上下左右矩形位置
     * @param startX startX startY 渐变起始颜色位置结束颜色位置
     * @param startY startX startY 渐变起始颜色位置结束颜色位置
     * @param endX endX endY 渐变起始颜色位置结束颜色位置
     * @param endY endX endY 渐变起始颜色位置结束颜色位置
     */
    private void drawLinearCorner(Canvas canvas, float left, float top, float right, float bottom,
            float startX, float startY, float endX, float endY) {
        layerRect.set(left, top, right, bottom);
        // Same per-layer isolation as the corners, bounded to this strip.
        canvas.saveLayerAlpha(layerRect, 255, Canvas.ALL_SAVE_FLAG);
        // Stops are measured along the start→end line, from the inner edge toward the outer edge.
        linearGradient = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);
        fillPaint.setShader(linearGradient);
        canvas.drawRect(layerRect, fillPaint);
        canvas.restore();
    }

    private int getTestColor() {
        return 0;
    }
}
