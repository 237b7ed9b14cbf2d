// Plain stand-in for the live SDK's pusher (the real one needs native libraries): no camera or
// stream; it keeps its state and reports the SDK's events to the listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config = new TXLivePushConfig();
    private TXCloudVideoView preview;
    private String pushUrl;
    private boolean pushing;
    private boolean paused;
    private int renderRotation;
    private int videoQuality;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
        report(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "open camera");
    }

    public void stopCameraPreview(boolean clear) {
        preview = null;
    }

    /**
     * Empty, where the SDK ends a running screen capture.
     */
    public void stopScreenCapture() {
    }

    /** Returns -1 for a URL that isn't rtmp://, as the SDK does; 0 when pushing starts. */
    public int startPusher(String url) {
        if (url == null || !url.trim().toLowerCase().startsWith("rtmp://")) {
            return -1;
        }
        pushUrl = url;
        pushing = true;
        paused = false;
        report(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "connected");
        report(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begin");
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        pushUrl = null;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    /**
     * Only flips the config's front-camera flag; the SDK also switches the open camera.
     */
    public void switchCamera() {
        config.setFrontCamera(!config.frontCamera);
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    /**
     * Stores only the quality and ignores both adjust flags, which the SDK uses to turn adaptive
     * bitrate and resolution on or off.
     */
    public boolean setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
        return true;
    }

    private void report(final int event, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(TXLiveConstants.EVT_MSG, msg);
                    listener.onPushEvent(event, bundle);
                }
            }
        });
    }
}
