/*
 * Shows a score as horizontally paged images and sweeps a vertical cursor across its bars in time
 * with playback. setTrackList, which needs the size from onLayout, starts two background loads:
 * JSON bar data becomes positioned bar models plus a play sequence of seven-character tags, and
 * each page image gets a drawer. While running, a java.util.Timer ticks every 10 ms, moves the
 * cursor by elapsed milliseconds times pixelsPerMs and steps through the sequence, with
 * corrections toward the MusicPlayer position. Drags and flings page the view; taps seek to a bar
 * or mark a loop range. The timer thread writes cursor fields that onDraw reads.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.Toast;

import com.dorlelor.util2.Logger;
import com.talvalio.book.genpulianxi.MusicPlayer;
import com.talvalio.book.genpulianxi.PractiseController;
import com.talvalio.book.genpulianxi.model.MusicBarOutModel;
import com.talvalio.book.genpulianxi.model.MusicBarRepeatModel;
import com.talvalio.book.genpulianxi.model.MusicBarSigleModel;
import com.talvalio.book.genpulianxi.model.MusicBarSpcicalModel;
import com.talvalio.book.genpulianxi.model.QueBarTimeModel;
import com.google.gson.Gson;

import org.cocos2dx.lib.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Touches reach onTouch, which feeds a GestureDetector; the nested listener turns drags, flings
 * and single taps into page scrolling, snapping and bar selection.
 */
public class FollowTimePractiseNView extends View implements View.OnTouchListener {
    /**
     * Read and cleared by the timer thread on its first running tick, where it raises restartFlag
     * so tickCursor starts from the first sequence slot.
     */
    public boolean firstFrame = true;//是否加载第一帧
    //缩放比例值
    private static float SCALE_RATIO = 0.9f;
    //宽高比
    private static float ASPECT_RATIO = 1.78F;

    //游标模型类
    private MusicBarSigleModel curBarModel;
    //游标绘制
    private Paint cursorPaint;
    /**
     * Draws the two dots and two bars of the loop-start handle; selectPaint does the same for the
     * loop-end handle.
     */
    private Paint handlePaint;
    private Paint selectPaint;
    private Paint flagPaint;
    //左右把手
    private RectF rectLeft;
    /**
     * rectLeft and rectRight are the outer and inner bars of the start handle, set again on every
     * draw from selStartX.
     */
    private RectF rectRight;

    /**
     * Receives playback hooks: stopCursor calls startPractise, togglePlayback calls stopPractise,
     * and tickCursor reports page turns, progress and loop restarts.
     */
    private PractiseController clipListener;
    //把手尺寸参数
    private float handleRadius;
    /**
     * Handle geometry in pixels; with handleRadius these add up to 30 px of width (2·5 + 2 + 3 + 5
     * + 10), the offset handleTap subtracts from a bar's end for the end handle.
     */
    private float handleGap;
    private float rectWidth;
    private float gapSmall;
    private float gapTiny;
    //每行Y轴起止坐标
    private float[][] rowBounds;
    //上一帧的时间
    private long lastFrameTime = 0;
    //记录当前游标位置毫秒数
    private long currentTime;
    //播放时间槽
    private Timer timer;
    /**
     * Synchronized because loadPageItems fills it on a worker thread while onDraw and the paging
     * methods read it; index i holds the drawer for page i.
     */
    private List<FollowTimeImageDrawer> pageItems = Collections.synchronizedList(new ArrayList<FollowTimeImageDrawer>());
    /**
     * Size captured in onLayout; viewWidth is also the width of one page in scroll coordinates, so
     * page i starts at x = i·viewWidth.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Right scroll limit, (pageCount − 1)·viewWidth, e.g. 2000 for three pages 1000 px wide.
     */
    private int maxScrollX = 0;
    private int pageCount = 0;
    /**
     * Image names, one per page, in page order.
     */
    private List<String> trackNames = new ArrayList<String>();
    /**
     * Bound to the thread that constructs the view; used to run scrollToPage there after pages
     * load. release sets it to null.
     */
    private Handler handler = new Handler();
    /**
     * Guards loadPageItems so a second call while pages are still being built is dropped.
     */
    private boolean loadingPages;
    //总共多少行
    private int totalRows;
    //第一小节的X
    private float firstX;
    //小节宽度
    private float barWidthDs;
    //页容量
    private int pageRowNum;
    //最小X
    private float minX;
    //最大X
    private float maxX;
    /**
     * Page image size and placement: scaledWidth is 90% of viewWidth, scaledHeight follows the
     * 1.78 aspect ratio, and offsetX/offsetY centre the image in the view.
     */
    private int scaledWidth;
    private int offsetX;
    private int offsetY;
    /**
     * Gap between one row's bottom and the next row's top, scaled like pdHeight.
     */
    private float rowSpacing;
    /**
     * Top of the first row on a page, in view coordinates including offsetY.
     */
    private float firstRowY;
    private int scaledHeight;
    //一行的高度
    private float pdHeight;
    //总页数
    private int totalPages;
    //游标的定位点集合
    private List<Float> pointsList = new ArrayList<>();
    //游标的定位点数组
    private float[] pointsArray;
    //游标坐标
    private float cursorX, cursorY;

    //位移参数
    private float curDs;
    //当前序列位置
    private int curBarPos;
    //计算后的总时长
    private long totalTime;
    //步长
    private float frameDelta;
    //是否重置到起始位置
    public boolean restartFlag;
    //每毫秒对应的位移
    private float pixelsPerMs;
    //当前进度比例
    private float progress;
    //当前总的曲谱位移
    private float totalDs;
    //scroller辅助类
    private Scroller scroller;
    //最后一行右边界X
    private float lastX;
    //滑动判定
    private int flingThreshold;
    //手势识别
    private GestureDetector gestureDetector;
    //触控状态
    private int touchState;
    //当前页
    private int currentPage;
    //主播放器
    MusicPlayer mainPlayer;


    /**
     * Both constructors run initView, so the timer is already scheduled as soon as the view
     * exists, before any score data arrives.
     */
    public FollowTimePractiseNView(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseNView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * 初始化控件参数
     */
    private void initView(Context context) {
        // Kept for toasts and for the page drawers created in loadPageItems.
        this.context = context;

        //初始化滑动阈值
        flingThreshold = 1000;
        // 初始化画笔
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(0xFFDA6666);
        cursorPaint.setStrokeWidth(5);

        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(0xFFDA6666);

        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);
        selectPaint.setColor(0xFFDA6666);

        rectLeft = new RectF();
        rectRight = new RectF();
        rectSelEnd = new RectF();
        rectSelStart = new RectF();

        flagPaint = new Paint();
        flagPaint.setAntiAlias(true);
        flagPaint.setColor(Color.RED);
        flagPaint.setStrokeWidth(1);

        // Handle dimensions in pixels; they are not scaled with the score.
        handleRadius = 5;
        handleGap = 10;
        rectWidth = 3;
        gapSmall = 5;
        gapTiny = 2;
        // Holds the target page offset; getFinalX is what the paging code treats as the current
        // scroll position.
        scroller = new Scroller(context);
        // Gesture callbacks go to the nested FlingGestureListener, which shares this view's paging
        // state.
        gestureDetector = new GestureDetector(context.getApplicationContext(), new FlingGestureListener());
        setOnTouchListener(this);
        // The timer starts here rather than on play; until running is set each tick only refreshes
        // lastFrameTime.
        timer = new Timer();
        startTimer();
    }

    /**
     * False until the first togglePlayback; it separates the first start from later resumes and
     * decides whether a tap sets pendingReset.
     */
    private boolean playing;
    //播放
    private boolean running;
    private Context context;
    /**
     * Loop-range selection: the start is the bar chosen by the first tap in loop mode, the end by
     * later taps; setOutRepeatStatus clears both.
     */
    private boolean hasSelStart;
    private float selStartX;
    private float selStartY;
    /**
     * Set by a tap while not yet playing; on the next running tick it cancels the restart raised
     * by firstFrame, so playback begins at the tapped bar rather than slot 0.
     */
    private boolean pendingReset;

    /**
     * 重写宽高初始值 如果在其他时机获取会出现宽高为0情况
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = getWidth();
        int height = getHeight();
        // Only a width change refreshes the stored size; a height change at the same width leaves
        // viewHeight as it was.
        if (width != viewWidth) {
            viewWidth = width;
            viewHeight = height;
        }
    }

    /**
     * 计算每毫秒位移及每次轮询的步长
     *
     * @param totalPx 总位移
     * @param sp_item 本曲时间槽的时间长度
     */

