/*
 * Custom view that draws one bitmap through a Matrix, with one-finger panning and two-finger pinch
 * zoom. onTouchEvent only records state (zoomState, pending deltas, scale, scaleStep, pinch focus)
 * and calls invalidate. onDraw then picks a drawing routine by zoomState; each routine rebuilds
 * the matrix and writes back transX, transY and the displayed size for the next frame. The INIT
 * state fits and centers the bitmap and sets minScale, which limits zoom to between half and
 * twenty times that value. The fit needs the view size, which onLayout records, so drawing depends
 * on layout having happened first. A tap that involved no drag and no second finger fires the
 * OnSingleTapListener.
 */
package com.talvalio.conversation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlelor.util2.Logger;

/**
 * <pre>
 *     desc   : 图片缩放类
 * </pre>
 */
public class ZoomImageView extends View {
    /**
     * ZOOM and ZOOMOUT are drawn by the same routine; they differ only in which zoom bound the
     * move handler checks.
     */
    private final static int INIT = 1;      //初始化
    private final static int ZOOM = 2;      //放大
    private final static int ZOOMOUT = 3;   //缩小
    private final static int DRAG = 4;      //拖拽

    private float transX;   //相对于view左边的偏移量
    private float transY;   //相对于view上边的偏移量
    private float scale;    //当前缩放比例
    /**
     * Ratio of the current pinch distance to the previous one; drawZoomed applies it around the
     * focus point and then resets it to 1.
     */
    private float scaleStep;//每次缩放比例
    private float minScale; //最小缩放比例
    private int   zoomState; //当前缩放状态
    private Matrix matrix;

    private Bitmap bitmap;
    private int viewWidth;
    private int viewHeight;
    /**
     * -1 in both coordinates means there is no previous point, so the next one-finger move starts
     * from zero delta.
     */
    private float lastX;
    private float lastY;
    /**
     * Pending pan offset from the last move; drawPan adds it to transX and transY and clears it.
     */
    private float deltaX;
    private float deltaY;
    private float imageWidth;
    private float imageHeight;
    private boolean multiTouch; //检测在move手势中是否发生多点触控，如果发生，释放时不触发点击事件
    private boolean dragged;
    private float focusX;
    private float focusY;
    private double lastDistance;

    private OnSingleTapListener tapListener;
    /**
     * While true, onTouchEvent consumes every event without changing any state.
     */
    private boolean touchLocked=false;


    public ZoomImageView(Context context) {
        super(context);
        matrix = new Matrix();
        lastX = -1f;
        lastY = -1f;
        zoomState = INIT;
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        lastX = -1f;
        lastY = -1f;
        zoomState = INIT;
    }


    /**
     * Only drops this view's reference and asks for garbage collection; Bitmap.recycle is not
     * called.
     */
    public void recycle(){
        if(bitmap!=null){
            bitmap=null;
            System.gc();
        }
    }

    /**
     * Reads pointer index 1, so it needs at least two pointers; it is called only from the
     * two-finger move branch.
     */
    private void updateFocus(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
    }

