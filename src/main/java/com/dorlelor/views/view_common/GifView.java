/*
 * Plays a frame animation from asset images named prefix + index + suffix, by default
 * loading/loading0.png onward. startFrames launches a background thread that, every frameDelay
 * milliseconds, recycles the last frame, decodes the next asset into currentBitmap and calls
 * postInvalidate. onDraw then draws currentBitmap into drawRect under the same lock on this view.
 * drawRect covers the whole view or, in onSizeChanged, a centred box with width-to-height ratio
 * scale. The running, loading and paused flags coordinate the thread with pause, resume and
 * release, and the thread exits when running goes false or the hosting Activity is finishing.
 */
package com.dorlelor.views.view_common;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;

/**
 * 播放gif图
 */
public class GifView extends View {

    private int viewWidth, viewHeight;
    private Context context;
    /**
     * Loop condition of the worker thread; release, or the end of a non-repeating pass, sets it
     * false.
     */
    private boolean running;
    /**
     * True while a worker thread exists; startFrames refuses a second thread until the first one's
     * finally block clears it.
     */
    private boolean loading;
    /**
     * When true, frames stretch over the whole view; when false, onSizeChanged centres a box with
     * ratio scale.
     */
    private boolean fillMode;
    private boolean paused;
    /**
     * Zero repeats the frames endlessly; any other value stops after one pass.
     */
    private int loopCount;
    /**
     * Left null, so drawBitmap draws the whole source bitmap.
     */
    private Rect srcRect;
    private RectF drawRect;
    private Paint paint;
    private Bitmap previousBitmap;
    private Bitmap currentBitmap;
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Highest frame index: the thread loads indexes 0 through frameCount, so the default 10 means
     * eleven assets.
     */
    private int frameCount = 10;
    private String framePrefix = "loading/loading";
    private String frameSuffix = ".png";
    private float scale = 1;
    private AssetManager assetManager;
    /**
     * Pause between frames in milliseconds; the worker raises zero or negative values to 1.
     */
    private long frameDelay = 50;

    public GifView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 每帧图片的时延(ms)
     *
     * @param frameDelay
     */
    public void setDelay(long frameDelay) {
        this.frameDelay = frameDelay;
    }

    /**
     * fillMode:
     * <p>
     * false 等比缩放并居中(drawRect最大为view区域)
     * <p>
     * true drawRect为整个view区域
     *
     * @param fill
     */
    public void setFill(boolean fill) {
        fillMode = fill;
    }

    /**
     * 帧动画宽/高
     *
     * @param scale 大于0
     */
    public void setWhScale(float scale) {
        if (scale > 0) {
            this.scale = scale;
            requestLayout();
        }
    }

    public void setDrag(boolean drag) {

    }

    //暂停播放
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * 默认参数开始动画
     */
    public void startDefault() {
        // A zero frame count and an empty prefix make startWithParams keep the current fields.
        startWithParams(0, "", 0);
    }

    /**
     * 开始动画，三个参数都有效时才使用scale
     *
     * @param scale 宽高比 默认1
     */
    public void startWithParams(int frameCount, String framePrefix, float scale) {
        // Every start switches drawRect back to the centred, ratio-keeping layout.
        fillMode = false;
        // The arguments are used only when all three are valid; otherwise the fields keep their
        // current values.
        if (frameCount > 0 && !TextUtils.isEmpty(framePrefix) && scale > 0) {
            this.frameCount = frameCount;
            this.framePrefix = framePrefix;
            this.scale = scale;
            paused = false;
            startFrames();
        } else {
            paused = false;
            startFrames();
        }
    }

