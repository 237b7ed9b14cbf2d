/*
 * Shows a bitmap that the user drags with one finger and pinch-zooms with two, then saves the
 * visible image cropped to a width-to-height ratio. Touch handling only records the drag delta,
 * zoom factor and pinch midpoint and sets cropMode. onDraw then picks a drawing routine by
 * cropMode, which rebuilds the shared matrix and updates transX, transY and the displayed size.
 * The first draws fit the bitmap into the view, and once a move event has been handled cropMode
 * never returns to CROP_MODE_INIT. saveCrop renders through the same matrix, so it captures what
 * was last drawn and needs viewWidth and viewHeight set by a layout.
 */
package com.dorlelor.views.view_common.picture_cropping;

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

public class PicCropImage extends View {

    public PicCropImage(Context context) {
        super(context);
        this.context = context;
        cropMode = CROP_MODE_INIT;
    }

    public PicCropImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        cropMode = CROP_MODE_INIT;
    }

    private Context context;
    //裁剪模式
    private int cropMode;
    //bitmap矩阵
    private Matrix matrix = new Matrix();
    private int viewWidth;
    private int viewHeight;
    //第一次bitmap 图片真实高度
    private float bitmapHeight;
    /**
     * Together these hold the bitmap's displayed size after the last fit or zoom step. drawScaled
     * uses them to choose between centering and zooming around the pinch midpoint.
     */
    private float bitmapWidth;
    private Bitmap bitmap;
    /**
     * The fit scale from the initial draw; pinch zoom limits are set relative to it.
     */
    private float initScale;
    /**
     * The pending drag offset from the last move, which drawTranslated consumes and zeroes.
     */
    private float dx, dy;
    private double lastSpread;//上次两点之间的长度
    private float midX, midY;// 图像缩放的中心点 坐标

    /**
     * -1 marks that no drag is in progress, so the next single-finger move starts without a jump.
     */
    private float lastX = -1;
    private float lastY = -1;
    private float transX;// 最终确定的x坐标
    private float transY;// 最终确定的y坐标
    private float scale;// 最终确定的缩放比例
    //裁剪模式取值
    private static final int CROP_MODE_INIT = 1;
    private static final int CROP_MODE_ZOOMOUT = 2;
    private static final int CROP_MODE_ZOOMIN = 3;
    private static final int CROP_MODE_DRAG = 4;
    private boolean touchDisabled;
    /**
     * The ratio of the new finger spread to the previous one for the current zoom step; drawScaled
     * resets it to 1 after use.
     */
    private float pinchRatio; //比例

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // viewWidth and viewHeight stay 0 until the first layout, and both the fit and saveCrop
        // depend on them.
        if (changed) {//判断view尺寸是否已经改变
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            switch (cropMode) {
                case CROP_MODE_INIT:
                    drawInitBitmap(canvas);
                    break;
                case CROP_MODE_DRAG:
                    drawTranslated(canvas);
                    return;
                case CROP_MODE_ZOOMOUT:
                case CROP_MODE_ZOOMIN:
                    drawScaled(canvas);
                    return;
            }
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed, so the view keeps receiving the gesture while ignoring it.
        if (touchDisabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the starting spread; a third finger leaves it
                // unchanged.
                if (event.getPointerCount() == 2) {
                    lastSpread = spacing(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // During ACTION_POINTER_UP the count still includes the lifted finger, so 2 means
                // one finger remains. Clearing lastX and lastY makes that finger's next move start
                // a fresh drag.
                if (event.getPointerCount() == 2) {
                    lastX = -1;
                    lastY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                lastX = -1;
                lastY = -1;
                break;

            case MotionEvent.ACTION_MOVE://按指头屏幕移动时执行
                if (event.getPointerCount() == 1) {// 如果只有一跟手指按到屏幕，即单点事件
                    float x = event.getX();
                    float y = event.getY();
                    // The first move of a drag seeds the last position, so dx and dy are 0 for it.
                    if (lastX == -1 && lastY == -1) {
                        lastX = x;
                        lastY = y;
                    }
                    cropMode = CROP_MODE_DRAG;
                    // Only the delta since the previous move is stored; drawTranslated adds it to
                    // transX and transY on the next draw.
                    dx = x - lastX;
                    dy = y - lastY;
                    invalidate();
                    lastX = x;
                    lastY = y;
                } else if (event.getPointerCount() == 2) {
                    midPoint(event);//计算两触点之间的中间点！缩放时候的中点！！
                    double spread = spacing(event);// 计算两触点之间的长度！新的长度！
                    if (spread > lastSpread) {
                        cropMode = CROP_MODE_ZOOMOUT;
                    } else {
                        cropMode = CROP_MODE_ZOOMIN;
                    }
                    // Growing is allowed while scale is below 20 times initScale, and shrinking
                    // while it is above half of initScale. The test comes before the multiply, so
                    // one step can pass a limit. Example: scale 0.54 with the spread going from
                    // 200 to 300 gives a ratio of 1.5 and a scale of 0.81.
                    if ((cropMode == CROP_MODE_ZOOMOUT && scale < 20 * initScale)
                            || (cropMode == CROP_MODE_ZOOMIN && scale > initScale / 2)) {
                        pinchRatio = (float) (spread / lastSpread);
                        scale *= pinchRatio;
                        invalidate();
                        // lastSpread advances only when a step is applied, so a blocked step keeps
                        // the old reference spread.
                        lastSpread = spread;
                    }
                }
                break;
        }
        return true;
    }

    private void midPoint(MotionEvent event) {//两个手指的点。。
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        midX = (x0 + x1) / 2;
        midY = (y0 + y1) / 2;
    }

    private double spacing(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    private void drawInitBitmap(Canvas canvas) {
        if (bitmap != null) {
            Logger.info("msg", "initBitmap" + transY);
            matrix.reset();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Logger.info("msg", "initBitmapw" + w + "h" + h);
            // A bitmap that fits the view entirely is centered at its own size.
            if ((w <= viewWidth) && (h <= viewHeight)) {
                float translateX = (viewWidth - bitmap.getWidth()) / 2f;// 相对于屏幕中间移动
                float translateY = (viewHeight - bitmap.getHeight()) / 2f;// 相对于屏幕中间移动
                matrix.postTranslate(translateX, translateY);
                transX = translateX;
                transY = translateY;
                initScale = 1f;
                scale = initScale;//1.0f
                bitmapWidth = w;
                bitmapHeight = h;
            } else {
                // The side that overflows the view more decides the fit. Example: a 3000x2000
                // bitmap in a 1080x1920 view overflows by 1920 against 80, so scale is 0.36, the
                // height is 720 and translateY is 600.
                if ((w - viewWidth) > (h - viewHeight)) {// 若图片的宽比高大，则根据宽的比例来缩放
                    float scale = viewWidth / (w * 1f);// 把原始图片按屏幕宽度分成x分之1
                    matrix.postScale(scale, scale);
                    float translateY = (viewHeight - (h * scale)) / 2f;
                    matrix.postTranslate(0, translateY);
                    transY = translateY;
                    initScale = scale;
                    this.scale = scale;
                } else {
                    float scale = viewHeight / (h * 1f);// 若图片的高比宽大，则根据高度的比例来缩放
                    matrix.postScale(scale, scale);
                    float translateX = (viewWidth - (w * scale)) / 2f;
                    matrix.postTranslate(translateX, 0);
                    transX = translateX;
                    initScale = scale;
                    this.scale = scale;
                }
                bitmapWidth = w * initScale;
                bitmapHeight = h * initScale;
            }
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    private void drawScaled(Canvas canvas) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        matrix.reset();
        matrix.postScale(scale, scale);
        float sw = scale * w;// 获得图片宽度
        float sh = scale * h;// 获得图片高度
        float translateX = 0;
        float translateY = 0;
        // A bitmap narrower than the view stays centered horizontally; otherwise it zooms around
        // midX.
        if (bitmapWidth < viewWidth) {
            translateX = (viewWidth - sw) / 2;
        } else {
            // This keeps the screen point under midX fixed. With transX -100, midX 500 and ratio
            // 1.2 the result is -220, and the image point shown at 500 stays at 500.
            translateX = transX * pinchRatio + midX * (1 - pinchRatio);//点从缩放到缩放的比例变换
            // Clamping keeps the image covering the view: no gap opens at the left, and the right
            // edge never moves inside the view.
            if (translateX > 0) {
                translateX = 0;
            } else if ((viewWidth - translateX) > sw) {
                translateX = viewWidth - sw;
            }
        }
        if (bitmapHeight < viewHeight) {
            translateY = (viewHeight - sh) / 2;
        } else {
            translateY = transY * pinchRatio + midY * (1 - pinchRatio);
            if (translateY > 0) {
                translateY = 0;
            } else if ((viewHeight - translateY) > sh) {
                translateY = viewHeight - sh;
            }
        }
        matrix.postTranslate(translateX, translateY);
        transX = translateX;
        transY = translateY;
        // Stores the new displayed size, so the next step compares the zoomed size against the
        // view.
        bitmapWidth = sw;
        bitmapHeight = sh;
        // Resetting to 1 means a redraw without a new pinch step keeps the current translation.
        pinchRatio = 1;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    private void drawTranslated(Canvas canvas) {
        matrix.reset();
        // Dragging has no bounds, unlike zooming. dx and dy are zeroed so that a redraw does not
        // move the image again.
        float translateX = transX + dx;
        float translateY = transY + dy;
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        transX = translateX;
        transY = translateY;
        dx = 0;
        dy = 0;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * 清除占用的缓存
     */
    public void recycle() {
        // Only the view's reference is cleared and a collection is requested; Bitmap.recycle is
        // not called here.
        if (bitmap != null) {
            bitmap = null;
            System.gc();
        }
    }

    public void setImageDrawable(Drawable drawable) {
        // Drawables that are not a BitmapDrawable are ignored, and the current bitmap stays.
        if (drawable instanceof BitmapDrawable) {
            setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public void setImageResource(int resId) {
        setImageDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * 按裁剪比例
     *
     * @param trimBorder 是否去掉图片四周的留白区域
     * @param whRatio    宽高比
     * @return 裁剪后位图在本地缓存中的路径，失败返回null
     */
    public String saveCrop(boolean trimBorder, float whRatio) {
        Logger.info("msgmsg", "trans_x" + transX + "trans_y" + transY + "tar" + scale + "sw" + this.getMeasuredWidth() + "sh" + getMeasuredHeight() + "w" + viewWidth + "h" + viewHeight);
        String path = null;
        Canvas canvas = new Canvas();
        // The new bitmap has the view's size and starts transparent, so areas the image does not
        // cover stay empty pixels.
        Bitmap b1 = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);//生成已知宽高的位图
        canvas.setBitmap(b1);
        // Uses the matrix from the last draw, so the capture matches what was on screen.
        canvas.drawBitmap(bitmap, matrix, null);//根据屏幕比例  截取画面中选择的矩形
        canvas.setBitmap(null);
        //去掉图片四周的留白
        if (trimBorder) {
            int _w = viewWidth;
            int _h = viewHeight;
            int _x = 0;
            int _y = 0;
            // Keeps only the part of the view covered by the displayed image. Example: view 1920
            // high, transY 480, image 960 high gives _y=480 and _h=960.
            int left = (int) Math.max(transX, 0);
            int right = (int) Math.min(transX + bitmap.getWidth() * scale, viewWidth);
            // If the image and the view do not overlap horizontally, the full width is kept; the
            // height check below works the same way.
            if (right > left) {
                _x = left;
                _w = right - left;
            }
            int top = (int) Math.max(transY, 0);
            int bottom = (int) Math.min(transY + bitmap.getHeight() * scale, viewHeight);
            if (bottom > top) {
                _y = top;
                _h = bottom - top;
            }
            b1 = b1 == null ? null : BitmapUtil.crop(b1, _x, _y, _w, _h);

        }
        //按宽高比居中裁剪位图
        int w = b1.getWidth();
        int h = b1.getHeight();
        // Centers a crop of whRatio within the trimmed bitmap. Example: 1080x720 with whRatio 1
        // gives realH 1080, which is too tall, so the crop is 720x720 from x 180. For 1080x1920
        // with whRatio 1, the crop is 1080x1080 from y 420.
        int realH = (int) (w / whRatio);
        if (realH > h) {//如果真实高度超过位图。   用原来的高度 乘以宽高比
            int realW = (int) (h * whRatio);
            int diffW = (w - realW) / 2;//左右居中
            b1 = BitmapUtil.crop(b1, diffW, 0, realW, h);
        } else {//真实高度未超过位图。 用原来的宽度除以宽高比
            int diffH = (h - realH) / 2;//顶部底部居中
            int realW = w;
            b1 = BitmapUtil.crop(b1, 0, diffH, realW, realH);
        }
        //临时保存截取之后的矩形
        if (b1 != null) {
            // path stays null when no bitmap is left to save.
            path = FileUtil.saveBitmapToCache(b1, false, context);
        }
        Logger.info("msgmsg", "path" + path);
        return path;
    }

}