    /**
     * Straight-line distance between the first two pointers; for example, points (0,0) and
     * (300,400) give 500.
     */
    private double spacing(MotionEvent e) {
        float x = Math.abs(e.getX(0) - e.getX(1));
        float y = Math.abs(e.getY(0) - e.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 水平或垂直居中
     **/
    private void drawInitial(Canvas canvas) {
        if (bitmap != null) {
            Logger.info("tag", "initBitmap" + transY);
            matrix.reset();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Logger.info("tag", "initBitmapw" + w+ "h"+h);
            // Fit example: a 1080x1920 view with a 2160x1000 bitmap has a width ratio of 2
            // against a height ratio of about 0.52. That gives scale 0.5, a 1080x500 image and transY
            // = (1920-500)/2 = 710.
            if (w <= viewWidth && h <= viewHeight) {//图片的宽高比view的宽高都小，直接居中
                // A bitmap that fits is drawn at scale 1 and centered; for example, 500x400 in a
                // 1080x1920 view gives transX 290 and transY 760.
                transX = (viewWidth - bitmap.getWidth()) / 2.f;
                transY = (viewHeight - bitmap.getHeight()) / 2.f;
                matrix.postTranslate(transX, transY);
                minScale = 1f;
                scale = 1f;
                imageWidth = w;
                imageHeight = h;
            } else {//图片比view宽或高，缩放居中
                // Compares the ratios of bitmap size to view size.
                if (w / (viewWidth * 1f) > h / (viewHeight * 1f)) {//水平方向
                    float scaleDrawable = viewWidth / (w * 1f);
                    matrix.postScale(scaleDrawable, scaleDrawable);
                    transY = (viewHeight - h * scaleDrawable) / 2.0f;
                    matrix.postTranslate(0, transY);
                    minScale = scaleDrawable;
                    scale = scaleDrawable;
                } else {//竖直方向
                    // Height-bound case; for example, 1000x3840 in 1080x1920 gives scale 0.5, a
                    // 500x1920 image and transX = (1080-500)/2 = 290.
                    float scaleDrawable = viewHeight / (h * 1f);
                    matrix.postScale(scaleDrawable, scaleDrawable);
                    transX = (viewWidth - w * scaleDrawable) / 2.0f;
                    matrix.postTranslate(transX, 0);
                    minScale = scaleDrawable;
                    scale = scaleDrawable;
                }
                // imageWidth and imageHeight hold the displayed size.
                imageWidth = w * minScale;
                imageHeight = h * minScale;
            }
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    private void drawPan(Canvas canvas) {
        matrix.reset();
        // Pans by the pending delta with no clamping, then commits the new offset so the next move
        // builds on it.
        float currentTransX = transX + deltaX;
        float currentTransY = transY + deltaY;
        matrix.postScale(scale, scale);
        matrix.postTranslate(currentTransX, currentTransY);
        transX = currentTransX;
        transY = currentTransY;
        deltaX = 0;
        deltaY = 0;
        if (bitmap != null)
            canvas.drawBitmap(bitmap, matrix, null);
    }

    private void drawZoomed(Canvas canvas) {
        matrix.reset();
        matrix.postScale(scale, scale);
        // bitmap is dereferenced here without a check; a null bitmap throws, and onDraw's catch
        // handles it.
        float scaledBitmapWidth = bitmap.getWidth() * scale;
        float scaledBitmapHeight = bitmap.getHeight() * scale;
        float translateX = 0f;
        float translateY = 0f;

        //水平
        if (scaledBitmapWidth < viewWidth) { // 缩放后宽度小于view宽度，保持水平居中
            translateX = (viewWidth - scaledBitmapWidth) / 2f;
        } else {
            //在scaleStep的基础上，新增缩放中心
            translateX = transX * scaleStep + focusX * (1 - scaleStep);
            // Clamps the image so neither side leaves empty space once it is wider than the view.
            if (translateX > 0) {//左侧留空，向左移动
                translateX = 0;
            } else if (viewWidth - translateX > scaledBitmapWidth) {//右侧留空，向右移动
                translateX = viewWidth - scaledBitmapWidth;
            }
        }

        //垂直
        if (scaledBitmapHeight < viewHeight) {// 缩放后高度小于view高度，保持垂直居中
            translateY = (viewHeight - scaledBitmapHeight) / 2f;
        } else {
            //在scaleStep的基础上，新增缩放中心
            translateY = transY * scaleStep + focusY * (1 - scaleStep);
            if (translateY > 0) {//顶部留空，向上移动
                translateY = 0;
            } else if (viewHeight - translateY > scaledBitmapHeight) {//底部留空，向下移动
                translateY = viewHeight - scaledBitmapHeight;
            }
        }
        matrix.postTranslate(translateX, translateY);
        transX = translateX;
        transY = translateY;
        imageWidth = scaledBitmapWidth;
        imageHeight = scaledBitmapHeight;
        // Reset so that a later redraw with no new pinch does not apply the same step to the
        // offset again.
        scaleStep = 1f;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try{
            // Errors from any drawing routine are printed and swallowed, so the view never crashes
            // during a draw.
            switch (zoomState) {
                case INIT:
                    // The state stays INIT until the first touch, so every redraw before then fits
                    // the bitmap again, using the current view size.
                    drawInitial(canvas);
                    if (bitmap != null)
                        canvas.drawBitmap(bitmap, matrix, null);
                    break;
                case ZOOM:
                case ZOOMOUT:
                    drawZoomed(canvas);
                    break;
                case DRAG:
                    drawPan(canvas);
                    break;
                default:
                    if (bitmap != null)
                        canvas.drawBitmap(bitmap, matrix, null);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //当view尺寸发生变化时，记录view尺寸
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!this.touchLocked){
            final int actionCode = event.getActionMasked();
            switch (actionCode) {
                case MotionEvent.ACTION_DOWN:
                    multiTouch = false;
                    dragged = false;
                    deltaX = 0;
                    deltaY = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN://手势中有多个手指按下
                    // A new finger drops any pending pan, and with exactly two fingers the current
                    // spacing becomes the pinch baseline.
                    deltaX = 0;
                    deltaY = 0;
                    // Only exactly two pointers start a pinch; any extra finger sets multiTouch.
                    if (event.getPointerCount() == 2) {
                        multiTouch = true;
                        lastDistance = spacing(event);
                    } else {
                        multiTouch = true;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    Logger.error("tag","ACTION_POINTER_UP");
                    // The count still includes the finger being lifted, so 2 means one finger
                    // remains; resetting lastX/lastY stops it from jumping on the next move.
                    if (event.getPointerCount() == 2) {//当2个手指放下，只剩一个手指时，重置坐标
                        lastX = -1;
                        lastY = -1;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {//一根手指滑动，拖动
                        float x = event.getX();
                        float y = event.getY();
                        // After a reset, the first move uses its own position as the origin, so
                        // its delta is zero.
                        if (lastX == -1 && lastY == -1) {
                            lastX = x;
                            lastY = y;
                        }
                        // DRAG is set even for a zero-length move; dragged turns true only when
                        // there is a real offset.
                        zoomState = DRAG;
                        deltaX = x - lastX;
                        deltaY = y - lastY;
                        if (deltaX != 0 || deltaY != 0) {
                            dragged = true;
                        }
                        invalidate();
                        lastX = x;
                        lastY = y;
                    } else if (event.getPointerCount() == 2) {//两根手指滑动，缩放
                        updateFocus(event);//更新缩放中心点，位于2个手指中心
                        double distance = spacing(event);//获取缩放距离，如2个手指间的距离等
                        // Equal distances count as ZOOMOUT.
                        if (distance > lastDistance) {
                            zoomState = ZOOM;
                        } else {
                            zoomState = ZOOMOUT;
                        }
                        // For example, with minScale 0.5, zooming in is allowed while scale < 10
                        // and zooming out while scale > 0.25, so one step can pass the limit. A
                        // blocked move leaves lastDistance as it was.
                        if ((zoomState == ZOOM && scale < minScale * 20) || (zoomState == ZOOMOUT && scale > minScale / 2)) {//不能无限小和无限放大
                            // For example, a spacing of 550 after 500 gives step 1.1, so scale 0.5
                            // becomes 0.55.
                            scaleStep = (float) (distance / lastDistance);
                            scale = scale * scaleStep;
                            invalidate();
                            lastDistance = distance;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    lastX = -1;
                    lastY = -1;
                    //如果在move的过程中发生过多点触控，则不触发点击事件
                    if (!dragged && !multiTouch && tapListener != null) {
                        tapListener.onSingleTap();
                    }
                    break;
                default:
                    break;
            }
            // Every event is consumed, so this view receives the whole gesture, including the
            // later moves and the up event.
            return true;
        }
       return true;


    }

    public void setImageResource(int resId) {
        setImageDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setImageDrawable(Drawable drawable) {
        // Drawables that are not BitmapDrawable are ignored, and the current bitmap stays.
        if (drawable instanceof BitmapDrawable) {
            setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        // zoomState is left unchanged, so a new bitmap is fitted only while the view is still in
        // INIT.
        this.bitmap = bitmap;
        invalidate();
    }

    public void setSingleTapListener(OnSingleTapListener listener) {
        this.tapListener = listener;
    }


    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
