/*
 * Shows one bitmap, lets the user drag it with one finger and pinch-zoom it with two, and saves a
 * crop of what is shown. onTouchEvent only records gesture state (pan delta, scale, finger
 * midpoint) and a mode, then calls invalidate. onDraw picks the drawing step from that mode: 1
 * fits the bitmap to the view, 2 and 3 rescale around the fingers with edge limits, and 4 shifts
 * it. transX, transY, scale and matrix carry the result from one draw to the next, and the crop
 * methods reuse the matrix of the last draw. View size comes from onLayout, which must run before
 * anything is drawn or cropped.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlelor.util2.BitmapUtil;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;

public class ZgTcZoomImageView extends View {
    /**
     * 缩放/平移模式
     */
    private int mode;
    /**
     * 平移的起始点
     */
    private float lastX = -1;
    /**
     * -1 in both lastX and lastY means there is no anchor; the next single-finger move then
     * anchors at the touch point and moves by zero.
     */
    private float lastY = -1;
    /**
     * 上次缩放距离
     */
    private double lastSpacing;

    /**
     * 缩放因子
     */
    private float scaleFactor;

    /**
     * 焦点坐标
     */
    private float focusX;
    private float focusY;
    /**
     * Size of the bitmap as drawn. drawScaled reads the previous value to decide whether an axis
     * is centred, then stores the new one.
     */
    private float scaledWidth, scaledHeight;
    /**
     * 控制控件能否操作
     */
    private boolean locked;

    /**
     * Rebuilt on every draw; cropAndSave and cropAndSaveRatio paint with whatever it holds last.
     */
    private Matrix matrix = new Matrix();
    private Bitmap bitmap;

    private int viewWidth, viewHeight; // 控件的宽高
    /**
     * The zoom limits derive from this: zoom in only below 20 × minScale, and zoom out only above
     * minScale / 2.
     */
    private float minScale; // 图片的最小缩放比例
    private float scale; // 图片的缩放比例
    private float transX, transY; // 图片平移的距离
    /**
     * drawTranslated consumes these and resets them to 0, so each move is applied once.
     */
    private float deltaX, deltaY; // 图片每次平移的距离

    private Context context;

    /**
     * Mode 1 makes the first draw fit the bitmap.
     */
    public ZgTcZoomImageView(Context context) {
        super(context);
        this.context = context;
        this.mode = 1;
    }

    public ZgTcZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.mode = 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When locked, events are ignored but still consumed, since the method returns true.
        if (!locked) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                // The pointer count still includes the finger being lifted, so 2 means one finger
                // remains. Clearing the anchor stops that finger's next move from jumping by the
                // distance between the two fingers.
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerCount() == 2) { // 两个手指离开屏幕
                        lastX = -1;
                        lastY = -1;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    lastX = -1;
                    lastY = -1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() == 2) { // 两个手指按在屏幕上
                        // Baseline distance for the pinch; each later move compares against it.
                        lastSpacing = calculateSpacing(event);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) { // 单个手指操作屏幕——平移
                        float deltaX;
                        float deltaY;
                        float x = event.getX();
                        float y = event.getY();
                        // After a reset the anchor is the current point, so the first move shifts
                        // by 0.
                        if (lastX == -1 && lastY == -1) {
                            lastX = x;
                            lastY = y;
                        }
                        deltaX = x - lastX;
                        deltaY = y - lastY;
                        // Mode 4 makes onDraw apply the delta, and the scale is kept.
                        mode = 4;
                        this.deltaX = deltaX;
                        this.deltaY = deltaY;
                        invalidate();
                        lastX = x;
                        lastY = y;
                    } else if (event.getPointerCount() == 2) { // 两个手指操作屏幕——缩放
                        updateFocusPoint(event);
                        double spacing = calculateSpacing(event);
                        // The direction only picks which limit is checked below; equal spacing
                        // counts as zoom-out.
                        if (spacing > lastSpacing) {
                            mode = 2;
                        } else {
                            mode = 3;
                        }
                        // The factor is the spacing ratio, e.g. 300/200 = 1.5. The bound is
                        // checked before multiplying, so one step may pass it slightly, and
                        // lastSpacing moves only when a step is applied.
                        if ((mode == 2 && scale < minScale * 20) || (mode == 3 && scale > minScale / 2)) {
                            scaleFactor = (float) (spacing / lastSpacing);
                            scale *= scaleFactor;
                            invalidate();
                            lastSpacing = spacing;
                        }
                    }
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * 更新焦点坐标
     */
    private void updateFocusPoint(MotionEvent event) {
        // Midpoint of the first two pointers, used as the pivot in drawScaled.
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        focusX = (x1 + x2) / 2.0f;
        focusY = (y1 + y2) / 2.0f;
    }

    /**
     * 两点的距离
     */
    private double calculateSpacing(MotionEvent event) {
        float x1 = event.getX(0);
        float x2 = event.getX(1);
        float y1 = event.getY(0);
        float y2 = event.getY(1);
        // Euclidean distance between pointers 0 and 1, so at least two pointers are needed.
        float x = Math.abs(x1 - x2);
        float y = Math.abs(y1 - y2);
        return Math.sqrt(x * x + y * y);
    }

    private void drawFitBitmap(Canvas canvas) {
        if (bitmap != null) {
            Logger.info("msg", "initBitmap" + transY);
            matrix.reset();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Logger.info("msg", "initBitmap" + "w" + w + "h" + h);
            // The bitmap fits within the view, so it is centred at scale 1. minScale becomes 1,
            // and zoom-out is allowed only while scale is above 0.5.
            if (w <= viewWidth && h <= viewHeight) { // 小于控件直接居中
                float dx = (viewWidth - bitmap.getWidth()) / 2.0f;
                float dy = (viewHeight - bitmap.getHeight()) / 2.0f;

                matrix.postTranslate(dx, dy);

                transX = dx;
                transY = dy;

                minScale = 1;
                scale = 1;

                scaledWidth = w;
                scaledHeight = h;
            } else { //比控件大
                float minScale;
                // The axis that overflows more decides the fit. For 2000×1000 in a 1000×1000 view,
                // 1000 > 0, so minScale is 0.5, the image becomes 1000×500, and dy = 250.
                if (w - viewWidth > h - viewHeight) { // 宽大，以宽为基准
                    minScale = viewWidth / (w * 1.0f);
                    matrix.postScale(minScale, minScale);
                    float dy = (viewHeight - h * minScale) / 2.0f;
                    matrix.postTranslate(0, dy);

                    transY = dy;
                } else { // 高大，以高为基准
                    minScale = viewHeight / (h * 1.0f);
                    matrix.postScale(minScale, minScale);
                    float dx = (viewWidth - w * minScale) / 2.0f;
                    matrix.postTranslate(dx, 0);
                    transX = dx;
                }

                this.minScale = minScale;
                this.scale = minScale;
                this.scaledWidth = w * minScale;
                this.scaledHeight = h * minScale;
            }
            // onDraw then draws the bitmap once more with the same matrix.
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * 按位移绘制图片
     */
    private void drawTranslated(Canvas canvas) {
        matrix.reset();
        // Adds the pending pan to the stored offset; the scale stays unchanged.
        float trans_x = transX + deltaX;
        float trans_y = transY + deltaY;
        matrix.postScale(scale, scale);
        matrix.postTranslate(trans_x, trans_y);
        transX = trans_x;
        transY = trans_y;
        deltaX = 0;
        deltaY = 0;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * 缩放绘制图片
     */
    private void drawScaled(Canvas canvas) {
        matrix.reset();
        matrix.postScale(scale, scale);

        // These are the new sizes; the fields still hold the previous size until the end of the
        // method.
        float scaledWidth = bitmap.getWidth() * scale;
        float scaledHeight = bitmap.getHeight() * scale;

        float trans_x = 0;
        float trans_y = 0;

        if (this.scaledWidth < viewWidth) { // 宽度小于控件宽度，居中
            trans_x = (viewWidth - scaledWidth) / 2.0f;
        } else { // 宽度大于控件宽度，以两指中心点为对齐点
            // Keeps the point under the fingers fixed: new offset = old offset × f + focus × (1 −
            // f). For offset −200, focus 500 and f 1.2, this gives −240 − 100 = −340.
            float pivotX = focusX * (1 - scaleFactor);
            trans_x = transX * scaleFactor + pivotX;
            // The offset is clamped to the range viewWidth − scaledWidth to 0, so no empty band
            // shows at either edge.
            if (trans_x > 0) { // 图片可能会偏移出父视图，这里是偏移出左侧
                trans_x = 0;
            } else if (viewWidth - trans_x > scaledWidth) { // 图片可能会偏移出父视图，这里是偏移出右侧
                trans_x = viewWidth - scaledWidth;
            }
        }

        if (this.scaledHeight < viewHeight) { // 高度小于控件高度，居中
            trans_y = (viewHeight - scaledHeight) / 2.0f;
        } else { // 高度大于控件高度，以两指中心点为对齐点
            float pivotY = focusY * (1 - scaleFactor);
            trans_y = transY * scaleFactor + pivotY;
            if (trans_y > 0) { // 图片可能会偏移出父视图，这里是偏移出顶部
                trans_y = 0;
            } else if (viewHeight - trans_y > scaledHeight) { // 图片可能会偏移出父视图，这里是偏移出底部
                trans_y = viewHeight - scaledHeight;
            }
        }
        matrix.postTranslate(trans_x, trans_y);
        transX = trans_x;
        transY = trans_y;
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        // Reset so that a repeated draw without a new pinch keeps the position (offset × 1 + focus
        // × 0).
        scaleFactor = 1;
        canvas.drawBitmap(bitmap, matrix, null);
    }


    /**
     * Only drops the reference and asks for a collection.
     */
    public void recycle() {
        if (bitmap != null) {
            bitmap = null;
            System.gc();
        }
    }


    /**
     * 裁剪图片---不缩放  centerCrop 效果
     */
    public String cropAndSave(boolean iscrop) {
        Logger.info("msgmsg", "trans_x" + transX + "trans_y" + transY + "tar" + scale + "sw" + getMeasuredWidth() + "sh" + getMeasuredHeight() + "w" + viewWidth + "h" + viewHeight);
        Canvas canvas = new Canvas();
        // Rendered at view size with the current matrix, so areas the image does not cover stay
        // transparent. This needs layout first, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap2 = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap2);
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.setBitmap(null);
        if (iscrop) {
            //裁剪图片---移动裁剪
            if (bitmap2 != null) {
                // With iscrop, the snapshot is first trimmed to the area the image covers.
                bitmap2 = cropToImage(bitmap2);
            }
        }

        // 把图片裁剪为1：1
        int originalWidth = bitmap2.getWidth();
        int originalHeight = bitmap2.getHeight();
        int cropWidth = originalWidth;
        int cropHeight = originalHeight;
        int cropLeft = 0;
        int cropTop = 0;
        // Takes a centred square on the shorter side: 1000×600 gives 600×600 starting at left 200.
        if (originalWidth < originalHeight) {
            cropHeight = cropWidth * 1;
            cropTop = (originalHeight - cropHeight) / 2;
        } else if (originalWidth > originalHeight) {
            cropWidth = cropHeight * 1;
            cropLeft = (originalWidth - cropWidth) / 2;
        }

        bitmap2 = BitmapUtil.crop(bitmap2, cropLeft, cropTop, cropWidth, cropHeight);
        // Stays null when the cropped bitmap is null.
        String path = null;
        if (bitmap2 != null) {
            path = FileUtil.saveBitmapToCache(bitmap2, false, context);
        }
        Logger.info("msgmsg", "path" + path);
        return path;
    }


    /**
     * Keeps only the part of the drawn view that the displayed image covers.
     */
    private Bitmap cropToImage(Bitmap drawn) {
        int imageMatrixWidth = viewWidth;
        int imageMatrixHeight = viewHeight;
        int imageLeft = 0;
        int imageTop = 0;
        // Intersects the drawn image span, transX to transX + width × scale, with 0 to viewWidth.
        // For transX −100, a drawn width of 1200 and a 1000 view, this gives left 0 and right
        // 1000.
        int left = (int) Math.max(transX, 0);
        int right = (int) Math.min(transX + bitmap.getWidth() * scale, viewWidth);
        // With no overlap on an axis, the full view size along that axis is kept.
        if (right > left) {
            imageLeft = left;
            imageMatrixWidth = right - left;
        }
        int top = (int) Math.max(transY, 0);
        int bottom = (int) Math.min(transY + bitmap.getHeight() * scale, viewHeight);
        if (bottom > top) {
            imageTop = top;
            imageMatrixHeight = bottom - top;
        }
        return BitmapUtil.crop(drawn, imageLeft, imageTop, imageMatrixWidth, imageMatrixHeight);
    }

    /**
     * 裁剪图片---不缩放  centerCrop 效果
     * aspectRatio 宽高比
     */
    public String cropAndSaveRatio(boolean iscrop, float aspectRatio) {
        Logger.info("msgmsg", "trans_x" + transX + "trans_y" + transY + "tar" + scale + "sw" + getMeasuredWidth() + "sh" + getMeasuredHeight() + "w" + viewWidth + "h" + viewHeight);
        Canvas canvas = new Canvas();
        //裁剪图片---不缩放
        Bitmap bitmap2 = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap2);
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.setBitmap(null);
        if (iscrop) {
            //裁剪图片---移动裁剪
            if (bitmap2 != null) {
                bitmap2 = cropToImage(bitmap2);
            }
        }
        // 按宽高比居中裁剪
        int originalWidth = bitmap2.getWidth();
        int originalHeight = bitmap2.getHeight();
        int cropWidth = originalWidth;
        // aspectRatio is width over height. For 800×600 at 1.0 the crop wants 800 high, which is
        // too tall, so it becomes 600×600 from left 100; at 2.0 it is 800×400 from top 100.
        int cropHeight = (int) (cropWidth / aspectRatio);
        int cropLeft = 0;
        int cropTop = 0;
        if (cropHeight > originalHeight) {//高度不够，以高为基准
            cropWidth = (int) (originalHeight * aspectRatio);
            cropHeight = originalHeight;
            cropLeft = (originalWidth - cropWidth) / 2;
        } else {
            cropTop = (originalHeight - cropHeight) / 2;
        }
        bitmap2 = BitmapUtil.crop(bitmap2, cropLeft, cropTop, cropWidth, cropHeight);
        String path = null;
        if (bitmap2 != null) {
            path = FileUtil.saveBitmapToCache(bitmap2, false, context);
        }
        Logger.info("msgmsg", "path" + path);
        return path;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Modes 2, 3 and 4 return after their own draw; mode 1 and unknown values fall through
            // to the final draw.
            switch (mode) {
                case 1:
                    drawFitBitmap(canvas);
                    break;
                case 2:
                case 3:
                    drawScaled(canvas);
                    return;
                case 4:
                    drawTranslated(canvas);
                    return;
                default:
                    break;
            }
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, null);
            }
        } catch (Exception e) {
            // Any exception while drawing is printed, and the frame stays as drawn so far.
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size updates only when the bounds change.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        // The mode is not reset, so after a gesture a new bitmap is drawn with the current scale
        // and offset instead of being refitted.
        this.bitmap = bitmap;
        invalidate();
    }

    public void setImageDrawable(Drawable drawable) {
        // Other drawable types are ignored.
        if (drawable instanceof BitmapDrawable) {
            setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public void setImageResource(int resId) {
        setImageDrawable(getContext().getResources().getDrawable(resId));
    }
}