    private void startFrames() {
        // Only one worker thread runs at a time; a second call while loading is logged and
        // ignored.
        if (loading) {
            Logger.error("msgmsg", "anim is running");
            return;
        } else {
            loading = true;
        }
        // With no frames or no prefix there is nothing to load, so both flags are cleared.
        if (frameCount <= 0 || TextUtils.isEmpty(framePrefix)) {
            loading = false;
            running = false;
            Logger.error("msgmsg", "start anim loss params");
            return;
        }
        running = true;
        Logger.info("msgmsg", "start anim");
        new Thread(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                try {
                    while (running) {
                        // Under the lock shared with onDraw, the frame drawn last is recycled and
                        // dropped before the next is decoded, so at most one decoded frame is
                        // held.
                        synchronized (GifView.this) {
                            if (currentBitmap != null) {
                                if (previousBitmap != null) {
                                    previousBitmap = null;
                                }
                                previousBitmap = currentBitmap;
                                if (!currentBitmap.isRecycled()) {
                                    currentBitmap.recycle();
                                }
                                currentBitmap = null;

                            }
                        }
                        // While paused, no asset is decoded and no redraw is posted; the thread
                        // keeps sleeping and polling.
                        if (paused) {
                            if (currentBitmap != null) {
                                if (!currentBitmap.isRecycled()) {
                                    currentBitmap.recycle();
                                    currentBitmap = null;
                                }
                            }
                        } else {
                            String bitMapName = framePrefix + index + frameSuffix;
                            if (assetManager != null) {
                                // Decoding runs on the worker thread; an asset that cannot be
                                // opened throws, and the catch ends the thread.
                                Bitmap bitmap = BitmapFactory.decodeStream(assetManager.open(bitMapName));
                                if (bitmap != null) {
                                    synchronized (GifView.this) {
                                        currentBitmap = bitmap;
                                    }
                                } else {
                                    Logger.error("msgmsg", "bitmap get fail" + bitMapName);
                                }
                            } else {
                                Logger.error("msgmsg", "assetManager is null");
                            }
                            postInvalidate();
                            // The index climbs to frameCount and then wraps to 0. Example with
                            // frameCount 2: frames 0, 1, 2, 0, 1, 2.
                            if (index < frameCount) {
                                index++;
                            } else {
                                if (loopCount != 0) {
                                    running = false;
                                    Logger.error("msgmsg", "eee" + running);
                                }
                                index = 0;
                            }
                        }
                        if (frameDelay <= 0) {
                            frameDelay = 1;
                        }
                        Thread.sleep(frameDelay);
                        // The view's context must be an Activity; once it is finishing, the thread
                        // drops the frames and exits.
                        if (((Activity) context).isFinishing()) {
                            Logger.error("msgmsg", "activity is finished");
                            release();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("msgmsg", "gif anim error");
                } finally {
                    // Clearing both flags lets a later startFrames launch a new thread.
                    running = false;
                    loading = false;
                }
            }
        }).start();
    }

    private void initView() {


        DensityUtil.dp2px(context, 60.0F);
        // Frames are read from the application's assets.
        assetManager = context.getAssets();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        drawRect = new RectF();
        running = true;
        // Turns on antialiasing and bitmap filtering for frames that are scaled into drawRect.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Falls back to the whole measured view when drawRect has not been sized yet.
            if (drawRect.right == 0 || drawRect.bottom == 0) {
                viewWidth = getMeasuredWidth();
                viewHeight = getMeasuredHeight();
                drawRect.set(0, 0, viewWidth, viewHeight);
            }

            // Same lock as the worker thread, so a frame is not recycled while it is being drawn.
            synchronized (this) {
                // Between the worker's recycle and the next decode there is nothing to draw, so
                // the view stays blank for that frame.
                if (currentBitmap == null || currentBitmap.isRecycled()) {
                    Logger.error("msgmsgonDraw", "bitmap is null");
                    return;
                }
                if (paused) {
                    currentBitmap.recycle();
                    return;
                }
                if (drawFilter != null) {
                    canvas.setDrawFilter(drawFilter);//抗锯齿
                }
                canvas.drawBitmap(currentBitmap, srcRect, drawRect, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取View的宽高
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float left = 0, top = 0;
        float right = w, bottom = h;
        try {
            if (!fillMode) {
                // These are the width that height h needs at ratio scale, and the height that
                // width w needs. Example: w 200, h 100, scale 1 gives a width of 100 that fits, so
                // left is 50 and drawRect becomes 50,0,150,100. With w 100 and h 200, the height
                // branch gives 0,50,100,150.
                float localAnimWidth = h * scale;
                float localAnimHeight = w / scale;
                if (localAnimWidth > w) {
                    //centerVertical
                    top = (h - localAnimHeight) / 2.0F;
                    bottom = localAnimHeight;
                } else {
                    //centerHorizontal
                    left = (w - localAnimWidth) / 2.0F;
                    right = localAnimWidth;
                }
                // Adds the offsets so that the width and height become the right and bottom edges.
                right += left;
                bottom += top;
            }
            //相对view按原图比例,获得四个边界
            if (drawRect != null) {
                drawRect.set(left, top, right, bottom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Stops the worker's loop after its current sleep and lets startFrames run again;
        // references to both frames are dropped.
        running = false;
        loading = false;
        currentBitmap=null;
        previousBitmap=null;
    }
}
