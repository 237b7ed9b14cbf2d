/*
 * Drives a camera live stream through TXLivePusher and reports its health to LiveRoomManager. init
 * creates the pusher and its config, start applies the video quality and opens the camera preview,
 * and startPusher checks the push URL and begins streaming; pause, resume and destroy pass the
 * host's lifecycle on to the view and the pusher. The object registers itself as the push
 * listener, so network reports and push events come back through onNetStatus and onPushEvent,
 * which turn them into LiveRoomManager messages or stop the capture. init must run before start,
 * startPusher, stopPusher, switchCamera and destroy, since these use pusher or pushConfig without
 * a null check.
 */
package com.talletia.zgtclive.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import com.dorlelor.util2.Logger;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;

/**
 * 直播推流管理类
 */
public class BaseLiveManager implements ITXLivePushListener {
    public Context context;
    /**
     * Set to true by start and cleared by stopCapture; pause and resume touch the pusher only
     * while it is true.
     */
    public boolean pushing;
    public TXCloudVideoView videoView;
    public TXLivePusher pusher;
    /**
     * Counts consecutive status reports with a frame rate below 6; any report at 6 or above resets
     * it to 0.
     */
    public int errorCount;

    /**
     * Set through setOrientation; startPusher reacts only to the value 0.
     */
    private int orientation;
    public TXLivePushConfig pushConfig;

    public BaseLiveManager(Context context) {
        this.context = context;
    }

    /**
     * Reads the resource's density into a TypedValue and decodes with inTargetDensity set to that
     * same density, so the bitmap keeps its source pixel size instead of being scaled to the
     * screen density.
     */
    private Bitmap decodeBitmap(Resources res, int id) {
        TypedValue value = new TypedValue();
        res.openRawResource(id, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res, id, opts);
    }

    /**
     * Puts the pause image and beauty settings into pushConfig and hands it to the pusher before
     * attaching the listener and starting the preview in videoView. It always returns true, which
     * start stores in pushing.
     */
    private boolean startCapture() {
        pushConfig.setCustomModeType(0);// 推流端界面相关

        Bitmap bitmap = decodeBitmap(context.getResources(), R.drawable.jp_zhubolikai_ios);
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseFlag(3);
        pushConfig.setBeautyFilter(7, 5, 6);
        pusher.setConfig(pushConfig);

        pusher.setPushListener(this);
        pusher.startCameraPreview(videoView);

        return true;
    }

    /**
     * Clears pushing first, so later pause and resume calls skip the pusher, then stops preview,
     * screen capture and stream and detaches the listener so no more callbacks reach this object.
     * The pause image is then dropped from the config.
     */
    private void stopCapture() {
        pushing = false;
        pusher.stopCameraPreview(true);
        pusher.stopScreenCapture();
        pusher.setPushListener(null);
        pusher.stopPusher();
        if (pushConfig != null) {
            pushConfig.setPauseImg(null);
        }
    }

    /**
     * Does nothing until init has created both pusher and config; the quality arguments are fixed.
     */
    public void applyVideoQuality() {
        if (pushConfig != null && pusher != null) {
            if (pusher != null) {
                pusher.setVideoQuality(1, true, false);
            }
        }
    }

    /**
     * Lays the status out as four lines: CPU, resolution and speed; jitter, frame rate and audio
     * bitrate; video bitrate; server. Each item is left-aligned and padded, so "CPU:12" fills a
     * 14-wide column. A missing int key reads as 0 and a missing string key prints as "null".
     */
    protected String formatStatus(Bundle status) {
        String result = String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-12s\n%-14s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",
                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP"));

        return result;
    }

    protected void logEvent(int event, String desc) {
        Logger.info("ZgTcLivePushManager", "receive event: " + event + ", " + desc);
    }

    public void switchCamera() {
        pusher.switchCamera();
    }

