/*
 * Drives a TXLivePusher. init creates the pusher and config for a camera, start sets video quality
 * from LiveRoomManager.liveState and opens the camera preview with pause image, reconnect and
 * beauty settings, and startPusher streams to the RTMP URL that LiveRoomManager supplies. Push
 * events and network status become messages to LiveRoomManager, and failures end in stopPush,
 * which tears down preview, capture, listener and stream together.
 */
package com.talletia.zgtclive.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.dorlelor.util2.Logger;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;

public class LivePushManager extends BaseLiveManager {
    /**
     * Counts consecutive status reports with a frame rate below 6, and resets when one reaches 6
     * or more.
     */
    private int lowFpsCount;


    public LivePushManager(Context context) {
        super(context);
    }

    /**
     * openRawResource fills value with the resource's density; using that as the target density
     * decodes the image at its stored pixel size instead of scaling it to the screen.
     */
    private Bitmap decodeBitmap(Resources res, int id) {
        Bitmap bitmap = null;
        TypedValue value = new TypedValue();
        res.openRawResource(id, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        bitmap = BitmapFactory.decodeResource(res, id, opts);
        return bitmap;
    }

    /**
     * 配置推流参数并启动摄像头预览
     */
    private boolean initPreview() {
        boolean pushing;
        // Render and home orientation are forced to 0 only when screenRotation is 0; other
        // rotations keep what is already set.
        if (LiveRoomManager.getInstance().screenRotation == 0) {
            pusher.setRenderRotation(0);
            pushConfig.setHomeOrientation(0);
        }
        pushConfig.setCustomModeType(0);


        Bitmap bmpPause;
        bmpPause   = decodeBitmap(context.getResources(), R.drawable.jp_zhubolikai_ios);

        pushConfig.setPauseImg(bmpPause);
        pushConfig.setPauseFlag(3);

        pushConfig.setConnectRetryCount(5);//设置推流重连次数
        pushConfig.setConnectRetryInterval(1);//设置推流重连间隔s

        //设置美颜效果
        pushConfig.setBeautyFilter(7, 5, 6);
        // The config, including the front-camera choice from init, reaches the pusher here, before
        // the preview starts.
        pusher.setConfig(pushConfig);
        pusher.setPushListener(this);
        pusher.startCameraPreview(videoView);
        pushing = true;
        // Always true once the preview call returns; start() stores it in pushing.
        return pushing;
    }

    /**
     * 暂停并关闭推流
     */
    private void stopPush() {
        // The flag drops first, so resume and pause stop touching the pusher. The listener is
        // removed before stopPusher so no further push events arrive, and the pause image is
        // released from the config.
        pushing = false;
        pusher.stopCameraPreview(true);
        pusher.stopScreenCapture();
        pusher.setPushListener(null);
        pusher.stopPusher();

        if (pushConfig != null) {
            pushConfig.setPauseImg(null);
        }
    }


    @Override
    protected void logEvent(int nEvtID, String event) {
        Logger.info("ZgTcLivePushManager", "receive event: " + nEvtID + ", " + event);
    }

    @Override
    public void switchCamera() {
        pusher.switchCamera();
    }

    @Override
    protected String formatStatus(Bundle status) {
        return String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-12s\n%-14s",
                "CPU:" + status.getString(TXLiveConstants.NET_STATUS_CPU_USAGE),
                "RES:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) + "*" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT),
                "SPD:" + status.getInt(TXLiveConstants.NET_STATUS_NET_SPEED) + "Kbps",
                "JIT:" + status.getInt(TXLiveConstants.NET_STATUS_NET_JITTER),
                "FPS:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS),
                "ARA:" + status.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE) + "Kbps",
                "VRA:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE) + "Kbps",
                "SVR:" + status.getString(TXLiveConstants.NET_STATUS_SERVER_IP));
    }

    /**
     * 初始化tencentCloud
     */
    @Override
    public void init(TXCloudVideoView liveView, int customModeType, int cameraIndex) {
        videoView = liveView;

        long timePusher = System.currentTimeMillis();
        pusher = new TXLivePusher(context);
        long timePusherEnd = System.currentTimeMillis();
        Logger.info("初始化TXLivePusher耗时" + (timePusherEnd - timePusher));
        //----------------------配置推流参数--------------------------
        long timePushConfig = System.currentTimeMillis();
        pushConfig = new TXLivePushConfig();
        // This setConfig runs before setFrontCamera, so the camera choice (0 means front) takes
        // effect when initPreview applies the config again.
        pusher.setConfig(pushConfig);
        pushConfig.setFrontCamera(cameraIndex == 0 ? true : false);
        long timePushConfigEnd = System.currentTimeMillis();
        Logger.info("初始化TXLivePushConfig耗时" + (timePushConfigEnd - timePushConfig));


        // 关闭视频视图的日志显示 -------------------------------
        long timeTxLive = System.currentTimeMillis();
        liveView.disableLog(true);
        long timeTxLiveEnd = System.currentTimeMillis();
        Logger.info("初始化TXLive耗时" + (timeTxLiveEnd - timeTxLive));

    }


    @Override
    public void destroy() {
        stopPush();
        if (videoView != null) {
            videoView.onDestroy();
        }

    }


    @Override
    public void resume() {
        if (videoView != null)
            videoView.onResume();
        // Pusher resume and pause apply only while pushing is true, so they do nothing before
        // start or after stopPush.
        if (pushing && pusher != null) {
            pusher.resumePusher();
        }
    }

    @Override
    public void pause() {
        if (videoView != null)
            videoView.onPause();

        if (pushing && pusher != null) {
            pusher.pausePusher();
        }
    }

    @Override
    public void start() {
        // Sets quality first and then opens the preview; both need the pusher created by init.
        updateVideoQuality();
        pushing = initPreview();
    }

    @Override
    public void startPusher() {
        String customPushUrl = LiveRoomManager.getInstance().getPushUrl();
        if (TextUtils.isEmpty(customPushUrl) || !customPushUrl.trim().toLowerCase().startsWith("rtmp://")) {
            Toast.makeText(context, "推流地址不合法，目前支持rtmp推流!", Toast.LENGTH_SHORT).show();
        } else {
            Logger.info("ZgTcLivePushManager", "推流地址" + customPushUrl);
            pusher.startPusher(customPushUrl);
        }
    }

    @Override
    public void stopPusher() {
        // Stops only the stream; unlike stopPush, it leaves the camera preview and listener in
        // place.
        pusher.stopPusher();
    }

    @Override
    public void onNetStatus(Bundle status) {
        if (status != null) {
            formatStatus(status);
            Logger.info("ZgTcLivePushManager", "Current status, CPU:" + status.getString(TXLiveConstants.NET_STATUS_CPU_USAGE) +
                    ", RES:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) + "*" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT) +
                    ", SPD:" + status.getInt(TXLiveConstants.NET_STATUS_NET_SPEED) + "Kbps" +
                    ", FPS:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS) +
                    ", ARA:" + status.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE) + "Kbps" +
                    ", VRA:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE) + "Kbps");

            // Six reports at 3 fps bring the count to 6, which sends 10104 on the sixth and on
            // each further low report; the next report at 6 fps or more sends 10105 and resets the
            // count.
            if (status.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS) < 6) {
                lowFpsCount = lowFpsCount + 1;
            } else {
                if (lowFpsCount > 0) {
                    LiveRoomManager.getInstance().sendEmptyMessage(10105);
                }
                lowFpsCount = 0;
            }

            // 帧率连续过低时通知
            if (lowFpsCount > 5) {
                LiveRoomManager.getInstance().sendEmptyMessage(10104);
            }
        }


    }

    @Override
    public void onPushEvent(int i, Bundle bundle) {
        // -1301 and -1311 send the same 10010 message and tear everything down; -1307 below stops
        // only the stream and schedules a delayed message with the live id, leaving the preview
        // running.
        if (i < 0) {
            if (i == -1301) {//推流打开相机失败
                LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10010, 0, null);
                stopPush();
            } else if (i == -1311) {
                LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10010, 0, null);
                stopPush();
            }

        }
        if (i == -1307) {
            stopPusher();
            Logger.error("ZgTcLivePushManager", "网络失败");
            LiveRoomManager.getInstance().sendDelayedMessage(10000, 10101, LiveDataManager.getInstance().getLiveId(), null, 5000);
        } else if (i == 1103) {
            // 关闭硬件加速
            pushConfig.setHardwareAcceleration(0);
            // Reapplying the config is what carries the changed setting to the pusher.
            pusher.setConfig(pushConfig);
        } else if (i == -1309) {
            stopPush();
        } else if (i == -1308) {
            stopPush();
        } else if (i == 1101) {
            LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10103, 0, null);
        }
        logEvent(i, bundle.getString(TXLiveConstants.EVT_MSG));
    }

    /**
     * 视频质量设置
     */
    public void updateVideoQuality() {
        // liveState 1 or 3 selects quality 1 with the first flag true; any other state, including
        // 2, selects 5 with it false.
        if (LiveRoomManager.getInstance().liveState == 1) {
            pusher.setVideoQuality(1, true, false);
        } else if (LiveRoomManager.getInstance().liveState == 3) {
            pusher.setVideoQuality(1, true, false);
        } else {
            pusher.setVideoQuality(5, false, false);
        }
    }

    public void stopLive() {
        stopPush();
    }
}