    private PointF computeSpeed(float totalPx, long sp_item) {
        // Its main result is the pixelsPerMs field the timer uses each tick: bar width over the
        // bar's duration at the current speed, e.g. 180 px over 4000 ms at speed 1 gives 0.045
        // px/ms, at speed 2 gives 0.09 px/ms. The returned point holds milliseconds per step and
        // pixels per step.
        PointF pointF = new PointF();
        // A speed of zero or below falls back to 1.0 and is written back to the field.
        if (speed <= 0) {
            speed = 1.0f;
        }
        //按播放速度换算后的时长
        float curSpeed = sp_item / (float) speed;
        float ds = 2.0f;
        pointF.x = 1.0f;
        pointF.y = 1.0f;
        //每一毫秒对应多少位移
        pixelsPerMs = totalPx / curSpeed;
        float moveSync = ds / pixelsPerMs;
        Logger.error(TAG, "调整前:ds" + ds + "sleep" + moveSync + "msp" + pixelsPerMs +
                "spTotalTime" + sp_item + "totalPx" + totalPx);
        // Grows the step by 0.1 px until one step takes at least 2 ms; at 2 px/ms the step ends
        // near 4 px. The infinity check matters because moveSync would stay 0 and the loop would
        // never end.
        if (moveSync < 2f && !Float.isInfinite(pixelsPerMs)) {

            while (moveSync < 2f) {
                ds += 0.1f;
                moveSync = ds / pixelsPerMs;
            }
        }
        Logger.error(TAG, "调整后:ds" + ds + "sleep" + moveSync);
        pointF.x = moveSync;//至少2以上
        pointF.y = ds;//每次轮询都要增加的位移
        return pointF;
    }

    /**
     * bt is divided by 4 as a float, so bt 2 gives twice the duration of bt 4. Example: bt 4 at
     * speed 60 gives 60 / 60 * 1000 = 1000 ms, and bt 8 at speed 60 gives 500 ms.
     */
    public int calcBarDuration(int bt, int speed) {
        // 按速度与拍数折算为毫秒
        return (int) (60.0F / (speed * (bt / 4.0F)) * 1000.0F);
    }

    //总时长 F
    private long durationMusicF;
    /**
     * Durations and progress of two tracks, set by the owner; within this view they only appear in
     * the debug text passed to the page drawers.
     */
    private long progressMusicF;
    //总时长 S
    private long durationMusicS;
    private long progressMusicS;
    /**
     * Loop mode: playback cycles from selStartPos to selEndPos instead of ending.
     */
    private boolean outRepeat;
    private CountDownTimer countDownTimer;
    //默认速度
    private float speed = 1.0f;

    public long getDurtionMusicF() {
        return durationMusicF;
    }

    public long getDurtionMusicS() {
        return durationMusicS;
    }

    public long getProgressMusicF() {
        return progressMusicF;
    }

    public long getProgressMusicS() {
        return progressMusicS;
    }

    public void setDurtionMusicF(long durtionMusicF) {
        this.durationMusicF = durtionMusicF;
    }

    public void setDurtionMusicS(long durtionMusicS) {
        this.durationMusicS = durtionMusicS;
    }

    public void setMainPlayer(MusicPlayer player1) {
        this.mainPlayer = player1;
    }

    public void setProgressMusicF(long progressMusicF) {
        this.progressMusicF = progressMusicF;
    }

    public void setProgressMusicS(long progressMusicS) {
        this.progressMusicS = progressMusicS;
    }

    /**
     * @param trackNames 设置曲谱数据 初始化数据
     */
    public void setTrackList(List<String> trackNames, String strModel) {
        // Null or empty lists are ignored. The geometry below uses viewWidth and viewHeight from
        // onLayout, so before layout every scaled size is 0. The data load and the page load then
        // run concurrently on their own threads.
        if (trackNames != null && trackNames.size() > 0) {
            this.trackNames = trackNames;
            this.pageCount = trackNames.size();
            maxScrollX = (pageCount - 1) * viewWidth;
            pageItems.clear();
            //设置缩放后的宽度
            scaledWidth = (int) (viewWidth * SCALE_RATIO);
            offsetX = (viewWidth - scaledWidth) / 2;
            //根据宽高比求高度
            scaledHeight = (int) (scaledWidth / ASPECT_RATIO + 0.5f);
            offsetY = (viewHeight - scaledHeight) / 2;
            //加载data数据
            loadMusicData(strModel);
            //加载页面数据
            loadPageItems();
        }
    }

    public boolean isOutRepeat() {
        return outRepeat;
    }

    /**
     * 获取当前页 从0开始
     */
    private int getCurPage() {
        // Page index from the scroller's target, clamped to 0..pageCount − 1; e.g. final X 2500
        // with width 1000 gives page 2, clamped to 1 if only two pages exist. A zero width yields
        // page 0.
        int xxx = 0;
        if (scroller != null && viewWidth != 0) {
            xxx = scroller.getFinalX() / viewWidth;
        }
        if (xxx >= pageCount) {
            xxx = pageCount - 1;
        }
        if (xxx < 0) {
            xxx = 0;
        }
        return xxx;
    }

    /**
     * 当前scroller 滚动 位置
     */
    private int getCurScrollerX() {
        // Uses the final X, so during a scroll animation it reports where the scroll will end, not
        // where it is.
        int xxx = 0;
        if (scroller != null) {
            xxx = scroller.getFinalX();
        }
        return xxx;
    }

    /**
     * 更新当前页
     */
    private void updateCurPage() {
        // Called from onDown so drag snapping measures from the page the scroller is heading to.
        int curPage = getCurPage();
        if (curPage != currentPage) {
            currentPage = curPage;
        }
    }

    /**
     * 停止播放
     */
    public void stopCursor() {
        // Stops cursor movement from the next timer tick; position and sequence slot stay, so a
        // later resume continues from here.
        running = false;
        if (clipListener != null) {
            clipListener.startPractise();
        }
    }

    /**
     * 正在播放时停止播放
     */
    public void stopIfPlaying() {
        if (running == true) {
            stopCursor();
        }
    }

    /**
     * onDraw方法
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is already shifted by the scroll applied in computeScroll, so page drawers
        // and the cursor, both in content coordinates, land on screen without extra offset.
        super.onDraw(canvas);

        //绘制曲谱图

        drawPageItems(canvas);

        //绘制游标
        final float x = cursorX;
        final float topY = cursorY;
        // The cursor spans one row height down from the row's top Y.
        final float bottomY = topY + pdHeight;
        //竖线
        canvas.drawLine(x, topY, x, bottomY, cursorPaint);
        // Handles appear only in loop mode.
        if (isOutRepeat() == true) {
            drawSelectionHandles(canvas);
        }
    }

    //绘制曲谱
    private void drawPageItems(Canvas canvas) {
        // Draws only the previous, current and next pages; each drawer places itself at its own
        // page offset.
        if (pageItems == null) return;
        if (pageItems.size() <= 0) return;

        int activePage = currentPage - 1;
        int barId = 0;
        if (curBarModel != null) {
            barId = curBarModel.getBarId();
        }
        // Debug text with cursor time, bar and track progress, passed to each drawn page.
        String remarks = "游标时间=" + currentTime + "小结=" + barId + "progress=" + progress +
                "\n计算后的音乐总时长=" + totalTime + "第一个音乐总时长=" + durationMusicF +
                "第一个音乐进度=" + progressMusicF + "第二个音乐总时长=" + durationMusicS +
                "第二个音乐进度=" + progressMusicS;
        int loaded = pageItems.size();
        // The loaded-size check skips pages whose drawers the worker thread has not added yet.
        if (activePage >= 0 && activePage < pageCount && activePage < loaded) {
            pageItems.get(activePage).draw(canvas, remarks);
        }

        if (currentPage >= 0 && currentPage < pageCount && currentPage < loaded) {
            pageItems.get(currentPage).draw(canvas, remarks);
        }

        int nextPage = currentPage + 1;
        if (nextPage >= 0 && nextPage < pageCount && nextPage < loaded) {
            pageItems.get(nextPage).draw(canvas, remarks);
        }
    }

    //选择框绘制
    private void drawSelectionHandles(Canvas canvas) {
        if (hasSelStart == true) {
            // Two dots sit inside the row height: with pdHeight 50 and radius 5, ps is 10, so the
            // centres fall 15 and 30 px below the row top.
            float ps = (pdHeight - handleRadius * 4) / 3;
            canvas.drawCircle(selStartX - handleRadius, selStartY + ps + handleRadius, handleRadius, handlePaint);
            canvas.drawCircle(selStartX - handleRadius, selStartY + (ps + handleRadius) * 2, handleRadius, handlePaint);

            // The bars stand left of the start X; with the defaults the inner bar spans x−15..x−12
            // and the outer one x−30..x−20.
            rectRight.set(selStartX - handleRadius * 2 - gapTiny - rectWidth, selStartY,
                    selStartX - handleRadius * 2 - gapTiny, selStartY + pdHeight);
            rectLeft.set(selStartX - handleRadius * 2 - gapTiny - rectWidth - gapSmall - handleGap, selStartY,
                    selStartX - handleRadius * 2 - gapTiny - rectWidth - gapSmall, selStartY + pdHeight);

            canvas.drawRect(rectRight, handlePaint);
            canvas.drawRect(rectLeft, handlePaint);
        }
        if (hasSelEnd == true) {
            float ps = (pdHeight - handleRadius * 4) / 3;
            // Mirror of the start handle to the right of selEndX; since handleTap sets selEndX 30
            // px left of the bar's end, the outer bar's right edge meets the bar's end X.
            canvas.drawCircle(selEndX + handleRadius, selEndY + ps + handleRadius, handleRadius, selectPaint);
            canvas.drawCircle(selEndX + handleRadius, selEndY + (ps + handleRadius) * 2, handleRadius, selectPaint);


            rectSelStart.set(selEndX + handleRadius * 2 + gapTiny, selEndY,
                    selEndX + handleRadius * 2 + gapTiny + rectWidth, selEndY + pdHeight);
            rectSelEnd.set(selEndX + handleRadius * 2 + gapTiny + rectWidth + gapSmall, selEndY,
                    selEndX + handleRadius * 2 + gapTiny + rectWidth + gapSmall + handleGap, selEndY + pdHeight);


            canvas.drawRect(rectSelStart, selectPaint);
            canvas.drawRect(rectSelEnd, selectPaint);
        }
    }

    /**
     * Sequence slots of the loop range; nextQuePosition wraps from selEndPos back to selStartPos.
     */
    private int selStartPos;
    private float selEndX;
    private float selEndY;
    private boolean hasSelEnd;
    private int selEndPos;
    /**
     * Bars of the end handle, set on each draw.
     */
    private RectF rectSelStart, rectSelEnd;