    /**
     * lastOrientation 0 selects the front camera and any other value the rear one. The flag is set
     * after the first setConfig call and is passed to the pusher again when startCapture calls
     * setConfig. The time of each step is logged in milliseconds.
     */
    public void init(TXCloudVideoView videoView, int aspectRatio, int lastOrientation) {
        this.videoView = videoView;
        long startTime1 = System.currentTimeMillis();
        pusher = new TXLivePusher(context);
        Logger.info("初始化TXLivePusher耗时" + (System.currentTimeMillis() - startTime1));

        // - config相关 ==>
        long startTime2 = System.currentTimeMillis();
        pushConfig = new TXLivePushConfig();
        pusher.setConfig(pushConfig);
        pushConfig.setFrontCamera(lastOrientation == 0);
        Logger.info("初始化TXLivePushConfig耗时" + (System.currentTimeMillis() - startTime2));

        long startTime3 = System.currentTimeMillis();
        videoView.disableLog(true);
        Logger.info("初始化TXLive耗时" + (System.currentTimeMillis() - startTime3));
    }

    /**
     * Stops capture and streaming before releasing the view; the view step is skipped if init
     * never set it.
     */
    public void destroy() {
        stopCapture();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    /**
     * The view is resumed whenever it exists, the stream only while pushing is set.
     */
    public void resume() {

        if (videoView != null) {
            videoView.onResume();
        }
        if (pushing) {
            if (pusher != null) {
                pusher.resumePusher();
            }
        }
    }

    /**
     * Mirrors resume: the view is always paused, the stream only while pushing is set.
     */
    public void pause() {

        if (videoView != null) {
            videoView.onPause();
        }
        if (pushing) {
            if (pusher != null) {
                pusher.pausePusher();
            }
        }

    }

    public void setOrientation(int orientation) {

        this.orientation = orientation;
    }

    /**
     * Quality is set before capture starts; afterwards pushing is true.
     */
    public void start() {
        applyVideoQuality();
        pushing = startCapture();
    }

    public void startPusher() {

        String pushUrl = LiveRoomManager.getInstance().getPushUrl();
        if (TextUtils.isEmpty(pushUrl) || !pushUrl.trim().toLowerCase().startsWith("rtmp://")) {
            return;
        }

        // For orientation 0 the render rotation and home orientation are reset to 0 and the config
        // is set again so the pusher receives the change.
        if (orientation == 0) {
            pusher.setRenderRotation(0);
            pushConfig.setHomeOrientation(0);
            pusher.setConfig(pushConfig);
        }

        pusher.startPusher(LiveRoomManager.getInstance().getPushUrl());
    }

    /**
     * Unlike stopCapture, leaves the preview, the listener and the pushing flag as they are.
     */
    public void stopPusher() {
        pusher.stopPusher();
    }


    @Override
    public void onNetStatus(Bundle status) {
        // A null report is ignored.
        if (status != null) {
            formatStatus(status);
            Logger.info("ZgTcLivePushManager", "Current status, CPU:" + status.getString("CPU_USAGE") +
                    ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                    ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                    ", FPS:" + status.getInt("VIDEO_FPS") +
                    ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                    ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
            // 帧率过低连续多次时通知网络异常
            if (status.getInt("VIDEO_FPS") < 6) {
                // With a frame rate under 6, reports one to five only raise the count; the sixth
                // consecutive low report and every one after it send 10104. A report at 6 or more
                // resets the count and sends 10105, on every such report.
                errorCount = (++errorCount);
                if (errorCount > 5) {
                    LiveRoomManager.getInstance().sendEmptyMessage(10104);
                }
            } else {
                errorCount = 0;
                LiveRoomManager.getInstance().sendEmptyMessage(10105);
            }
        }
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // This negative-event chain and the chain below are both checked for each event; -1301 and
        // -1311 are handled only here, the other codes only below.
        if (event < 0) {
            if (event == -1301) {
                stopCapture();
            } else if (event == -1311) {
                LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10010, 0, null);
            }
        }
        if (event == -1307) {
            // 网络断连，停止推流并延时提示
            stopPusher();
            Logger.error("ZgTcLivePushManager", "网络失败");
            LiveRoomManager.getInstance()
                    .sendDelayedMessage(10000, 10101, 0, null, 5000l);
        } else if (event == 1103) {
            // 硬件编码失败，改用软编码
            pushConfig.setHardwareAcceleration(0);
            pusher.setConfig(pushConfig);
        } else if (event == -1309) {
            stopCapture();
        } else if (event == -1308) {
            stopCapture();
        } else if (event == 1101) {
            LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10103, 0, null);
        }

        // Every event is logged with the EVT_MSG string from param, so param must not be null.
        logEvent(event, param.getString("EVT_MSG"));
    }
}
