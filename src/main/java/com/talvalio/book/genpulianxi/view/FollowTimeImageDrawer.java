/*
 * Draws one image tile onto a canvas it is handed: a white frame at (left, top, width, height)
 * and, once loaded, the main bitmap stretched into a rectangle moved by offsetX/offsetY and sized
 * destWidth by destHeight. Images load lazily on a background thread that showImages starts, so
 * draw paints only the frame until that thread has assigned the bitmap field. clearMemory drops
 * both bitmap references, and the next showImages loads them again. The worker thread writes the
 * bitmap and matrix fields, and draw reads them on the caller's thread.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;

/**
 * 跟弹练习图片处理器
 * Package:com.talvalio.book.genpulianxi.view
 * ClassName:FollowTimeImageDrawer.java
 */
public class FollowTimeImageDrawer {
    /**
     * Appears only in log messages, to tell tiles apart.
     */
    private int index;
    /**
     * A path containing "assets/" is loaded as an asset by the name after its last slash; any
     * other non-empty path is decoded as a file.
     */
    private String imagePath;
    /**
     * Loaded only when the path contains "assets/"; any other overlay path is left unloaded.
     */
    private String overlayPath;
    private Bitmap bitmap;
    private Bitmap overlayBitmap;
    /**
     * Set by the loader thread from computeMatrix once the main bitmap exists.
     */
    private Matrix matrix;
    private Matrix overlayMatrix;
    private Paint redPaint;
    private Paint borderPaint;
    private PaintFlagsDrawFilter drawFilter;

    private Rect destRect;
    private Rect clipRect;
    /**
     * Where the bitmap lands; destRect and clipRect hold the frame bounds.
     */
    private RectF dstRect;
    private Rect srcRect;

    private Paint clearPaint;
    private Paint bluePaint;

    private int width;
    private int height;
    private int left;
    private int top;

    private int offsetX;
    private int offsetY;
    private int destWidth;
    private int destHeight;

    /**
     * Stops a second loader thread from starting while one runs; the worker clears it in its
     * finally block.
     */
    private boolean loading;
    private Context context;

    public FollowTimeImageDrawer(Context context, int index, String imagePath, String overlayPath, int width, int height, int left, int top, int offsetX, int offsetY, int destWidth, int destHeight) {
        this.context = context;
        this.index = index;
        this.imagePath = imagePath;
        this.overlayPath = overlayPath;

        init(width, height, left, top, offsetX, offsetY, destWidth, destHeight);
    }

    private void init(int width, int height, int left, int top, int offsetX, int offsetY, int destWidth, int destHeight) {
        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setColor(Color.RED);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);

        // Clears no flags and adds anti-aliasing and bitmap filtering to every paint drawn on the
        // canvas once draw installs it.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(Color.WHITE);

        bluePaint = new Paint();
        bluePaint.setAntiAlias(true);
        bluePaint.setColor(Color.BLUE);