    /**
     * Maps a tap in view coordinates to a bar: the page comes from the scroller, the row from
     * rowBounds, and the bar from rowModels by X range. Any exception, such as a row index beyond
     * rowModels or a zero viewWidth, is printed and the tap does nothing more.
     */
    private void handleTap(float xxx, float yyy) {
        try {
            int sx = getCurScrollerX();
            // Page index of the tap, e.g. scroller X 2000 and width 1000 give page 2.
            int sp = Math.abs(sx / viewWidth);
            // minX and maxX are page-local row limits; they need no scroll offset because event
            // coordinates are relative to the view.
            float curMaxX = maxX;
            float curMinX = minX;

            Logger.error("msgmsg", "p" + sp + "sx" + sx + "curMaxX" + curMaxX + "curMinX" + curMinX + "xxx" + xxx);
            //判断纵轴位置
            int clickPos = -1;
            int totalIdx = 0;
            if (rowBounds != null && rowBounds.length > 0) {
                totalIdx = rowBounds.length;
            }
            // Finds the row slot whose vertical range holds the tap; the slots are the same on
            // every page.
            for (int i = 0; i < totalIdx; i++) {
                float tempS = rowBounds[i][0];
                float tempE = rowBounds[i][1];
                if (yyy >= tempS && yyy <= tempE) {
                    clickPos = i;
                    break;
                }
            }
            if (clickPos < 0) {
                Logger.error("msgmsg", "触摸Y轴外面");
                return;
            }
            // 1-based row number across the whole score, e.g. slot 2 on page 1 with four rows per
            // page is row 7.
            int curRowPos = clickPos + 1 + pageRowNum * sp;
            if (curRowPos < 0 || curRowPos > totalRows) {
                Logger.error("msgmsg", "触摸点乐谱Y轴外");
                return;
            }
            if (curRowPos == 0) {
                curMinX = firstX;
            } else if (curRowPos == totalRows) {
                curMaxX = lastX;
            }
            // Taps on or beyond the row edges are rejected.
            if (xxx <= curMinX || xxx >= curMaxX) {
                Logger.error("msgmsg", "触摸点乐谱X轴外");
                return;
            }

            //判断外部循环
            if (isOutRepeat() == true) {
                //未选择起始小节时先选择起始小节
                if (hasSelStart == false) {
                    // Converts to content coordinates by adding the page offset and truncating, to
                    // compare with the sX/eX stored by buildBarModels.
                    float curX = (int) (xxx + viewWidth * sp);
                    // Exact float comparison with sY works because both values come from the same
                    // rowBounds entry.
                    float curY = rowBounds[clickPos][0];
                    // 0-based global row, the index into rowModels.
                    int rowIndex = sp * pageRowNum + clickPos;
                    List<MusicBarSigleModel> models = rowModels.get(rowIndex);
                    if (models != null) {
                        for (int z = 0; z < models.size(); z++) {
                            MusicBarSigleModel temp = models.get(z);
                            float tempX = temp.getsX();
                            float tempEX = temp.geteX();
                            float tempY = temp.getsY();
                            if (curX >= tempX && curX <= tempEX && curY == tempY) {
                                // Seeks to the bar's first appearance in the sequence, so a
                                // repeated bar always starts at its earliest slot.
                                int item = temp.getFstQuePosition();
                                selStartPos = curBarPos = item;
                                curDs = temp.getsX();
                                cursorX = curDs;
                                cursorY = temp.getsY();

                                selStartX = temp.getsX();
                                selStartY = temp.getsY();
                                hasSelStart = true;
                                // Before the first play, pendingReset stops the timer's
                                // first-frame restart from discarding this position.
                                if (!playing) {
                                    pendingReset = true;
                                }
                                restartFlag = false;
                                // Timing is set before updateProgress so pixelsPerMs matches the
                                // chosen bar when the timer resumes.
                                setTiming(temp.gettTime(), temp.getDsDst(), temp.getFt());
                                //手动更新游标位置
                                updateProgress(cursorX, curBarPos);
                                if (clipListener != null) {
                                    // The controller receives the fraction and millisecond
                                    // position just computed, to seek audio to the same point.
                                    clipListener.seekProgress(progress, currentTime);
                                }
                            }
                        }
                    } else {
                        Logger.error(TAG, "rowNum" + rowIndex + "null");
                    }

                } else {
                    // Once a start exists, each later tap on a valid bar replaces the end; the
                    // start stays until loop mode is toggled.
                    float curX = (int) (xxx + viewWidth * sp);
                    float curY = rowBounds[clickPos][0];
                    int rowIndex = sp * pageRowNum + clickPos;
                    List<MusicBarSigleModel> models = rowModels.get(rowIndex);
                    if (models != null) {
                        for (int z = 0; z < models.size(); z++) {
                            MusicBarSigleModel temp = models.get(z);
                            float tempX = temp.getsX();
                            float tempEX = temp.geteX();
                            float tempY = temp.getsY();
                            if (curX >= tempX && curX <= tempEX && curY == tempY) {
                                int item = temp.getFstQuePosition();

                                // An end before the start is refused with a toast and the previous
                                // end is kept.
                                if (item < selStartPos) {
                                    Toast.makeText(context, context.getString(R.string.basetxt_do_nott_mark3430), Toast.LENGTH_SHORT).show();
                                } else {
                                    selEndPos = item;
                                    // Placed so the end handle, 30 px wide with the defaults,
                                    // finishes exactly at the bar's end.
                                    selEndX = temp.geteX() - (handleRadius * 2 + gapTiny + rectWidth + gapSmall + handleGap);
                                    selEndY = temp.getsY();
                                    hasSelEnd = true;
                                }
                            }
                        }
                    } else {
                        Logger.error(TAG, "rowNum" + rowIndex + "null");
                    }

                }
            } else {
                if (clipListener != null) {
                    // Outside loop mode, taps are ignored while the controller reports a pause.
                    if (clipListener.isPaused() == true) {
                        return;
                    }
                }
                float curX = (int) (xxx + viewWidth * sp);
                float curY = rowBounds[clickPos][0];
                int rowIndex = sp * pageRowNum + clickPos;
                List<MusicBarSigleModel> models = rowModels.get(rowIndex);
                if (models != null) {
                    for (int z = 0; z < models.size(); z++) {
                        MusicBarSigleModel temp = models.get(z);
                        float tempX = temp.getsX();
                        float tempEX = temp.geteX();
                        float tempY = temp.getsY();
                        if (curX >= tempX && curX <= tempEX && curY == tempY) {
                            curBarPos = temp.getFstQuePosition();
                            cursorX = curDs = temp.getsX();
                            cursorY = temp.getsY();

                            if (!playing) {
                                pendingReset = true;
                            }
                            restartFlag = false;
                            setTiming(temp.gettTime(), temp.getDsDst(), temp.getFt());
                            //手动更新游标位置
                            updateProgress(cursorX, curBarPos);
                            if (clipListener != null) {
                                clipListener.seekProgress(progress, currentTime);
                            }
                        }
                    }
                } else {
                    Logger.error(TAG, "rowNum" + rowIndex + "null");
                }
            }

            // Every tap that gets this far halts the cursor; the early returns above skip this.
            stopCursor();
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //组装模型数据用于控制绘制和展示
    private List<MusicBarSigleModel> musicBarSigleModels = new ArrayList<>();
    //小节数
    private int barCount = 0;
    /**
     * Play sequence as back-to-back seven-character tags "[nnnnn]" holding bar ids; slot i is
     * characters 7i to 7i+7. Repeats make one bar id appear in several slots.
     */
    private String barTagString = "";

    /*
      获取下一个序列位置，没有下一个时返回-1
    */
    private int nextQuePosition(int curQuePosition) {
        // This and getBarModel work only while stateFlag is 0; otherwise they return slot 0 and
        // null.
        if (stateFlag != 0) {
            return 0;
        }
        //下个小节号码
        int nextPos = curQuePosition + 1;
        // In loop mode the slot after selEndPos is selStartPos, e.g. range 3..5: slot 5 goes to 3.
        // Otherwise the last slot, barCount − 1, yields −1.
        if (outRepeat) {
            if (nextPos > selEndPos) {//超过结束小节后回到起始小节
                nextPos = selStartPos;
            }

        } else {
            if (nextPos >= barCount) {//播放完毕
                nextPos = -1;
            }
        }
        return nextPos;
    }

    /**
     * 在小节序列中查询小节所在位置
     */
    private int indexOfBarTag(String barStrId) {
        // Character index of the first matching tag divided by 7 gives its slot, e.g. index 14
        // gives slot 2. An empty id gives −1.
        int idx = -1;
        if (!TextUtils.isEmpty(barStrId)) {
            idx = barTagString.indexOf(barStrId) / 7;
        }
        return idx;
    }

    //根据序列位置获取小节号
    private int getBarIdAt(int bar) {
        // Reads the five digits inside the tag at slot bar, e.g. "[00012]" gives 12. A slot at or
        // past barCount throws.
        return Integer.parseInt(barTagString.substring(bar * 7, bar * 7 + 7).substring(1, 6));
    }

    //获取小节模型
    private MusicBarSigleModel getBarModel(int curIndex) {
        if (stateFlag != 0) {
            return null;
        }
        // Bar ids start at 1, so the model sits at index id − 1; lookup failures are printed and
        // yield null.
        MusicBarSigleModel itemM = null;
        try {
            int barId = getBarIdAt(curIndex);
            int model_pos = barId - 1;
            itemM = musicBarSigleModels.get(model_pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemM;
    }

    /**
     * Five-digit padding keeps each tag seven characters; the slot arithmetic holds only for ids
     * below 100000.
     */
    DecimalFormat indexFormat = new DecimalFormat("00000");

    /**
     * E.g. 12 becomes "[00012]".
     */
    private String formatBarTag(int idx) {
        return "[" + indexFormat.format(idx) + "]";
    }


    /*
   按逗号拆分小节序列配置
   数据格式如下
   1,1,3,2,2
    */
    public String[] splitTags(String spMusicSquTxt) {
        // For "1,1,3,2,2" this returns five strings; text without a comma returns one element,
        // empty text an empty array, and null comes back only when an exception is caught. Parts
        // are not trimmed, so "1, 2" reaches parseInt with a space and the exception surfaces from
        // parseRepeatModel.
        try {
            if (!TextUtils.isEmpty(spMusicSquTxt) && spMusicSquTxt.contains(",")) {
                String[] quTxtList = spMusicSquTxt.split(",");
                if (quTxtList != null && quTxtList.length > 0) {
                    return quTxtList;
                }
            } else {
                if (!TextUtils.isEmpty(spMusicSquTxt)) {
                    return new String[]{spMusicSquTxt};
                }
                return new String[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "配置解析有问题" + spMusicSquTxt);
        }
        return null;
    }

    //状态标识 为0时才可取小节模型
    private int stateFlag = 0;

    /*
      将乐曲中的多余标记重复符号进行解析
     */
    private MusicBarRepeatModel parseRepeatModel(String spMusicSquTxt) {
        // Builds the expanded tag text for one repeat line and its smallest and largest bar ids;
        // e.g. "3,4,3,4,5" gives min 3, max 5 and "[00003][00004][00003][00004][00005]".
        if (TextUtils.isEmpty(spMusicSquTxt)) {
            return null;
        }
        MusicBarRepeatModel musicBarRepeatModel = new MusicBarRepeatModel();
        String[] quTxtList = splitTags(spMusicSquTxt);

        int curIndex;
        int tempMax = 0;
        int tempMin = 0;
        String curQuTxt = "";
        for (int j = 0; j < quTxtList.length; j++) {
            // A non-numeric entry throws NumberFormatException, which ends the whole data load.
            curIndex = Integer.parseInt(quTxtList[j]);
            if (j == 0) {
                tempMax = curIndex;
                tempMin = curIndex;
            } else {
                if (curIndex < tempMin) {
                    tempMin = curIndex;
                }
                if (curIndex > tempMax) {
                    tempMax = curIndex;
                }
            }
            String idxStrId = formatBarTag(curIndex);
            //追加参数
            curQuTxt += idxStrId;
        }
        musicBarRepeatModel.setMinBar(tempMin);
        musicBarRepeatModel.setMaxBar(tempMax);
        musicBarRepeatModel.setBarQueTxt(curQuTxt);
        return musicBarRepeatModel;
    }

    //初始化小节的几个参数
    private void initBarListSetting(String strModel) {
        //第一步恢复初始化变量数据
        musicBarSigleModels.clear();
        // Runs on the loadMusicData thread. The steps depend on each other in order: base
        // coordinates set pageRowNum and pdHeight for the row bounds, row bounds place the bars,
        // bar creation writes the plain sequence that setBarQue rewrites, and the rewritten
        // sequence feeds first positions, barCount, timings and cursor points.
        rowModels.clear();
        barTagString = "";
        //解析外部数据
        Logger.info(TAG, "外部数据" + strModel);
        // Gson returns null for null input, and the toString below then throws; loadMusicData
        // catches that and calls reset on the controller.
        MusicBarOutModel musicBarOutModel = gson.fromJson(strModel, MusicBarOutModel.class);
        Logger.info(TAG, "外部数据模型" + musicBarOutModel.toString());
        //第二步计算基础坐标
        setBaseCoordinateInDrow(musicBarOutModel);
        //第三步计算每行Y轴初始值
        computeRowCoordinates();
        //第四步加载每小节模型数据
        List<MusicBarSpcicalModel> spMusicSpecModels = musicBarOutModel.getMusicBarSpcicalModels();
        buildBarModels(spMusicSpecModels, musicBarOutModel);
        //第五步设置多余循环小节
        setBarQue(musicBarOutModel);
        //第六步加载QuePosition
        assignFirstQuePosition();
        //第七步按行分组
        buildRowLists();
        //第八步计算总小节数
        barCount = barTagString.length() / 7;
        //第九步计算每个小节起始时间和总时长
        calculateBarTimes();
        //第十步设置游标坐标集合数据
        buildCursorPoints();
        //数据加载完成
        if (this.clipListener != null) {
            // The controller is paused once loading has finished.
            this.clipListener.pause();
        }
        Logger.info(TAG, "最后的小节序列结果" + musicBarSigleModels.toString());
    }

    /**
     * 计算每行Y轴起止坐标
     */
    private void computeRowCoordinates() {
        // Row slots stack downward: with firstRowY 100, pdHeight 50 and rowSpacing 20 the slots
        // are 100–150, 170–220 and 240–290. The same slots apply on every page.
        rowBounds = new float[pageRowNum][2];
        float rowEnd = 0;
        for (int i = 0; i < pageRowNum; i++) {
            float rowStart;
            if (i == 0) {
                rowStart = firstRowY;
            } else {
                rowStart = rowEnd + rowSpacing;
            }
            rowEnd = pdHeight + rowStart;
            Logger.error(TAG, "postion" + i + "s" + rowStart + "e" + rowEnd + "mfh" + scaledHeight);
            rowBounds[i][0] = rowStart;
            rowBounds[i][1] = rowEnd;
        }
    }

    /**
     * Bars grouped by 0-based global row (rowId − 1), used by handleTap to hit-test a row.
     */
    private List<List<MusicBarSigleModel>> rowModels = new ArrayList<>();

    /**
     * 按行分组的小节模型集合
     */
    private void buildRowLists() {
        // Each of totalRows rows gets a list, empty if no bar landed there, so list indexes line
        // up with rowId − 1.
        for (int j = 0; j < totalRows; j++) {
            List<MusicBarSigleModel> models = new ArrayList<>();
            for (int i = 0; i < musicBarSigleModels.size(); i++) {
                MusicBarSigleModel temp = musicBarSigleModels.get(i);
                if (temp.getRowId() - 1 == j) {
                    models.add(temp);
                }
            }
            rowModels.add(models);
        }
    }

    /**
     * 为每个小节记录其在序列中首次出现的位置
     */
    private void assignFirstQuePosition() {
        if (musicBarSigleModels == null || musicBarSigleModels.size() <= 0) {
            return;
        }
        //先查询小节所在的具体位置
        for (int i = 0; i < musicBarSigleModels.size(); i++) {
            MusicBarSigleModel temp = musicBarSigleModels.get(i);
            String barStrId = temp.getBarStrId();
            // Slot of the bar's first appearance in the already expanded sequence, e.g. in
            // [1][2][3][2][3][4] bar 3 gets slot 2.
            int anIndex = indexOfBarTag(barStrId);
            // A negative index stops the pass, leaving the remaining bars with their current
            // value.
            if (anIndex < 0) {
                Logger.debug("参数序列存在问题");
                return;
            }
            temp.setFstQuePosition(anIndex);
        }
    }

    /**
     * 根据外部参数对每个小节的实际坐标和尺寸进行计算
     */
    private void buildBarModels(List<MusicBarSpcicalModel> spMusicSpecModels, MusicBarOutModel musicBarOutModel) {
        //行内X轴坐标点
        float curX = 0;
        //小节唯一ID
        int bactId = 0;
        //页号
        int pageId = 0;
        //行号
        int rowId = 0;
        //行内位置
        int postion = 0;
        // Lays bars out left to right in content coordinates, where page p starts at (p −
        // 1)·viewWidth, and appends each bar's tag to barTagString in id order, e.g.
        // "[00001][00002]...".
        for (int i = 0; i < musicBarOutModel.getTotalBarNum(); i++) {
            MusicBarSigleModel itemMSM = new MusicBarSigleModel();
            bactId = i + 1;
            itemMSM.setBarId(bactId);
            String barStrId = formatBarTag(bactId);
            itemMSM.setBarStrId(barStrId);
            barTagString += barStrId;
            //设置底层尺寸
            MusicBarSpcicalModel musicBarSpcicalModel = findSpecialModel(i, bactId, spMusicSpecModels);
            float itemDs;//转换后的尺寸
            // Bars without a special entry take the default width; special ones scale their source
            // width, e.g. 300 of a 1500 px source at scaledWidth 900 become 180.
            if (musicBarSpcicalModel == null) {
                itemDs = barWidthDs;
            } else {
                itemDs = musicBarSpcicalModel.getDsSrc();
                itemDs = (itemDs / musicBarOutModel.getSrcPicW()) * scaledWidth;
            }
            itemMSM.setDsDst(itemDs);
            //设置坐标
            boolean jumpePage = false;//新页
            boolean jumpeRow = false;//新行
            if (i == 0) {//第一个小节
                curX = firstX;
                pageId = 1;
                rowId = 1;
                postion = 1;
            } else {
                // A bar moves to the next row when its midpoint would pass maxX on the current
                // page, so it may overhang maxX by up to half its width. E.g. maxX 900, curX 850,
                // width 120: midpoint 910, new row.
                float xxx = curX + (itemDs / 2f);
                float max = maxX + (pageId - 1) * this.viewWidth;
                if (xxx > max) {//需要换行
                    jumpeRow = true;
                    rowId++;//重新换行
                    postion++;
                    //查询是否需要换页
                    if (postion > pageRowNum) {//换页
                        pageId++;
                        postion = 1;
                        jumpePage = true;
                    }
                    curX = minX + (pageId - 1) * this.viewWidth;
                }
            }
            // The next bar starts where this one ends.
            itemMSM.setsX(curX);
            curX += itemDs;
            itemMSM.seteX(curX);
            //行坐标
            itemMSM.setsY(rowBounds[postion - 1][0]);
            itemMSM.seteY(rowBounds[postion - 1][1]);
            //页号
            itemMSM.setPageId(pageId);
            itemMSM.setRowId(rowId);
            //获取小节的速度节奏等参数
            fillBarTiming(itemMSM, musicBarSpcicalModel, musicBarOutModel);

            itemMSM.setJumpePage(jumpePage);
            itemMSM.setJumpeRow(jumpeRow);
            musicBarSigleModels.add(itemMSM);
        }
        Logger.error(TAG, "total music first" + musicBarSigleModels.toString());
    }

    /**
     * 获取小节的初始化参数
     * 获取小节的速度
     * @param itemMSM 小节模型
     * @param musicBarSpcicalModel 外部特殊设置
     */
    private void fillBarTiming(MusicBarSigleModel itemMSM, MusicBarSpcicalModel musicBarSpcicalModel, MusicBarOutModel musicBarOutModel) {
        // Defaults come from the outer model; a special entry replaces every value, including
        // speed.
        int ftRet = musicBarOutModel.getNomalft();
        int btRet = musicBarOutModel.getNomalbt();//拍数
        int speedRet = musicBarOutModel.getNomalSpeed();
        int spcRet = 0;
        int spcTypeRet = 0;
        long sTime = 0;
        float pauseDs = 0;
        if (musicBarSpcicalModel != null) {
            ftRet = musicBarSpcicalModel.getFt();
            btRet = musicBarSpcicalModel.getBt();
            spcRet = musicBarSpcicalModel.getJipType();
            spcTypeRet = musicBarSpcicalModel.getSpcType();
            sTime = musicBarSpcicalModel.getsTime();
            speedRet = musicBarSpcicalModel.getSpeed();

        }
        // Beat spacing is the bar width over ft, e.g. 180 px and 4 beats give 45 px; ft 0 leaves
        // it 0.
        if (ftRet != 0) {
            pauseDs = itemMSM.getDsDst() / ftRet;//每段的位移
        }

        // tTime is one beat's duration from calcBarDuration, e.g. bt 4 at speed 60 is 1000 ms;
        // calculateBarTimes and setTiming multiply it by ft for the whole bar.
        int itemDuration = calcBarDuration(btRet, speedRet);
        itemMSM.settTime(itemDuration);
        itemMSM.setPauseDs(pauseDs);
        itemMSM.setFt(ftRet);
        itemMSM.setBt(btRet);
        itemMSM.setJipType(spcRet);
        itemMSM.setSpcType(spcTypeRet);
        itemMSM.setsTime(sTime);
    }

    /**
     * 找到小节内参数设置
     *
     * @param curIndex         小节下标
     * @param curRemoteBarId   小节号
     */
    private MusicBarSpcicalModel findSpecialModel(int curIndex, int curRemoteBarId, List<MusicBarSpcicalModel> spMusicSpecModel) {
        // Returns the first non-null entry whose position equals the 1-based bar id; a null list
        // or no match gives null.
        if (spMusicSpecModel == null) return null;
        MusicBarSpcicalModel itemModel = null;
        try {
            int pos = -1;
            for (int i = 0; i < spMusicSpecModel.size(); i++) {
                MusicBarSpcicalModel tempModel = spMusicSpecModel.get(i);
                if (tempModel != null) {
                    pos = tempModel.getPosition();
                    if (curRemoteBarId == pos) {
                        itemModel = tempModel;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemModel;
    }

    /**
     * 根据外部设置调整小节位置关系
     */
    private void setBarQue(MusicBarOutModel musicBarOutModel) {
        // Each repeat line replaces the stretch of barTagString from its smallest bar's tag to its
        // largest bar's tag with its expanded text. Lines apply in order, each to the string left
        // by the one before.
        List<String> quArray = musicBarOutModel.getSpMusicSquTxts();
        List<String> newquArray = new ArrayList<>();
        if (quArray != null && quArray.size() > 0) {
            for (int x = 0; x < quArray.size(); x++) {
                String repeatString = quArray.get(x);
                if (!TextUtils.isEmpty(repeatString)) {
                    //生成外部乐曲重复标记
                    MusicBarRepeatModel repeatModel = parseRepeatModel(repeatString);
                    if (repeatModel != null) {
                        String quText = repeatModel.getBarQueTxt();//转化后的标记数组
                        int tempMax = repeatModel.getMaxBar();
                        String ui_min_idx = formatBarTag(repeatModel.getMinBar());
                        // The max is searched by its digits alone, and adding 6 steps past the
                        // digits and the closing bracket. With "[00001][00002][00003][00004]" and
                        // line "2,3,2,3": start 7, end 15 + 6 = 21, giving
                        // "[00001][00002][00003][00002][00003][00004]".
                        String ui_max_idx = indexFormat.format(tempMax);
                        int startIndex = barTagString.indexOf(ui_min_idx);
                        int endIndex = barTagString.indexOf(ui_max_idx) + 6;

                        String s1 = "";
                        String s2 = "";
                        // A start at 0 leaves no prefix.
                        if (startIndex > 0) {
                            s1 = barTagString.substring(0, startIndex);
                        }
                        if (endIndex < barTagString.length()) {
                            s2 = barTagString.substring(endIndex);
                        }
                        barTagString = s1 + quText + s2;
                        // newquArray is only logged.
                        newquArray.add(quText);
                    }
                }
            }
        }
        if (quArray != null) {
            Logger.error(TAG, "total music1 BarQue=" + quArray.toString());
            Logger.error(TAG, "total music2 BarQue=" + newquArray.toString());
            Logger.error(TAG, "total music3 BarQue=" + barTagString);
        }
    }

    /**
     * Converts source-image measurements into view coordinates: x becomes x / srcPicW ·
     * scaledWidth + offsetX, y uses srcPicH, scaledHeight and offsetY, and widths and heights
     * scale without offset. scaledWidth, scaledHeight and the offsets must already be set by
     * setTrackList. E.g. a left edge of 120 in a 1500 px source with scaledWidth 900 and offsetX
     * 50 becomes 122.
     */
    public void setBaseCoordinateInDrow(MusicBarOutModel musicBarOutModel) {
        //行内起始X
        float minX = musicBarOutModel.getNomalStartBarL() + musicBarOutModel.getNomalStartBarLM();
        //第一个小节
        float firstX = musicBarOutModel.getNomalStartBarL() + musicBarOutModel.getFstStartBarLM();
        // These locals shadow the fields of the same name; the fields receive the scaled values
        // below.
        float maxX = musicBarOutModel.getSrcPicW() - musicBarOutModel.getNomalEndBarRM();
        float lastX = musicBarOutModel.getSrcPicW() - musicBarOutModel.getLastEndBarRM();
        //页容量
        pageRowNum = musicBarOutModel.getPageRowNum();
        //总行数量
        totalRows = musicBarOutModel.getTotoalRowNum();
        //总页数 有多少页
        totalPages = (int) Math.ceil((double) totalPages / (double) pageRowNum);
        //设置小节宽度
        barWidthDs = musicBarOutModel.getNomalBarW() / musicBarOutModel.getSrcPicW() * scaledWidth;
        //行的高度
        pdHeight = musicBarOutModel.getPdH() / musicBarOutModel.getSrcPicH() * scaledHeight;
        //中部行内X轴差值
        this.minX = minX / musicBarOutModel.getSrcPicW() * scaledWidth + offsetX;
        //第一小节X轴差值
        this.firstX = firstX / musicBarOutModel.getSrcPicW() * scaledWidth + offsetX;
        //右边边缘位置X轴差
        this.maxX = maxX / musicBarOutModel.getSrcPicW() * scaledWidth + offsetX;
        //行距
        this.rowSpacing = musicBarOutModel.getNomalBarVSpacing() / musicBarOutModel.getSrcPicH() * scaledHeight;
        //首行外围第一行Y轴起始点
        this.firstRowY = musicBarOutModel.getFirstBarT() / musicBarOutModel.getSrcPicH() * scaledHeight + offsetY;
        //最后一行右边缘X
        this.lastX = lastX / musicBarOutModel.getSrcPicW() * scaledWidth + offsetX;
    }

    //游标定位点集合
    private void buildCursorPoints() {
        // Flattens one vertical segment per beat into four floats (x, top, x, bottom); a bar at sx
        // 122 with 45 px beats and ft 4 gives x 122, 167, 212 and 257.
        pointsList.clear();
        for (int idx = 0; idx < musicBarSigleModels.size(); idx++) {
            //快照参数
            MusicBarSigleModel barModel = musicBarSigleModels.get(idx);
            //起始点坐标
            float sx = barModel.getsX();
            float sy = barModel.getsY();
            float ey = barModel.geteY();
            //每小节的分段拍数
            int ft = barModel.getFt();
            //间隔步长
            float pauseDs = barModel.getPauseDs();
            for (int k = 0; k < ft; k++) {
                float tempX = k * pauseDs + sx;
                pointsList.add(tempX);
                pointsList.add(sy);
                pointsList.add(tempX);
                pointsList.add(ey);
            }
        }
        // The array is rebuilt only when at least one point exists; otherwise the previous array
        // stays.
        if (pointsList != null && pointsList.size() > 0) {
            pointsArray = new float[pointsList.size()];
            for (int i = 0; i < pointsList.size(); i++) {
                pointsArray[i] = pointsList.get(i);
            }
        }
    }

    private void updateProgress(float curX, int curQuePosition) {
        // Turns a cursor X in the bar at sequence slot curQuePosition into progress and
        // currentTime. Progress is (width of earlier slots + offset into this bar) / totalDs; e.g.
        // (360 + 90) / 1800 gives 0.25.
        int curIndex = getBarIdAt(curQuePosition);
        curIndex -= 1;
        // An out-of-range index throws rather than returning null.
        MusicBarSigleModel barModel = musicBarSigleModels.get(curIndex);
        if (barModel == null) return;
        float startDsX = barModel.getsX();
        curX -= startDsX;
        // An X left of the bar start counts as the start.
        if (curX < 0) curX = 0;
        float tempDs = queDsList.get(curQuePosition) + curX;
        progress = tempDs / totalDs;
        float itemDuration = barModel.getDsDst();//当前小节单元位移长度
        long startTime = barModel.getStartTime();
        long endTime = barModel.getEndTime();
        // Per-slot times take priority, so a repeated bar uses the times of this occurrence rather
        // than those of its first.
        if (barModel.getQueBarTimes() != null) {
            QueBarTimeModel queBarTimeModel = (QueBarTimeModel) barModel.getQueBarTimes().get(curQuePosition);
            if (queBarTimeModel != null) {
                startTime = queBarTimeModel.getStartTime();
                endTime = queBarTimeModel.getEndTime();
            }
        }
        Logger.debug("音乐1=" + startTime + "barId" + (curIndex + 1));
        long onepx = endTime - startTime;
        long itemTime = onepx;
        // Time interpolates linearly across the bar: offset 90 of 180 px between 8000 and 12000 ms
        // gives 10000.
        float singleProgress = curX / itemDuration; //占用小节长度的比例
        long curBarDuration = (long) (singleProgress * itemTime);//当前小节时间值位移了
        currentTime = curBarDuration + startTime;
    }


    /**
     * Arguments of the last setTiming call; an identical call is skipped unless the speed changed.
     */
    private long lastPauseTime;
    private float lastPauseDs;
    private int lastFt;
    /**
     * Sum of overshoots carried from bar to bar, reset once it passes 1.2 px.
     */
    private long accumRemainder = 0;

    private void setTiming(long pauseT, float pauseDs, int ft) {
        // A non-positive duration is logged but still used.
        if (pauseT <= 0) {
            Logger.error(TAG, "暂停时间错误");
        }
        // tickCursor calls this on every 10 ms tick; the cache keeps computeSpeed, and its
        // logging, from running each time.
        if (pauseT == lastPauseTime && pauseDs == lastPauseDs && ft == lastFt && !speedChanged) {
            return;
        }
        lastPauseTime = pauseT;
        lastPauseDs = pauseDs;
        lastFt = ft;
        speedChanged = false;
        // Whole-bar duration, e.g. 1000 ms per beat times 4 beats is 4000 ms; pauseDs here is the
        // whole bar width.
        long simpleSpeedCorrecrT = pauseT * ft;
        computeSpeed(pauseDs, simpleSpeedCorrecrT);
    }

    private void startTimer() {
        // Runs on the Timer's own thread every 10 ms after a 1 s delay, so redraw requests go
        // through postInvalidate.
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                //当前时间
                long frameNow = System.currentTimeMillis();
                //上一轮
                if (lastFrameTime == 0) {
                    // The first tick measures zero elapsed time.
                    lastFrameTime = frameNow;
                }
                //距上一帧的时间
                long dt = frameNow - lastFrameTime;
                if (running == true) {//控制开始暂停的
                    // Movement follows wall-clock time rather than tick count: a tick arriving
                    // after 25 ms at 0.045 px/ms moves 1.125 px.
                    frameDelta = pixelsPerMs * dt;
                    if (clipListener != null) {
                        // The controller receives the progress fraction on each running tick.
                        clipListener.setSpeed(progress);
                    }
                    // The first running tick after construction forces a restart at slot 0.
                    if (firstFrame) {//第一次进入 restart
                        firstFrame = false;
                        restartFlag = true;
                    }
                    if (pendingReset) {//重置
                        pendingReset = false;
                        restartFlag = false;
                    }
                    //重新绘制一次
                    tickCursor();
                }

                // Updated even while stopped, so resuming does not add the paused time as one
                // large step.
                lastFrameTime = frameNow;
            }
        }, 1000, 10);

    }

    /**
     * 核心绘制循环算法
     */
    private void tickCursor() {
        // Advances the cursor one tick within the current sequence slot, moving to the next slot
        // when it passes the bar's end, and asks for a redraw in every case through the finally
        // block. A null model, e.g. while stateFlag is not 0, throws and is printed.
        try {
            MusicBarSigleModel curquModel = getBarModel(curBarPos);
            float sx = curquModel.getsX();
            float ex = curquModel.geteX();
            float ey = curquModel.getsY();
            boolean jumpePage = curquModel.isJumpePage();
            int curPageIndex = curquModel.getPageId() - 1;
            Logger.debug("音乐校准1=" + restartFlag + "curMusicBarQuePosition" + curBarPos);
            // A restart places the cursor at slot 0's start without advancing, and asks the
            // controller for page 0 if another page is current.
            if (restartFlag) {
                curBarPos = 0;
                curDs = 0;
                accumRemainder = 0;
                curquModel = getBarModel(curBarPos);
                sx = curquModel.getsX();
                ex = curquModel.geteX();
                ey = curquModel.getsY();
                jumpePage = curquModel.isJumpePage();
                curDs = sx;
                cursorX = sx;
                cursorY = ey;
                setTiming(curquModel.gettTime(), curquModel.getDsDst(), curquModel.getFt());

                restartFlag = false;
                curBarModel = curquModel;
                //手动更新游标位置
                updateProgress(cursorX, curBarPos);
                if (currentPage != 0) {
                    if (clipListener != null) {
                        clipListener.setMode(0);
                    }
                }
                return;
            }


            //总位移长度
            float prevDs = curDs;
            curDs += frameDelta;
            Logger.debug("音乐校准1" + sx + "curMu" + curDs + "ex" + ex);
            int totalCurPos = curBarPos + 1;
            // totalCurPos is 1-based, so this matches once curBarPos reaches selEndPos; the last
            // bar of the range then ends extraEx early, the width of its last 120 ms, so the
            // cursor wraps slightly before the bar's end.
            if (outRepeat == true) {//小节开关处理逻辑
                if (totalCurPos > selEndPos) {//最后一小节了
                    Logger.printInfo("外部循环 最后一小节 结束 一" + ex + "开始" + sx + "时长结束" + curquModel.getEndTime() + "时长开始" + curquModel.getStartTime());
                    ex = curquModel.geteX() - curquModel.getExtraEx();
                    Logger.printInfo("外部循环 最后一小节 结束 二" + ex + "开始" + sx);
                }
            }
            // Still inside the bar: only position, progress and time change.
            if (curDs >= sx && curDs <= ex) {//在小节内的位移
                cursorX = curDs;
                cursorY = ey;
                setTiming(curquModel.gettTime(), curquModel.getDsDst(), curquModel.getFt());
                //更新进度和播放时间
                updateProgress(cursorX, curBarPos);
                Logger.debug("音乐校准2" + (mainPlayer != null));
                if (mainPlayer != null) {//由音乐进度校准游标
                    long curMusicP = mainPlayer.getCurrentPosition();
                    long outs = 0;
                    long curMusicTime = currentTime;
                    outs = curMusicTime - curMusicP;
                    Logger.debug("音乐校准前:" + curMusicP + "sttime=" + curquModel.getStartTime() + "outs=" + "0" + "误差=" + outs + "curTime=" + currentTime);
                    // When the cursor time runs 50 to 500 ms ahead of the player, this tick's
                    // position becomes the previous one plus 1 px, if that stays strictly inside
                    // the bar. E.g. cursor 10200 ms and player 10100 ms give outs 100.
                    if (outs > 50 && outs < 500) {//超过50毫秒 音乐播放慢了
                        float temp1 = prevDs + 1;
                        Logger.debug("音乐慢了校准前:" + cursorX + "wucha=" + outs + "msp=" + pixelsPerMs
                                + "curMusicBarDs=" + curDs + "sx=" + sx + "ex=" + ex + "curMusicTime=" + curMusicTime + "curMusicP" + curMusicP);
                        if (temp1 > sx && temp1 < ex) {
                            curDs = temp1;
                            cursorX = temp1;
                            updateProgress(cursorX, curBarPos);
                            outs = currentTime - curMusicP;
                        }

                        Logger.debug("音乐慢了校准后:" + temp1 + "sx=" + sx + "ex=" + ex + "wucha=" + outs);
                    }
                }
                return;
            }


            // The overshoot past this bar's end is carried into the next bar's start; once carries
            // add up past 1.2 px the current one is dropped, e.g. 0.4, 0.5 and 0.4 sum to 1.3, so
            // the third is discarded.
            float outs = curDs - ex;//超出本小节的部分
            accumRemainder += outs;
            if (accumRemainder > 1.2) {
                outs = 0;
                accumRemainder = 0;
            }
            Logger.error(TAG, "需要换" + jumpePage + "页了" + curquModel.getBarId() + "多出部分=" + outs + "cuiji=" + accumRemainder);
            int barPos = nextQuePosition(curBarPos);//下个小节位置
            // End of sequence: the controller gets resume, the cursor stops, and the next run
            // starts again from slot 0 via restartFlag.
            if (barPos == -1) {
                Logger.error(TAG, "当前再无下个小结了");
                if (clipListener != null) {
                    clipListener.resume();
                }
                running = false;//暂停绘制
                curBarPos = 0;
                restartFlag = true; //强制初始化绘制
            } else {
                curBarPos = barPos;
                curquModel = getBarModel(barPos);
                sx = curquModel.getsX();
                ex = curquModel.geteX();
                ey = curquModel.getsY();
                jumpePage = curquModel.isJumpePage();
                int nextPageIndex = curquModel.getPageId() - 1;
                if (mainPlayer != null) {//由音乐进度校准游标
                    long outs2 = 0;
                    long curMusicP = mainPlayer.getCurrentPosition();
                    outs2 = curquModel.getStartTime() - curMusicP;
                    Logger.debug("音乐快了校准前:" + curMusicP + "sttime=" + curquModel.getStartTime() + "outs=" + "0" + "误差=" + outs2 + "curTime=" + currentTime);
                    // When the player is 50 to 500 ms past the next bar's start, the carry becomes
                    // that lead in pixels at the outgoing bar's rate, e.g. 100 ms at 0.045 px/ms
                    // is 4.5 px.
                    if (outs2 < -50 && curMusicP > 0 && outs2 > -500) {//音乐快了50毫秒以上
                        float temp1 = Math.abs(outs2 * pixelsPerMs);
                        outs = temp1;
                    }
                }
                // The next bar starts at its sX plus the carry or correction.
                curDs = sx + outs;
                cursorX = curDs;
                cursorY = ey;
                // The controller hears of a page turn only when leaving a bar on the shown page
                // for a bar on another page.
                if (curPageIndex == currentPage && nextPageIndex != currentPage) {
                    if (clipListener != null) {
                        clipListener.setMode(nextPageIndex);
                    }
                }
                // Timing switches to the new bar only after the corrections above, which used the
                // old bar's pixelsPerMs.
                setTiming(curquModel.gettTime(), curquModel.getDsDst(), curquModel.getFt());
                curBarModel = curquModel;
                //更新进度
                updateProgress(cursorX, curBarPos);
                // Returning to the loop start tells the controller to jump to the matching
                // progress and time.
                if (outRepeat == true) {
                    if (barPos == selStartPos) {
                        if (clipListener != null) {
                            clipListener.scrollTo(progress, currentTime);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            postInvalidate();
        }
    }

    /**
     * 获取小节时长，便于后期动态计算小节与时间槽对应比例
     */
    private void calculateBarTimes() {
        // Walks the expanded sequence, giving each slot a start and end on one running clock and
        // recording the width before it in queDsList. E.g. widths 180, 180 and 120 give queDsList
        // 0, 180, 360 and totalDs 480.
        queDsList.clear();
        totalDs = 0;
        totalTime = 0;
        for (int i = 0; i < barCount; i++) {
            int barId = getBarIdAt(i);
            MusicBarSigleModel temp = musicBarSigleModels.get(barId - 1);
            float tempDs = temp.getDsDst();
            int spcType = temp.getSpcType();
            long itemStime = temp.getsTime();
            long itemEtime = temp.gettTime();
            int itemft = temp.getFt();
            long itemDuration = 0;
            // spcType 2 takes its duration straight from sTime; the others use beats times
            // per-beat time, e.g. 4 × 1000 = 4000 ms.
            if (spcType == 2) {
                itemDuration = itemStime;//本小节总的时间
            } else {
                itemDuration = (long) itemft * itemEtime;//本小节总的时间
            }
            long itemEndTime = temp.getEndTime();
            QueBarTimeModel queBarTimeModel = new QueBarTimeModel();
            // Only a bar's first occurrence, while its end time is still 0, sets the bar's own
            // start and end; later repeats get times only in their per-slot entry.
            if (itemEndTime == 0) {
                temp.setStartTime(totalTime);
                queBarTimeModel.setPostion(i);
                queBarTimeModel.setStartTime(totalTime);
                totalTime += itemDuration;
                temp.setEndTime(totalTime);
                queBarTimeModel.setEndTime(totalTime);
            } else {
                queBarTimeModel.setPostion(i);
                queBarTimeModel.setStartTime(totalTime);
                totalTime += itemDuration;
                queBarTimeModel.setEndTime(totalTime);
            }
            if (temp != null && temp.getQueBarTimes() != null) {
                // Keyed by slot and read back by updateProgress.
                temp.getQueBarTimes().put(i, queBarTimeModel);
            }
            //计算额外位移比例
            float extraPx = temp.geteX() - temp.getsX();//这个是小节总的长度
            // extraEx is the width of the bar's last 120 ms: 180 px over 4000 ms gives 5.4 px.
            temp.setExtraEx(extraPx * (120f / itemDuration));
            //当前位置的加入
            queDsList.add(totalDs);
            totalDs += tempDs;
        }
        Logger.error(TAG, "queDs=" + queDsList.toString());
        Logger.error(TAG, "calculateTotalCursorDs=" + musicBarSigleModels);
    }

    /**
     * Width of all slots before slot i, filled by calculateBarTimes.
     */
    private List<Float> queDsList = new ArrayList<>();
    /**
     * Guards loadMusicData; a request while a load runs is dropped, not queued.
     */
    private boolean loadingData;
    private Gson gson = new Gson();

    private void loadMusicData(final String url) {
        if (!loadingData) {
            loadingData = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any failure during parsing or layout leads to reset on the controller.
                        initBarListSetting(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (FollowTimePractiseNView.this.clipListener != null) {
                            FollowTimePractiseNView.this.clipListener.reset();
                        }
                    } finally {
                        loadingData = false;
                    }
                }
            }).start();
        }
    }

    private void loadPageItems() {
        if (!loadingPages) {
            loadingPages = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each drawer gets its page's image, the next page's image name for
                        // preloading (empty for the last page) and its left offset i·viewWidth.
                        for (int i = 0; i < pageCount; i++) {
                            String currentUrl = trackNames.get(i);
                            String preloadUrl = i + 1 < pageCount ? trackNames.get(i + 1) : "";
                            int offsetLeft = viewWidth * i;
                            FollowTimeImageDrawer item = new FollowTimeImageDrawer(context, i, currentUrl, preloadUrl, viewWidth, viewHeight,
                                    offsetLeft, 0, offsetX, offsetY, scaledWidth, scaledHeight);
                            pageItems.add(item);
                        }
                        // 在主线程中滚动到初始位置
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs through the handler once all drawers exist, loading pages 0
                                // and 1 via scrollToPage.
                                scrollToPage(0, 0);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        loadingPages = false;
                    }
                }
            }).start();
        }
    }

    /**
     * 释放
     * 释放内存避免OOM
     */
    public void release() {
        // Cancels the tick timer, frees each drawer's images and drops queued handler work. A
        // cancelled java.util.Timer cannot schedule again, so the cursor will not move after this.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
        if (pageItems != null) {
            for (int i = 0; i < pageItems.size(); i++) {
                FollowTimeImageDrawer item = pageItems.get(i);
                if (item != null) {
                    item.clearMemory();
                }
            }
        }
        pageItems.clear();
        // 移除Handler
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * An in-range page becomes current, has its neighbours loaded and far pages freed; then the
     * scroller moves from its target to currentPage·viewWidth. An out-of-range page still scrolls
     * back to the current page, e.g. current 2 at width 1000 with target 2300 scrolls by −300.
     */
    public void scrollToPage(int page, int direction) {
        if (page >= 0 && page < pageCount) {
            currentPage = page;
            prerenderPages(direction);
            refreshPageItems(direction);
        }
        Logger.error("msg", "xxxtopage=" + page + "cp" + currentPage);
        int pl = currentPage * viewWidth;
        int x = getCurScrollerX();
        int ds = x - pl;
        Logger.error("msg", "xxxtopage=" + page + "pl" + pl + "x" + x + "ds" + ds);
        smoothScrollBy(-ds, 0);
        postInvalidate();
    }

    protected void smoothScrollBy(int dx, int dy) {
        // Starting from the final rather than the current position makes successive calls add up
        // to one target.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    private void refreshPageItems(int direction) {
        try {
            // Frees the page two steps behind the travel direction: forward (1) frees current − 2,
            // back (−1) frees current + 2, and 0 frees both.
            if (direction == 1) {
                int pre2 = currentPage - 2;
                if (pre2 >= 0) {
                    FollowTimeImageDrawer item = pageItems.get(pre2);
                    item.clearMemory();
                }
            } else if (direction == -1) {
                int next2 = currentPage + 2;
                if (next2 < pageCount) {
                    pageItems.get(next2).clearMemory();
                }
            } else {

                int pre2 = currentPage - 2;
                if (pre2 >= 0) {
                    FollowTimeImageDrawer item = pageItems.get(pre2);
                    item.clearMemory();
                }
                int next2 = currentPage + 2;
                if (next2 < pageCount) {
                    pageItems.get(next2).clearMemory();
                }
            }
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void prerenderPages(int direction) {
        try {
            // Loads images for the page ahead in the travel direction, or for the previous,
            // current and next pages when the direction is 0.
            if (direction == 1) {
                int next = currentPage + 1;
                if (next < pageCount) {
                    FollowTimeImageDrawer next1 = pageItems.get(next);
                    next1.showImages();
                }
            } else if (direction == -1) {
                int pre = currentPage - 1;
                if (pre >= 0) {
                    FollowTimeImageDrawer pre1 = pageItems.get(pre);
                    pre1.showImages();
                }
            } else {
                int next = currentPage + 1;
                if (next < pageCount) {
                    FollowTimeImageDrawer next1 = pageItems.get(next);
                    next1.showImages();
                }
                if (currentPage >= 0 && currentPage < pageCount) {
                    pageItems.get(currentPage).showImages();
                }
                int pre = currentPage - 1;
                if (pre >= 0) {
                    FollowTimeImageDrawer pre1 = pageItems.get(pre);
                    pre1.showImages();
                }
            }

            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void computeScroll() {
        // Applies the animated offset and redraws until the scroller's animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 触控侦听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event first; on ACTION_UP it already calls onFling, which sets
        // touchState to 4, so only a drag ending without a fling reaches snapToPage here.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (viewWidth == 0) {
                return true;
            }
            if (scroller == null) return true;
            int state = touchState;
            if (state == 3) {//滑动后抬起
                if (state == 4) return true;
                snapToPage();
            }
        }
        // All events are consumed.
        return true;
    }

    /**
     * 补偿滚动 实现吸附动画
     */
    private void snapToPage() {
        // Picks a page from how far the scroll target sits from the end of the current page: ds =
        // (current + 1)·width − target. With width 1000 and page 1, target 1600 gives ds 400 (next
        // page), 400 gives 1600 (previous) and 1200 gives 800 (stay).
        int sx = getCurScrollerX();
        Logger.error("msg", "xxx" + sx);
        touchState = 0;
        // currentPage is the page recorded in onDown, not recomputed from the dragged offset.
        int curPage = currentPage;
        if (curPage < 0 || curPage >= pageCount) return;
        int maxX = viewWidth + curPage * viewWidth;
        int ds = maxX - sx;
        if (ds <= viewWidth / 2) {//滑动超过半篇幅了
            Logger.error("msg", "xxx移动到下一页");
            scrollToPage(currentPage + 1, 1);
        } else if (ds >= (viewWidth + viewWidth / 2)) {
            Logger.error("msg", "xxx移动到前一页");
            scrollToPage(currentPage - 1, -1);
        } else {
            Logger.error("msg", "xxx复原当前页");
            scrollToPage(currentPage, 0);
        }
    }

    public void setOutRepeatStatus(boolean status) {
        // Either way any selected loop range is cleared; entering loop mode also stops the cursor,
        // and leaving it redraws to remove the handles.
        outRepeat = status;
        if (status == true) {
            hasSelStart = false;
            hasSelEnd = false;
            selStartPos = 0;
            selEndPos = 0;
            stopCursor();
        } else {
            hasSelStart = false;
            hasSelEnd = false;
            selStartPos = 0;
            selEndPos = 0;
            invalidate();
        }
    }


    private static final String TAG = "FollowTimePractiseNView";

    public void setClipViewListener(PractiseController clipViewListener) {
        this.clipListener = clipViewListener;
    }

    /**
     * 播放
     * 停止
     */
    public void togglePlayback() {
        //首次开始播放
        if (playing == false) {
            // The first call starts playback without checking any loop selection; later calls
            // pause if running, or resume, which in loop mode needs both a start and an end bar.
            playing = true;
            running = true;
            if (clipListener != null) {
                clipListener.stopPractise();
            }
        } else {//继续播放
            if (running == false) {
                if (outRepeat) {
                    if (hasSelStart == false) {
                        // A missing start or end shows a toast and the cursor stays stopped.
                        Toast.makeText(context, context.getString(R.string.basetxt_you_hatition6342), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (hasSelEnd == false) {
                        Toast.makeText(context, context.getString(R.string.basetxt_you_haeating5442), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    running = true;
                    if (clipListener != null) {
                        clipListener.stopPractise();
                    }
                } else {
                    running = true;
                    if (clipListener != null) {
                        clipListener.stopPractise();
                    }
                }

            } else {
                stopIfPlaying();
            }
        }
    }

    /**
     * 切换速度
     */
    public void setSpeed(float speed) {
        // Takes effect at the next setTiming, which then recomputes pixelsPerMs even within the
        // same bar; speed 2 halves bar duration and doubles pixels per millisecond.
        this.speed = speed;
        speedChanged = true;
    }

    private boolean speedChanged;

    /**
     * 重新开始
     */
    public void resetPlayback() {
        // playing returns to false, so the next togglePlayback is treated as a first start; the
        // cursor is drawn at the first row's top and firstX, truncated to whole pixels.
        playing = false;
        cursorY = (int) firstRowY;
        cursorX = (int) firstX;
        stopCursor();
        invalidate();
    }

    /**
     * 滑动侦听器
     * 屏幕触摸如果有滑动操作则进行处理
     */
    class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Marks the gesture as a fling so onTouch skips its snap. Below 1000 px/s it snaps by
         * offset; a faster leftward fling (negative velocity) goes to the next page, a rightward
         * one to the previous page.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.error(TAG, "onFling" + velocityX + "cupage" + currentPage);
            //滑动操作行为 的停止
            touchState = 4;
            //滑动判定
            if (Math.abs(velocityX) < flingThreshold) {
                //速度小 吸附到页面
                snapToPage();
            } else if (velocityX < 0) {
                scrollToPage(currentPage + 1, 1);
            } else {
                scrollToPage(currentPage - 1, -1);
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * 双击侦听器
         * 手势侦听响应的一种
         *
         * @param e 事件
         * @return boolean
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap, long press and show press only log; taps are handled on tap-up.
            Logger.error(TAG, "onDoubleTap");

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            //准备拖动
            Logger.error(TAG, "onDown");
            //手指状态
            touchState = 1;
            // Records the page the scroller is heading to, the base for snapToPage.
            updateCurPage();
            return super.onDown(e);

        }

        @Override
        public void onLongPress(MotionEvent e) {
            Logger.error("msg", "onLongPress");
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float
                distanceY) {
            // distanceX is positive when the finger moves left, pushing the scroll right. The new
            // offset is clamped to 0..maxScrollX: e.g. target 1950, maxScrollX 2000 and distance
            // 80 give 2030, so it scrolls only the remaining 50.
            touchState = 3;
            float finalX = distanceX;
            int sx = getCurScrollerX();
            float curXXX = sx + finalX;
            if (curXXX <= 0) {// sx比左边边界还小 停止
                if (sx > 0) {
                    smoothScrollBy(-sx, 0);
                } else {
                    smoothScrollBy(0, 0);
                }

            } else if (curXXX > maxScrollX) {//大于右边边界停止
                float ds = maxScrollX - sx;
                if (ds > 0) {
                    smoothScrollBy((int) (ds), 0);
                } else {
                    smoothScrollBy(0, 0);
                }
            } else {
                smoothScrollBy((int) finalX, 0);
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Logger.error(TAG, "onShowPress");
            super.onShowPress(e);
        }


        /**
         * 点击弹起
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.error("msg", "onSingleTapUp");

            float y = e.getY();
            float x = e.getX();
            Logger.error("msg", "onSingleTapUp" + y);

            // Taps are ignored while the controller reports practising; without a controller every
            // tap is handled.
            if (clipListener != null) {
                boolean ret = clipListener.isPractising();
                if (!ret) {
                    handleTap(x, y);
                } else return super.onSingleTapUp(e);//直接返回
            } else {
                handleTap(x, y);
            }
            return super.onSingleTapUp(e);
        }
    }


}
