// Plain stand-in for the live SDK's player (the real one needs native libraries): no decoding;
// it keeps its state and reports the SDK's events to the listener on the main thread. While it
// plays, its view shows a plain dark background where the video would be.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private TXCloudVideoView view;
    private String url;
    private int playType;
    private boolean playing;
    private int position;
    private int renderRotation;
    private int renderMode;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /** Returns -1 for an empty URL, 0 when playing starts. */
    public int startPlay(String url, int type) {
        if (url == null || url.trim().isEmpty()) {
            return -1;
        }
        this.url = url;
        this.playType = type;
        playing = true;
        position = 0;
        if (view != null) {
            view.setBackgroundColor(Color.BLACK);
        }
        report(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected", null);
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin", null);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        if (view != null) {
            view.setBackground(null);
        }
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) {
            playing = true;
        }
    }

    /** Moves a recorded video to the given second and reports the new progress. */
    public void seek(int seconds) {
        position = seconds;
        Bundle bundle = new Bundle();
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, seconds);
        report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, "progress", bundle);
    }

    public String getPlayUrl() {
        return url;
    }

    private void report(final int event, final String msg, final Bundle extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    Bundle bundle = extra != null ? extra : new Bundle();
                    bundle.putString(TXLiveConstants.EVT_MSG, msg);
                    listener.onPlayEvent(event, bundle);
                }
            }
        });
    }
}