        destRect = new Rect();
        clipRect = new Rect();
        new Rect();
        dstRect = new RectF();
        srcRect = new Rect();
        new Path();
        new Matrix();
        new Matrix();

        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;

        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.destWidth = destWidth;
        this.destHeight = destHeight;
    }

    /**
     * Scales uniformly so the bitmap's width fills width, then centres it vertically; the
     * horizontal shift always comes out zero. Example: width 300, height 200 and a 600x300 bitmap
     * give scale 0.5, a 300x150 result and a shift of (0, 25). A null bitmap returns the identity
     * matrix. It also overwrites the shared srcRect with the bitmap bounds.
     */
    private Matrix computeMatrix(Bitmap bitmap) {
        Matrix matrix = new Matrix();

        if (bitmap != null) {
            int srcW = bitmap.getWidth();
            int srcH = bitmap.getHeight();
            srcRect.set(0, 0, srcW, srcH);
            float scale = width / (float) srcW;
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - srcW * scale) / 2f, (height - srcH * scale) / 2f);
        }

        return matrix;
    }

    /**
     * True only when a path is given and nothing is loaded yet, so a null or empty path never
     * triggers a load.
     */
    private boolean needsLoad(Bitmap bitmap, String imagePath) {
        return (!TextUtils.isEmpty(imagePath) && bitmap == null);
    }

    private void loadImages() {
        if (needsLoad(bitmap, imagePath) || needsLoad(overlayBitmap, overlayPath)) {
            // A load is already running, so this call only logs and returns.
            if (!loading) {
                loading = true;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Checked again inside the thread so a bitmap that is already present
                            // is not loaded a second time.
                            if (needsLoad(bitmap, imagePath)) {
                                if (imagePath.contains("assets/")) {
                                    // For example, "assets/img/p1.png" gives "p1.png".
                                    String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                                    Logger.error("test1", name);
                                    bitmap = FileUtil.loadAssetBitmap(name, context);
                                } else {
                                    bitmap = FileUtil.decodeBitmapFile(imagePath);
                                }
                            }
                            if (needsLoad(overlayBitmap, overlayPath) && overlayPath.contains("assets/")) {
                                String name = overlayPath.substring(overlayPath.lastIndexOf("/") + 1);
                                Logger.error("test2", name);
                                overlayBitmap = FileUtil.loadAssetBitmap(name, context);
                            }

                            if (bitmap != null) {
                                matrix = computeMatrix(bitmap);
                            }
                            if (overlayBitmap != null) {
                                overlayMatrix = computeMatrix(overlayBitmap);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Reset even on failure; otherwise no later load could ever start.
                            loading = false;
                        }
                    }
                }).start();
            } else {
                Logger.error("FollowTimePractiseOnDraw", "loadImgForLocal is inloading " + index + "path" + imagePath);
            }
        } else {
            // Both bitmaps are already present, or no paths were given, so there is nothing to
            // load.
            Logger.error("FollowTimePractiseOnDraw", "loadImgForLocal is loading " + index + "path" + imagePath);
        }
    }

    /**
     * After this, needsLoad is true again for every path that is set, so the next showImages
     * starts a fresh load.
     */
    public void clearMemory() {
        clearPaint.setColor(Color.WHITE);
        Logger.error("FollowTimePractiseOnDraw", "clearMemoryFromView" + index);
        if (bitmap != null) {
            bitmap = null;
        }
        if (overlayBitmap != null) {
            overlayBitmap = null;
        }
    }

    /**
     * Starts the asynchronous load and returns at once; the bitmap appears on a later draw.
     */
    public void showImages() {
        clearPaint.setColor(Color.RED);
        Logger.error("FollowTimePractiseOnDraw", "loadImgToView" + index + "path" + imagePath);

        loadImages();
    }

    /**
     * Example: left 10, top 20, width 100, height 80, offsets 5/5 and dest 90x70 give a frame of
     * (10,20,110,100) and a bitmap target of (15,25,105,95). The bitmap is drawn through source
     * and target rectangles, so it stretches to the target whatever its aspect ratio.
     */
    public void draw(Canvas canvas, String tag) {
        destRect.set(left, top, left + width, top + height);
        dstRect.set(left + offsetX, top + offsetY, left + offsetX + destWidth, top + offsetY + destHeight);
        clipRect.set(left, top, left + width, top + height);
        // The filter stays set on the canvas after this method returns.
        canvas.setDrawFilter(drawFilter);
        canvas.drawRect(clipRect, borderPaint);

        if (bitmap != null) {
            Logger.info("FollowTimePractiseOnDraw", "fstBp ondrow " + index);
            // Reset to the full bitmap bounds on every draw because computeMatrix also writes to
            // srcRect.
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, srcRect, dstRect, redPaint);
        } else {
            Logger.info("FollowTimePractiseOnDraw", "fstBp is null " + index);
        }
    }
}
