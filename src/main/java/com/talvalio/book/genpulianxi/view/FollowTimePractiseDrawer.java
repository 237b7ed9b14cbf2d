/*
 * Paints one practice page onto a shared canvas and prepares highlight rectangles for its rows,
 * bars and signs. The constructor fixes the page geometry. showImage starts a background load of
 * up to two bitmaps. draw fills the page area and draws the first bitmap once it has arrived.
 * setModel turns the page at index position of a FollowTimePractiseXModel into parallel lists of
 * translucent paints and rectangles. The bitmaps, matrices, imageBounds and the loading flag are
 * written by the loader thread and read by draw and clearMemory on the caller's thread.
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
import com.talvalio.book.genpulianxi.model.FollowTimePractiseXModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBSignModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBarModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPRowModel;
import com.talvalio.book.genpulianxi.model.MusicSignImagePageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 实际绘制类
 */
public class FollowTimePractiseDrawer {

    private Paint bitmapPaint;
    private Paint linePaint;

    private int viewWidth;
    private int viewHeight;
    /**
     * Top-left corner of this page on the canvas; every rectangle built in draw starts from it.
     */
    private int originX;
    private int originY;
    /**
     * Extra shift of the image inside the page, added on top of the origin.
     */
    private int offsetX;
    private int offsetY;
    private int imageWidth;
    private int imageHeight;


    private PaintFlagsDrawFilter drawFilter;
    private FollowTimePractiseXModel model;

    private Paint statePaint;//状态画笔

    /**
     * barPaints and barRects are filled together, so the paint at index i belongs to the rectangle
     * at index i; the sign and row pairs follow the same rule.
     */
    private List<Paint> barPaints = new ArrayList<>();
    private List<RectF> barRects = new ArrayList<>();

    private List<Paint> signPaints = new ArrayList<>();
    private List<RectF> signRects = new ArrayList<>();

    private List<Paint> rowPaints = new ArrayList<>();
    private List<RectF> rowRects = new ArrayList<>();

    /**
     * Index of this page in the model's page list; it also appears in the log messages.
     */
    private int position;


    private Context context;
    /**
     * True while a loader thread is running, so repeated showImage calls start no second thread.
     */
    private boolean loading;

    private Rect backgroundRect;
    private Rect imageBounds;

    private RectF imageRect;
    private Rect canvasRect;


    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private Matrix firstMatrix;
    private Matrix secondMatrix;
    private String firstPath;
    private String secondPath;

    private Paint debugPaint;//debug
    private Random random;

    /**
     * Only stores the inputs and builds the paints; no image is read until showImage is called.
     */
    public FollowTimePractiseDrawer(Context context, int position, String firstPath, String secondPath, int viewWidth, int viewHeight, int originX, int originY, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        this.context = context;
        this.position = position;
        random = new Random();
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        initParams(viewWidth, viewHeight, originX, originY, offsetX, offsetY, imageWidth, imageHeight);
    }

    private void drawBars(Canvas canvas) {
        if (canvas != null && model != null && barPaints != null) {
        }
    }

    /**
     * 初始化参数
     */
    private void initParams(int v_width, int v_height, int o_x, int o_y, int offsetX, int offsetY, int imgWidth, int imgHeight) {
        this.bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(Color.WHITE);

        this.linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);

        // Clears no paint flags and adds anti-aliasing and bitmap filtering to every draw call on
        // the canvas it is set on.
        this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.statePaint = new Paint();
        statePaint.setAntiAlias(true);
        statePaint.setColor(Color.WHITE);

        this.debugPaint = new Paint();
        debugPaint.setAntiAlias(true);
        debugPaint.setColor(Color.BLUE);

        canvasRect = new Rect();
        backgroundRect = new Rect();
        Rect statusRect = new Rect();
        this.imageRect = new RectF();
        this.imageBounds = new Rect();

        Path path = new Path();// 创建path对象

        this.firstMatrix = new Matrix();
        this.secondMatrix = new Matrix();

