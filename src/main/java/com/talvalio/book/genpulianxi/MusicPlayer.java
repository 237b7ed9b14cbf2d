/*
 * Plays one audio URL through a library player, with limits on speed and volume, and reports
 * play-state and completion to one PlayerListener. prepare loads the URL given to setUrl, and the
 * overridden b method pushes speed and notifies onPrepared. play starts both the player and a 10
 * ms CountDownTimer that polls the position. Completion can come from the poller, once position
 * plus delayMs passes the duration, or from the overridden d method. The paused flag stops both of
 * them from reporting the same end.
 */
package com.talvalio.book.genpulianxi;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorlelor.util2.Logger;

import org.cocos2dx.lib.R;

public class MusicPlayer implements com.jcodeing.library_exo.d_2.d_3, com.jcodeing.library_exo.d_2.e_2, com.jcodeing.library_exo.d_2.c_2,
        com.jcodeing.library_exo.d_2.b, com.jcodeing.library_exo.d_2.f, com.jcodeing.library_exo.d_2.a {

    private final String TAG = MusicPlayer.class.getSimpleName();
    private com.jcodeing.library_exo.d_2 player;
    /**
     * Cached track length in ms. It starts at 0, is refreshed by b, getMusicDuration and each
     * poll, and bounds seekTo.
     */
    private long durationMs;


    public interface PlayerListener {
        void onPrepared();
        void onPlayingChanged(boolean playing);
        void onComplete();
    }

    private Context context;
    private String audioUrl;
    private float speed = 1f;
    private float volume = 1f;
    private PlayerListener listener;

    public MusicPlayer(Context mContext) {
        this.context = mContext;
        player = new com.jcodeing.library_exo.c_2(context);
        player.h(this);
        player.a(this);
        player.g(this);
        player.c(this);
        player.d(this);
    }

    /**
     * Lead time before the track end, in ms. For example, 500 ends a 60000 ms track once the
     * position passes 59500.
     */
    private int delayMs;
    private CountDownTimer countDownTimer;

    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // One hour of 10 ms ticks, so this acts as a position poller. Each new start cancels the
        // previous timer.
        countDownTimer = new CountDownTimer(3600 * 1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    if (player.isPlaying()) {
                        long countDownTime = getCurrentPosition();
                        durationMs = getMusicDuration();
                        // finish early once position plus the configured delay passes the track end
                        if (durationMs > 0 && (countDownTime + delayMs) > durationMs) {
                            Logger.error(TAG, "countDownTime" + countDownTime + "delay" + delayMs + "curMusicDurtion" + durationMs);
                            // Calling onFinish directly only runs its log line; it does not cancel
                            // the timer.
                            countDownTimer.onFinish();
                            onPlaybackComplete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                Logger.error("tag", "onfinish....结束了");
            }
        };
        SystemClock.elapsedRealtime();
        countDownTimer.start();
    }


    private void startPlayback() {
        long startTime = player.getCurrentPosition();
        startCountdown();
        player.start();
        notifyPlaying(true);
    }

    public long getMusicDuration() {
        long duration = 0;
        if (player != null) {
            duration = player.getDuration();
            // A negative length is stored and returned as 0.
            if (duration >= 0) {
                durationMs = duration;
            } else {
                durationMs = 0;
                duration = 0;
            }
        }
        return duration;
    }

    public long getCurrentPosition() {
        long position = 0;
        if (player != null) {
            position = player.getCurrentPosition();
            if (position < 0) {
                position = 0;
            }
        }
        return position;
    }

    public float getVolume() {
        return volume;
    }
    public void play() {
        try {
            // An empty URL only logs a message, and playback is still attempted.
            if (TextUtils.isEmpty(audioUrl)) {
                logMessage(context.getString(R.string.basetxt_voice__exist2821));
            }
            // Clearing paused lets d report completion again.
            paused = false;
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        // Does nothing unless the player is playing, so pausing an idle player sends no listener
        // event.
        if (player != null && player.isPlaying()) {
            paused = true;
            player.pause();
            notifyPlaying(false);
        }
    }
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (listener != null) {
            // Dropping the listener means any later callbacks notify nobody.
            listener = null;
        }
    }



    public void prepare() {
        try {
            // Only a playing player is stopped and reset before the current audioUrl is set; any
            // exception is swallowed.
            if (player.isPlaying()) {
                player.stop();
                player.reset();
            }
            player.setDataSource(audioUrl);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean a(com.jcodeing.library_exo.d_2 libPlayer, int what, int extra) {
        Logger.error(TAG, "onInfo" + what + "ceshi" + extra);
        return false;
    }

    @Override
    public void b(com.jcodeing.library_exo.d_2 libPlayer) {
        // 准备
        Logger.error(TAG, "onPrepared" + SystemClock.elapsedRealtime() + "url" + audioUrl + "isplaye" + player.isPlaying());
        // Runs only while the player is not playing. It re-applies the stored speed, caches the
        // duration and notifies onPrepared, so a speed set before preparing takes effect here.
        if (player != null && !player.isPlaying()) {
            Logger.error(TAG, "onPreparededdd=" + SystemClock.elapsedRealtime() + "url" + audioUrl);
            player.e(speed);
            player.b(1.0f);
            player.f(1.0f);
            durationMs = player.getDuration();
            if (listener != null) {
                listener.onPrepared();
            }

        }
    }

    @Override
    public boolean c(com.jcodeing.library_exo.d_2 libPlayer, int what, int extra) {
        logMessage("onError : " + what + context.getString(R.string.basetxt_be21) + extra);
        return false;
    }

    @Override
    public void d(com.jcodeing.library_exo.d_2 libPlayer) {
        Logger.error(TAG, "complete" + libPlayer.isPlaying() + "ispause" + paused + "pretee" + player.getCurrentPosition());
        // Skipped when a user pause or an early finish from the poller has already set paused.
        if (!paused) {
            onPlaybackComplete();
        }
    }

    public void onPlaybackComplete() {
        try {
            // Sets paused first so that d cannot repeat this completion. The listener hears
            // onComplete before the player rewinds to 0.
            paused = true;
            if (listener != null) {
                listener.onComplete();
            }
            player.pause();
            player.seekTo(0L);
            notifyPlaying(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyPlaying(boolean playing) {
        if (listener != null) {
            listener.onPlayingChanged(playing);
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }
    private boolean paused;

    public void setUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDelay(int delayMs) {
        this.delayMs = delayMs;
    }



    private void logMessage(String message) {
        Logger.error("MUsic", message);
    }
    public void seekTo(long curProgress) {
        // Only positions in [0, durationMs) are applied. While durationMs is 0, every request is
        // ignored.
        if (curProgress >= 0 && curProgress < durationMs) {
            Logger.error(TAG, "seekTocurProgress" + curProgress);
            player.seekTo(curProgress);
        } else {
            if (curProgress >= durationMs)
                Logger.error(TAG, "seekTocurProgress is max" + curProgress);
        }
    }

    public void setSpeed(float speed) {
        // Speeds above 1.8 or below 0.3 are refused and the old speed is kept. An unchanged speed
        // is not sent again.
        if (speed > 1.8) {
            logMessage(context.getString(R.string.basetxt_the_fastest_18149));
            return;
        }
        if (speed < 0.3) {
            logMessage(context.getString(R.string.basetxt_the_slowest_03149));
            return;
        }
        if (speed == 0.7f) {
            Logger.info(TAG, "speed="+speed);
        }
        if (this.speed!=speed) {
            this.speed = speed;
            player.e(this.speed);
        }

    }
    public void setVolume(float volume) {
        // Clamped to 0..1, so 1.5 becomes 1. Both channels get the value, and only a change is
        // pushed.
        if (volume > 1) {
            volume = 1;
        }
        if (volume < 0) {
            volume = 0;
        }
        if (this.volume!=volume) {
            this.volume = volume;
            player.setVolume(this.volume, this.volume);
        }
    }

}
