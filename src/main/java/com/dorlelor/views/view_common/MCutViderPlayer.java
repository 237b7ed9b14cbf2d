package com.dorlelor.views.view_common;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.dorlelor.views.mvideos.HWPlayer;

/**
 * The video player of the cut screen: the homework player that plays an optional ad first, loops
 * the chosen range while playing and reports its position and the video's length back.
 */
public class MCutViderPlayer extends HWPlayer {

    public interface OnPlayCompletionListener extends HWPlayer.OnCompletionListener {
    }

    public interface OnPlayerCreatedListener extends HWPlayer.OnPlayerCreatedListener {
        default void onAdChecked(boolean hasAd) {
        }
    }

    public interface OnSeekBackListener {
        /** curTime: the position played; mid: the video's length, both in milliseconds. */
        void onSeekBack(int curTime, int mid);

        /** The video's length once it is known. */
        void onMinWidth(int width);
    }

    private boolean playingAd;
    private int repeatStart, repeatEnd;
    private HWPlayer.OnPlayerCreatedListener createdListener;
    private OnSeekBackListener seekBackListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!videoView.isPlaying()) return;
            int position = videoView.getCurrentPosition();
            if (!playingAd && repeatEnd > repeatStart && (position >= repeatEnd || position < repeatStart)) {
                videoView.seekTo(repeatStart);
                position = repeatStart;
            }
            if (seekBackListener != null) seekBackListener.onSeekBack(position, videoView.getDuration());
            postDelayed(this, 200);
        }
    };

    public MCutViderPlayer(Context context) {
        this(context, null);
    }

    public MCutViderPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (seekBackListener != null && !playingAd) seekBackListener.onMinWidth(mp.getDuration());
            }
        });
    }

    /** The first frame of the local video as its cover. */
    public void setFirstVedioImg(String path) {
        setCoverVideo(path);
    }

    public void playVideo(String path, String title, boolean isAd) {
        playingAd = isAd;
        if (createdListener instanceof OnPlayerCreatedListener) {
            ((OnPlayerCreatedListener) createdListener).onAdChecked(isAd);
        }
        startPlay(path, title);
    }

    @Override
    public void start() {
        super.start();
        removeCallbacks(tick);
        post(tick);
    }

    /** Playing loops between start and end (milliseconds). */
    public void setRepeateTime(int start, int end) {
        repeatStart = start;
        repeatEnd = end;
        videoView.seekTo(start);
    }

    public void setSeekBackListener(OnSeekBackListener listener) {
        seekBackListener = listener;
    }

    @Override
    public void setOnPlayerCreatedListener(HWPlayer.OnPlayerCreatedListener listener) {
        createdListener = listener;
        super.setOnPlayerCreatedListener(listener);
    }

    /** hasAdPlayed: the video that ended was the ad. */
    @Override
    public void setOnCompletionListener(final HWPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(listener == null ? null : new HWPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp, boolean isNormal) {
                listener.onCompletion(mp, playingAd);
            }
        });
    }

    @Override
    public void release() {
        removeCallbacks(tick);
        super.release();
    }
}