        this.viewWidth = v_width;
        this.viewHeight = v_height;
        this.originX = o_x;
        this.originY = o_y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.imageWidth = imgWidth;
        this.imageHeight = imgHeight;
    }

    /**
     * 创建矩阵
     */
    private Matrix createFitMatrix(Bitmap src) {
        Matrix matrix = new Matrix();
        if (src != null) {
            int srcWidth = src.getWidth();
            int srcHeight = src.getHeight();
            // draw() uses imageBounds as its source rectangle for firstBitmap, so it is set only
            // from firstBitmap's size.
            if (src == firstBitmap) {
                imageBounds.set(0, 0, srcWidth, srcHeight);
            }

            // The scale comes from the width alone, so the bitmap fills viewWidth and the leftover
            // height is split evenly above and below. Example: viewWidth 1080, viewHeight 1920 and
            // a 540x800 bitmap give scale 2.0, an x shift of 0 and a y shift of (1920 - 1600) / 2
            // = 160. A taller bitmap gives a negative y shift and is cropped equally at both ends.
            float scale = viewWidth / (float) srcWidth;
            matrix.setScale(scale, scale);
            matrix.postTranslate((viewWidth - srcWidth * scale) / 2.0f, (viewHeight - scale * srcHeight) / 2.0f);
        }
        return matrix;
    }


    /**
     * 判断是否需要加载图片
     */

    private boolean needsLoad(Bitmap bitmap, String path) {
        // True only when there is a path to load from and no bitmap is held yet, so a loaded image
        // is not read again until clearMemory drops it.
        return !TextUtils.isEmpty(path) && bitmap == null;
    }

    /**
     * 加载 bitmap
     */
    private void loadImage() {
        // This check runs on the caller's thread. The worker repeats needsLoad for each image, so
        // an image that is already present is skipped.
        if (needsLoad(firstBitmap, firstPath) || needsLoad(secondBitmap, secondPath)) {
            if (loading) {
                Logger.error("FollowTimePractiseOnDraw", "loadImgForLocal is inloading " + position + "path" + firstPath);
                return;
            }
            loading = true;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (needsLoad(firstBitmap, firstPath)) {
                            // For asset paths only the name after the last slash is passed on, so
                            // "music/assets/page1.png" loads "page1.png" and any folder below
                            // assets is dropped; any other first path is decoded from the file
                            // system.
                            if (firstPath.contains("assets/")) {
                                String front = firstPath.substring(firstPath.lastIndexOf("/") + 1);
                                Logger.error("test1", front);
                                firstBitmap = FileUtil.loadAssetBitmap(front, context);
                            } else {
                                firstBitmap = FileUtil.decodeBitmapFile(firstPath);
                            }
                        }
                        // The second image is read only when its path contains assets/; any other
                        // second path leaves secondBitmap null.
                        if (needsLoad(secondBitmap, secondPath)) {
                            if (secondPath.contains("assets/")) {
                                String front = secondPath.substring(secondPath.lastIndexOf("/") + 1);
                                Logger.error("test2", front);
                                secondBitmap = FileUtil.loadAssetBitmap(front, context);
                            }
                        }
                        // Matrices are rebuilt only for images that exist. Building the first one
                        // also sets imageBounds, which draw uses as the source rectangle.
                        if (firstBitmap != null) {
                            firstMatrix = createFitMatrix(firstBitmap);
                        }
                        if (secondBitmap != null) {
                            secondMatrix = createFitMatrix(secondBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        loading = false;
                    }
                }
            }).start();
            //读取本地图片
        } else {
            Logger.error("FollowTimePractiseOnDraw", "loadImgForLocal is loading " + position + "path" + firstPath);
        }
    }

    /**
     * 清除内存
     */
    public void clearMemory() {
        // Setting the status paint back to white undoes the red that showImage set.
        statePaint.setColor(Color.WHITE);
        Logger.error("FollowTimePractiseOnDraw", "clearMemoryFromView" + position);
        // Dropping the references makes needsLoad true again, so the next showImage reloads both
        // images.
        if (firstBitmap != null) {
            firstBitmap = null;
        }
        if (secondBitmap != null) {
            secondBitmap = null;
        }
    }


    /**
     * 展示Image
     */
    public void showImage() {
        // Red marks the page as shown until clearMemory resets it.
        statePaint.setColor(Color.RED);
        Logger.error("FollowTimePractiseOnDraw", "loadImgToView" + position + "path" + firstPath);
        loadImage();
    }

    /**
     * 绘制当前页
     */
    public void draw(Canvas canvas, String name) {
        // All rectangles are recomputed from the stored geometry on every call. Example: origin
        // (0, 100), offset (10, 20) and a 500x700 image give imageRect (10, 120, 510, 820), while
        // canvasRect and backgroundRect span the whole page from (0, 100).
        canvasRect.set(originX, originY, originX + viewWidth, originY + viewHeight);
        imageRect.set(originX + offsetX, originY + offsetY, originX + imageWidth + offsetX, originY + imageHeight + offsetY);
        backgroundRect.set(originX, originY, originX + viewWidth, originY + viewHeight);

        canvas.setDrawFilter(drawFilter);
        // The white fill covers the page area, so nothing drawn there earlier shows through around
        // or instead of the bitmap.
        canvas.drawRect(backgroundRect, bitmapPaint);

        // Until the loader thread sets firstBitmap, only the white page is drawn; after that the
        // bitmap is stretched from imageBounds into imageRect.
        if (firstBitmap != null) {
            canvas.drawBitmap(firstBitmap, imageBounds, imageRect, bitmapPaint);
        }
        drawBars(canvas);


    }

    /**
     * 设置模型
     */
    public void setModel(FollowTimePractiseXModel model) {
        List<Integer> musicSignIPBarPostionList;//bar位置展示词集合
        List<MusicSignImagePageModel> musicSignImagePageModels;
        List<MusicSignIPBarModel> musicSignIPBarModelList;//边缘集合
        List<MusicSignIPRowModel> musicSignIPRowModelList;//行集合
        MusicSignImagePageModel musicSignImagePageModel;
        MusicSignIPBarModel musicSignIPBarModel;
        MusicSignIPBSignModel musicSignIPBSignModel;
        MusicSignIPRowModel musicSignIPRowModel;
        float startX;
        float startY;
        float endX;
        float endY;
        float rectY;
        float rectX;
        float rectWidth;
        int showWordPosition;

        // A null model leaves every list and the current model unchanged. The field is set to null
        // while the lists are rebuilt and assigned again at the end, even when the page index is
        // out of range and no list changed.
        if (model != null) {
            this.model = null;
            musicSignImagePageModels = model.getMusicSignImagePageModels();
            musicSignIPBarModelList = model.getMusicSignIPBarModelList();
            if (musicSignImagePageModels != null && position >= 0 && musicSignImagePageModels.size() > position) {
                musicSignImagePageModel = musicSignImagePageModels.get(position);
                Logger.info("FollowTimePractiseOnDraw", "测试页面数据" + musicSignImagePageModel.toString());
                if (musicSignImagePageModel != null) {
                    musicSignIPBarPostionList = musicSignImagePageModel.getMusicSignIPBarPostionList();
                    musicSignIPRowModelList = musicSignImagePageModel.getMusicSignIPRowModelList();
                    //画行
                    if (musicSignIPRowModelList != null && musicSignIPRowModelList.size() > 0) {
                        rowPaints.clear();
                        rowRects.clear();
                        for (int i = 0; i < musicSignIPRowModelList.size(); i++) {
                            musicSignIPRowModel = musicSignIPRowModelList.get(i);
                            if (musicSignIPRowModel != null) {
                                startX = musicSignIPRowModel.getStartRowX();//起点x坐标
                                startY = musicSignIPRowModel.getStartRowY();
                                endX = musicSignIPRowModel.getEndRowX();
                                endY = musicSignIPRowModel.getEndRowY();
                                Paint rowPainting = new Paint();
                                rowPainting.setStyle(Paint.Style.FILL);

                                // nextInt(255) yields 0 to 254 for each channel. Alpha 30 keeps
                                // row fills faint, while bars use 60 and signs 200, so signs stand
                                // out most.
                                rowPainting.setColor(Color.argb(30, random.nextInt(255),
                                        random.nextInt(255), random.nextInt(255)));
                                rowPaints.add(rowPainting);
                                RectF rectF = new RectF();

                                rectF.set(startX, startY, endX, endY);
                                rowRects.add(rectF);
                            }
                        }
                    }

                    //画边缘
                    if (musicSignIPBarPostionList != null && musicSignIPBarPostionList.size() > 0) {
                        barPaints.clear();
                        barRects.clear();
                        signPaints.clear();
                        signRects.clear();
                        for (int i = 0; i < musicSignIPBarPostionList.size(); i++) {
                            showWordPosition = musicSignIPBarPostionList.get(i);
                            // Each entry of the position list is an index into the model-wide bar
                            // list; indices at or past its end are skipped.
                            if (showWordPosition < musicSignIPBarModelList.size()) {
                                musicSignIPBarModel = musicSignIPBarModelList.get(showWordPosition);
                                if (musicSignIPBarModel != null) {
                                    //画bar线
                                    Paint paint = new Paint();
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setColor(Color.argb(60, random.nextInt(255),
                                            random.nextInt(255), random.nextInt(255)));
                                    barPaints.add(paint);
                                    RectF rect = new RectF();
                                    rect.set(musicSignIPBarModel.getStartX(), musicSignIPBarModel.getStartY(),
                                            musicSignIPBarModel.getEndX(), musicSignIPBarModel.getEndY());
                                    barRects.add(rect);
                                    //画sign线
                                    List<MusicSignIPBSignModel> musicSignIPBSignModelList = musicSignIPBarModel.getMusicSignIPBSignModelList();
                                    if (musicSignIPBSignModelList != null && musicSignIPBSignModelList.size() > 0) {
                                        for (int y = 0; y < musicSignIPBSignModelList.size(); y++) {
                                            musicSignIPBSignModel = musicSignIPBSignModelList.get(y);
                                            if (musicSignIPBSignModel != null) {
                                                rectX = musicSignIPBSignModel.getStartCanvasX();
                                                rectY = musicSignIPBSignModel.getBarY();

                                                // Each sign rectangle is 20 pixels tall and as wide
                                                // as its double-sign distance, starting at the
                                                // sign's canvas x and the bar's y. Example: x 100, y
                                                // 300 and distance 45 give (100, 300, 145, 320).
                                                rectWidth = (float) 20.0;
                                                Paint paint2 = new Paint();
                                                paint2.setStyle(Paint.Style.FILL);
                                                paint2.setColor(Color.argb(200, random.nextInt(255),
                                                        random.nextInt(255), random.nextInt(255)));
                                                signPaints.add(paint2);
                                                float width = musicSignIPBSignModel.getDoubleSignDistance();
                                                RectF rect2 = new RectF();
                                                rect2.set(rectX, rectY, width + rectX, rectY + rectWidth);
                                                signRects.add(rect2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            this.model = model;
        }
    }
}
