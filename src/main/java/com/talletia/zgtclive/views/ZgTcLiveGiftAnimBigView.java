/*
 * Plays a full-screen gift animation by drawing a sequence of PNG frames, one bitmap at a time.
 * showGiftAnim is the entry point: it starts a gift at once, queues it behind the one playing, or
 * neither queues nor plays it when the gift data is not ready. playNextFromQueue drains the queue
 * and hides the view once it is empty. startGiftAnim computes a landscape and a portrait
 * destination rect from two eight-number configs, then runs a background thread that loads each
 * frame into currentBitmap and calls postInvalidate; onDraw picks the rect by
 * LevelStyle.isAutoPlay. currentAnimId is the shared busy flag: it is non-empty while a gift plays
 * and is cleared to stop or finish it.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ZgTcLiveGiftAnimBigView extends View {
    /**
     * Reference size used by computeDestRect. updateScreenSize sets it from LevelStyle values, or
     * the first onDraw takes it from the canvas while both values are still 0.
     */
    private int screenWidth ;
    private int screenHeight ;
    //垂直帧数组
    private List<String> verticalFrames = new ArrayList<>();
    //水平帧数组
    private List<String> horizontalFrames = new ArrayList<>();
    private Paint paint;
    /**
     * Never assigned in this class, so it stays null and drawBitmap scales the whole bitmap into
     * the destination rect.
     */
    private Rect srcRect;
    /**
     * Destination rects for vertical and horizontal frames. computeDestRect rewrites them at each
     * animation start, and onDraw chooses between them by LevelStyle.isAutoPlay.
     */
    private RectF portraitDestRect;
    private RectF landscapeDestRect = new RectF();
    /**
     * Gift id of the animation in progress, or empty when idle. The frame thread checks it after
     * each frame and stops once it is empty, so clearing it ends playback.
     */
    private String currentAnimId;
    /**
     * Messages waiting while another gift plays, consumed head-first by playNextFromQueue.
     */
    public LinkedList<ZgTcLiveMessage> messageQueue=new LinkedList<>();
    private AssetManager assetManager;
    private String currentFrameUrl;
    /**
     * Latest successfully loaded frame, written by the frame thread and read by onDraw. A failed
     * load leaves the previous frame in place.
     */
    private Bitmap currentBitmap;

    public ZgTcLiveGiftAnimBigView(Context context) {
        super(context);
        init();
    }

    public ZgTcLiveGiftAnimBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    /**
     * 播放下一个动画
     */
    private void playNextFromQueue() {
        // The head is removed only when showGiftAnim returns true. If it returned true but
        // currentAnimId is still empty, the gift was not ready and nothing started, so the method
        // recurses to try the next message instead of waiting.
        if (messageQueue!=null&&messageQueue.size() > 0) {
            boolean success = showGiftAnim(messageQueue.getFirst(), true);
            if (success) messageQueue.removeFirst();
            if (success && TextUtils.isEmpty(currentAnimId)) playNextFromQueue();
        } else {
            Logger.error("msg", "再没动画了我要隐身了");
            // Nothing is left to play, so the whole view is hidden.
            setVisibility(GONE);
        }
    }

    /**
     * 初始化方法
     */
    private void init() {

        // 初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFF00000);
        // 初始化 RectF 对象
        portraitDestRect = new RectF();
        landscapeDestRect = new RectF();
        // An empty id marks the view as idle, so the first showGiftAnim call starts playing at
        // once.
        currentAnimId="";
        assetManager = getResources().getAssets();

    }

    private void computeDestRect(float[] frameConfig, RectF dstRect,boolean ishengping) {
        int srcw, srch;
        // screenWidth and screenHeight are used as stored when ishengping equals
        // LevelStyle.isAutoPlay, and swapped otherwise. A rect for the orientation that is not on
        // screen is therefore laid out in the rotated box.
        if(LevelStyle.isAutoPlay) {
            if (ishengping) {
                //是横屏礼物
                srcw = screenWidth;
                srch = screenHeight;
            } else {
                srcw = screenHeight;
                srch = screenWidth;
            }
        }else {
            if (ishengping) {
                //是横屏礼物
                srcw = screenHeight;
                srch = screenWidth;
            } else {
                srcw = screenWidth;
                srch = screenHeight;
            }
        }
        Logger.error("ZgTcLiveGiftAnimBigView", "w"+srcw+"h"+srch+"is"+ishengping+"src"+LevelStyle.isAutoPlay+"srcw="+screenWidth+"srch="+screenHeight+"filew"+ LevelStyle.currentLevel);
        // Config by index: 0 anchor mode, 1 which axis sets the size, 2 and 3 anchor position as
        // fractions of srcw and srch, 4 and 5 width or height fraction, 6 width-to-height ratio, 7
        // gravity.
        float mode = frameConfig[0];
        float offsetConfig = frameConfig[1];
        float addPosX = frameConfig[2];
        float addPosY = frameConfig[3];
        float frameX = frameConfig[4];
        float frameY = frameConfig[5];
        float frameRatio = frameConfig[6];
        float gravityConfig = frameConfig[7];

        // Edges start at 0. An offsetConfig other than 1 or 2, or a gravity other than 0 or 1,
        // leaves some or all edges at 0 in the rect that is set. A mode outside 0 to 4 leaves
        // dstRect untouched.
        float dstL = 0, dstT = 0, dstR = 0, dstB = 0;

        // Mode 0 anchors the top-left corner at (addPosX*srcw, addPosY*srch). With offsetConfig 1
        // the width is frameX*srcw and the height follows from the ratio; with offsetConfig 2 the
        // height is frameY*srch and the width follows from it. Gravity 1 centres the frame on the
        // axis the size was not taken from. Example: srcw 1080, srch 1920, frameX 0.5, ratio 1,
        // addPosX 0.25 and gravity 1 give frameW 540, frameH 540, left 270, top (1920-540)/2=690,
        // and rect (270,690,810,1230).
        if (mode == 0) {
            if (offsetConfig == 1) {
                float frameW = frameX * srcw;
                // A ratio of 0 makes this float division give Infinity or NaN rather than throw.
                float frameH = frameW / frameRatio;
                dstL = addPosX * srcw;

                if (gravityConfig == 0) {
                    dstT = addPosY * srch;
                } else if (gravityConfig == 1) {
                    dstT = (srch - frameH) / 2;
                }

                dstR = dstL + frameW;
                dstB = dstT + frameH;
            } else if (offsetConfig == 2) {
                float frameH = frameY * srch;
                float frameW = frameH * frameRatio;
                dstT = addPosY * srch;

                if (gravityConfig == 0) {
                    dstL = addPosX * srcw;
                } else if (gravityConfig == 1) {
                    dstL = (srcw - frameW) / 2;
                }

                dstR = dstL + frameW;
                dstB = dstT + frameH;
            }
            dstRect.set(dstL, dstT, dstR, dstB);
        } else if (mode == 1) {
            if (offsetConfig == 1) {
                float frameW = frameX * srcw;
                float frameH = frameW / frameRatio;
                dstR = addPosX * srcw;
                dstL = dstR - frameW;

                if (gravityConfig == 0) {
                    dstT = addPosY * srch;
                } else if (gravityConfig == 1) {
                    dstT = (srch - frameH) / 2;
                }

                dstB = dstT + frameH;
            } else if (offsetConfig == 2) {
                float frameH = frameY * srch;
                float frameW = frameH * frameRatio;
                dstT = addPosY * srch;
                dstB = dstT + frameH;

                if (gravityConfig == 0) {
                    dstR = addPosX * srcw;
                    dstL = dstR - frameW;
                } else if (gravityConfig == 1) {
                    dstL = (srcw - frameW) / 2;
                    dstR = dstL + frameW;
                }
            }
            dstRect.set(dstL, dstT, dstR, dstB);
        } else if (mode == 2) {
            if (offsetConfig == 1) {
                float frameW = frameX * srcw;
                float frameH = frameW / frameRatio;
                dstR = addPosX * srcw;
                dstL = dstR - frameW;

                if (gravityConfig == 0) {
                    dstB = srch * addPosY;
                    dstT = dstB - frameH;
                } else if (gravityConfig == 1) {
                    dstT = (srch - frameH) / 2;
                    dstB = dstT + frameH;
                }
            } else if (offsetConfig == 2) {
                float frameH = frameY * srch;
                float frameW = frameH * frameRatio;
                dstB = addPosY * srch;
                dstT = dstB - frameH;

                if (gravityConfig == 0) {
                    dstR = addPosX * srcw;
                    dstL = dstR - frameW;
                } else if (gravityConfig == 1) {
                    dstL = (srcw - frameW) / 2;
                    dstR = dstL + frameW;
                }
            }
            dstRect.set(dstL, dstT, dstR, dstB);
        } else if (mode == 3) {
            if (offsetConfig == 1) {
                float frameW = frameX * srcw;
                float frameH = frameW / frameRatio;
                dstL = addPosX * srcw;
                dstR = dstL + frameW;

                if (gravityConfig == 0) {
                    dstB = srch * addPosY;
                    dstT = dstB - frameH;
                } else if (gravityConfig == 1) {
                    dstT = (srch - frameH) / 2;
                    dstB = dstT + frameH;
                }
            } else if (offsetConfig == 2) {
                float frameH = frameY * srch;
                float frameW = frameH * frameRatio;
                dstB = addPosY * srch;
                dstT = dstB - frameH;

                if (gravityConfig == 0) {
                    dstL = addPosX * srcw;
                    dstR = dstL + frameW;
                } else if (gravityConfig == 1) {
                    dstL = (srcw - frameW) / 2;
                    dstR = dstL + frameW;
                }
            }
            dstRect.set(dstL, dstT, dstR, dstB);
        } else if (mode == 4) {
            if (offsetConfig == 1) {
                float frameW = frameX * srcw;
                float frameH = frameW / frameRatio;

                if (gravityConfig == 0) {
                    dstL = (srcw - frameW) / 2;
                    dstR = dstL + frameW;
                    dstT = (srch - frameH) / 2;
                    dstB = dstT + frameH;
                } else if (gravityConfig == 1) {
                    // Cover fit: the height is raised to at least srch and the width is recomputed
                    // from the ratio, so the frame can overflow sideways. Example: srcw 1080, srch
                    // 1920, frameX 1 and ratio 1 give frameH 1080, which is raised to 1920, so the
                    // width is 1920 and left is (1080-1920)/2=-420.
                    if (frameH < srch) frameH = srch;
                    float frameWGuess = frameH * frameRatio;
                    dstL = (srcw - frameWGuess) / 2;
                    dstR = dstL + frameWGuess;
                    dstT = (srch - frameH) / 2;
                    dstB = dstT + frameH;
                }
            } else if (offsetConfig == 2) {
                float frameH = frameY * srch;
                float frameW = frameH * frameRatio;

                if (gravityConfig == 0) {
                    dstT = (srch - frameH) / 2;
                    dstB = dstT + frameH;
                    dstL = (srcw - frameW) / 2;
                    dstR = dstL + frameW;
                } else if (gravityConfig == 1) {
                    // The width is capped at srcw and the height recomputed, so the frame fits
                    // horizontally; a narrower frame is not enlarged. Example: srch 1920, frameY 1
                    // and ratio 1 give a width of 1920, capped to 1080, so the height is 1080 and
                    // top is 420.
                    if (frameW > srcw) frameW = srcw;
                    float frameHGuess = frameW / frameRatio;
                    dstT = (srch - frameHGuess) / 2;
                    dstB = dstT + frameHGuess;
                    dstL = (srcw - frameW) / 2;
                    dstR = dstL + frameW;
                }
            }
            dstRect.set(dstL, dstT, dstR, dstB);
        }

        Logger.error("TA", "dst" + dstRect.left + "dstT" + dstRect.top + "dstT" + dstRect.right + "dst" + dstRect.bottom);
    }

    // 解析帧配置字符串的工具方法
    public float[] parseFrameConfig(String config) {
        // 初始化浮点数组，存储解析后的配置值
        float[] result = new float[8];
        // Missing values stay 0. A null or empty string yields eight zeros. A string with fewer
        // than eight numbers throws past the last one; the throw is caught, so earlier values are
        // kept and the rest stay 0. Example: "0,1,0,0,1" fills indices 0 to 4, and 5 to 7 stay 0.
        try {
            // 检查字符串是否为空
            if (!TextUtils.isEmpty(config)) {
                // 检查并去除字符串开头的双引号
                if (config.startsWith("\"")) {
                    // The trailing quote is stripped only when a leading one was. A string that
                    // only ends with a quote keeps it, so parsing that field throws if it is among
                    // the first eight.
                    config = config.substring(1);
                    Logger.error("ZgTcLiveGiftAnimBigView", "str1=" + config);
                    // 检查并去除字符串末尾的双引号
                    if (config.endsWith("\"")) {
                        config = config.substring(0, config.length() - 1);
                        Logger.error("ZgTcLiveGiftAnimBigView", "str2=" + config);
                    }
                }

                // 将字符串按逗号分割，存入字符串数组
                String[] configArray = config.split(",");
                // 将前 8 个元素解析为浮点数，存入浮点数组
                for (int i = 0; i < result.length; i++) {
                    // Fields past the eighth are ignored, and Float.parseFloat ignores surrounding
                    // whitespace.
                    result[i] = Float.parseFloat(configArray[i]);
                }
            }
        } catch (Exception e) {
            // 捕获异常并打印堆栈信息
            e.printStackTrace();
            // 记录错误日志，提示配置解析失败
            Logger.error("ZgTcLiveGiftAnimBigView", "礼物配置解析有问题" + config);
        }
        // 返回解析后的浮点数组
        return result;
    }

    /**
     * Once either value is non-zero, onDraw no longer replaces them with the canvas size.
     */
    public void updateScreenSize() {
        this.screenWidth=LevelStyle.currentLevel;
        this.screenHeight = LevelStyle.maxLevel;
    }

    /**
     * Emptying currentAnimId makes a running frame thread stop after its current sleep. With the
     * queue emptied, the next playNextFromQueue call hides the view.
     */
    public void clearState() {
        if (verticalFrames != null) verticalFrames.clear();
        if (horizontalFrames != null) horizontalFrames.clear();
        if (messageQueue != null) messageQueue.clear();
        currentAnimId = "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Until a size is known the canvas size is used, and an unset portrait rect is filled
            // with the whole canvas.
            if (screenWidth == 0 && screenHeight == 0) {
                screenWidth = canvas.getWidth();
                screenHeight = canvas.getHeight();
                if (portraitDestRect.right == 0 || portraitDestRect.bottom == 0) {
                    portraitDestRect.set(0, 0, screenWidth, screenHeight);
                }
            }

            // 确保不绘制已回收的bitmap
            if (currentBitmap == null || currentBitmap.isRecycled()) {
                return;
            }

            if (portraitDestRect != null) {
                Logger.error("TAG", "大动画:" + landscapeDestRect.toString()+ "srceen"+ LevelStyle.isAutoPlay+ "dst"+portraitDestRect.toString());
                // isAutoPlay selects the horizontal rect here, matching getFrameUrl's use of
                // horizontalFrames, so the frame set and the rect stay paired.
                if (LevelStyle.isAutoPlay) {
                    canvas.drawBitmap(currentBitmap, srcRect, landscapeDestRect, paint);
                }
                else
                    canvas.drawBitmap(currentBitmap, srcRect, portraitDestRect, paint);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示礼物动画
     * 这个方法有线程锁，一次只执行一个动画，正在播放时新来的动画加入队列
     *
     * @return false 表示已加入队列、从队列播放或出现异常
     */
    public synchronized boolean showGiftAnim(ZgTcLiveMessage zgTcLiveMessage, boolean isNew) {

        Logger.error("ZgTcLiveGiftAnimBigView", "执行大动画");
        try {

            if (!isShown())//现在不显示 我让他显示好吧
            {

                setVisibility(VISIBLE);
            }


            if (isNew) {
                String key = "";
                // A null message leaves the key empty.
                if (zgTcLiveMessage != null)
                    key = zgTcLiveMessage.getContent().getGift().getGift_id();

                Logger.info("ZgTcLiveGiftAnimBigView", "正在进入一个动画" + key + "curAnimId" + currentAnimId);
                // While busy, the new message is queued only if the playing gift is ready.
                // Otherwise it is neither queued nor played, yet the method still returns true.
                if (!TextUtils.isEmpty(currentAnimId))//一个动画正在播放
                {
                    //正在动画了，我新来的加入队列等待吧
                    if (LiveDataManager.getInstance().isGiftReady(currentAnimId)) {

                        Logger.info("ZgTcLiveGiftAnimBigView", "一个动画已加入队列" + key + "curAnimId" + currentAnimId);
                        messageQueue.add(zgTcLiveMessage);


                        return false;
                    } else {
                        Logger.error("ZgTcLiveGiftAnimBigView", "miv no this key" + currentAnimId);
                    }
                } else {
                    // While idle, a gift that is not ready is skipped and true is still returned,
                    // so playNextFromQueue removes it and moves on.
                    if (!LiveDataManager.getInstance().isGiftReady(key)) {


                        Logger.error("ZgTcLiveGiftAnimBigView", "miv no this key" + key);

                    } else {

                        //不在动画，我可以立即开始执行
                        LiveRoomManager.getInstance().sendMessageObj(20004, zgTcLiveMessage);
                        // The id is set before startGiftAnim so the frame thread's first check
                        // finds it non-empty. It also routes later calls into the busy branch.
                        currentAnimId = key;
                        startGiftAnim(zgTcLiveMessage, key);


                    }
                }

                return true;
            } else {
                // With isNew false the call only advances the queue; the message argument is not
                // used.
                playNextFromQueue();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("ZgTcLiveGiftAnimBigView", "执行动画出现问题");
            return false;
        }
    }

    /**
     * 开始某个礼物动画
     */
    private void startGiftAnim(final ZgTcLiveMessage zgTcLiveMessage, final String key) {
        // Both rects are computed on the calling thread before the frame thread starts. A missing
        // giftMap entry throws here, the throw is caught, and no thread starts.
        try {
            postInvalidate();
            final ZgTcNewGiftListBean.DataBean dataBean = LiveDataManager.getInstance().giftMap.get(key);
            // The H config is laid out as a landscape gift and the V config as a portrait one,
            // which decides whether computeDestRect swaps the screen size.
            float[] adjustRange = parseFrameConfig(dataBean.getH_android_config());
            computeDestRect(adjustRange, landscapeDestRect, true);//横版

            float[] adjustRangess = parseFrameConfig(dataBean.getV_android_config());
            computeDestRect(adjustRangess, portraitDestRect, false);//竖版


            Logger.error("msg", "动画开始执行" + currentAnimId);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        Logger.error("msg", "线程中的" + currentAnimId);
                        // The id may already be cleared, for example by clearState, before the
                        // thread runs. Returning still passes through finally, which sends 20003.
                        if (TextUtils.isEmpty(currentAnimId)) return;
                        if (verticalFrames != null && horizontalFrames != null) {


                            // Frame lists are reloaded whenever either one is empty. finally
                            // clears both, so each animation lists its directories afresh.
                            if (verticalFrames.size() == 0 || horizontalFrames.size() == 0) {

                                String h_zip = dataBean.getH_zip();
                                String v_zip = dataBean.getV_zip();

                                if (!TextUtils.isEmpty(h_zip)) {
                                    String baseName = LiveDataManager.getInstance().getZipBaseName(h_zip);
                                    // Frames are looked for under jpgift/base/base first, and
                                    // under jpgift/base when that nested path does not exist. A
                                    // null listing keeps the previous list.
                                    String oupath = FileUtil.createDirAndGetPath("jpgift") + File.separator + baseName + File.separator + baseName;
                                    if (!FileUtil.fileExists(oupath)) {
                                        //旧目录不存在时改用新目录
                                        Logger.info("ZgTcLiveGiftAnimBigView", "启用新地址");
                                        oupath = FileUtil.createDirAndGetPath("jpgift") + File.separator + baseName;
                                    }

                                    List<String> ls2 = FileUtil.listPngFiles(oupath, true);
                                    if (ls2 != null) {
                                        horizontalFrames = ls2;
                                        Logger.error("ZgTcLiveGiftAnimBigView", "str3=" + horizontalFrames.size() + "oupath" + oupath);

                                    }
                                }

                                if (!TextUtils.isEmpty(v_zip)) {

                                    String baseName = LiveDataManager.getInstance().getZipBaseName(v_zip);
                                    String oupath = FileUtil.createDirAndGetPath("jpgift") + File.separator + baseName + File.separator + baseName;
                                    if (!FileUtil.fileExists(oupath)) {
                                        //旧目录不存在时改用新目录
                                        Logger.info("ZgTcLiveGiftAnimBigView", "启用新地址");
                                        oupath = FileUtil.createDirAndGetPath("jpgift") + File.separator + baseName;
                                    }
                                    List<String> ls = FileUtil.listPngFiles(oupath, true);
                                    if (ls != null) {
                                        verticalFrames = ls;
                                        Logger.error("ZgTcLiveGiftAnimBigView", "str3=" + verticalFrames.size() + "oupath" + oupath);

                                    }
                                }

                            }
                        } else {
                            Logger.error("msgmsg", "执行大动画时出现异常了,动画文件名数据列是null");
                            currentAnimId = "";
                        }


                        // file is the frame index. The loop ends when getFrameUrl finds no frame
                        // at that index or currentAnimId is cleared.
                        int file = 0;

                        while (true) {
                            Logger.error("msgmsg", "File=" + file);

                            // 取出当前帧图片的路径
                            String url = getFrameUrl(file);
                            Logger.error("msgmsg", "File url=" + url);
                            if (TextUtils.isEmpty(url)) {
                                //再也没图片了我要关灯了睡觉觉
                                Logger.error("msgjsmg", "图片已结束了" + file + "地址" + url);
                                break;
                            }

                            long startTime = System.currentTimeMillis();
                            // A failed load keeps the previous frame on screen but still counts as
                            // a frame and still waits.
                            Bitmap bm = FileUtil.loadCachedBitmap(url);
                            if (bm != null) {
                                currentBitmap = bm;
                                currentFrameUrl = url;
                            } else {
                                Logger.error("msgjsmg", "bitmap get fail" + url);
                            }
                            long endTime = System.currentTimeMillis();
                            long elapsedTime = endTime - startTime;
                            postInvalidate();
                            // Targets about 100 ms per frame by subtracting the load time from the
                            // wait. A 30 ms load sleeps 70 ms, a load over 100 ms still sleeps 10
                            // ms, a 0 ms reading sleeps the full 100 ms, and exactly 100 ms sleeps
                            // 0.
                            final long sleepTime = elapsedTime > 100 ? 10 : (elapsedTime > 0 ? 100 - elapsedTime : 100);
                            Thread.sleep(sleepTime);
                            // Runs on frames 0, 10, 20 and so on.
                            if (file % 10 == 0) {
                                System.gc();
                            }
                            // Checked after the sleep, so a stop request takes effect within one
                            // frame.
                            if (TextUtils.isEmpty(currentAnimId)) {
                                break;
                            }
                            file++;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        if (verticalFrames != null) verticalFrames.clear();
                        if (horizontalFrames != null) horizontalFrames.clear();
                        currentAnimId = "";
                        LiveRoomManager.getInstance().sendMessageObj(20003, zgTcLiveMessage);
                    } finally {
                        // Whether the loop ends, returns early or throws, the lists are cleared
                        // and the id is reset so the next new message can start, and 20003 is sent
                        // with the played message.
                        if (verticalFrames != null) verticalFrames.clear();
                        if (horizontalFrames != null) horizontalFrames.clear();
                        currentAnimId = "";
                        System.gc();
                        LiveRoomManager.getInstance().sendMessageObj(20003, zgTcLiveMessage);
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // 获取每一帧图片的 URL
    private String getFrameUrl(int frame) {
        try {
            String url = null;

            // An index past the end of the chosen list returns null, which ends the frame loop.
            // isAutoPlay is read on every frame, so a change mid-animation switches lists at the
            // same index and ends early if the new list is shorter.
            if (LevelStyle.isAutoPlay) {
                if (frame < horizontalFrames.size()) {
                    url = horizontalFrames.get(frame);
                }
            } else {
                if (frame < verticalFrames.size()) {
                    url = verticalFrames.get(frame);
                    Logger.error("ZgTcLiveGiftAnimBigView", "str4=" + frame + "scr" + LevelStyle.isAutoPlay + horizontalFrames.size() + "url" + url);
                }
            }

            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
