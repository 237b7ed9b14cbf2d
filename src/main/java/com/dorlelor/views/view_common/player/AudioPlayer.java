/*
 * Wraps one MediaPlayer and keeps an optional SeekBar and two optional TextViews in step with it.
 * load resets the player and prepares a URL asynchronously, and readiness reaches the caller
 * through PlayerListener.onPrepared3. play starts playback and a 100 ms ticker that pushes the
 * position to the listener, the SeekBar and the elapsed text. Dragging the SeekBar maps its
 * fraction onto the duration and seeks, capped at 30 seconds unless full play is set. pause,
 * stopPlayback, load and resetProgress stop the ticker; release frees the player, and destroy also
 * detaches the views.
 */
package com.dorlelor.views.view_common.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.dorlelor.util2.CountDownHelper;
import com.dorlelor.util2.CountDownHelper.TickListener;
import com.dorlelor.util2.Logger;

import java.io.IOException;

/**
 * 播放器
 * 
 */
public class AudioPlayer implements OnBufferingUpdateListener,
        OnCompletionListener, OnPreparedListener, OnErrorListener,
        OnInfoListener {
    /**
     * All values are milliseconds: onProgress fires on every tick, onSeekTo gets the drag target
     * before any 30-second cap, and the other three forward MediaPlayer's prepared, completion and
     * error events.
     */
    public static interface PlayerListener {
        public void onProgress(int prosess);
        public void onSeekTo(int prosess);

        public void onPrepared3();

        public void onCompletion();

        public void onError3(int what, int extra);

    }

    /**
     * When false, a drag can seek no further than 30 seconds; when true, it can reach the full
     * duration.
     */
    private boolean fullPlay;//是否完整播放
    private boolean loop;
    public MediaPlayer player;
    private SeekBar seekBar;
    private CountDownHelper progressTimer;
    private TextView elapsedText;
    private TextView totalText;
    /**
     * True while the user drags, so that ticks stop overwriting the thumb position.
     */
    private boolean seeking;
    private PlayerListener listener;
    private String url;// url
    /**
     * A null seekBar skips the drag listener, but the player is still created.
     */
    public AudioPlayer(SeekBar seekBar, TextView elapsedText, TextView totalText) {
        this.seekBar = seekBar;
        this.elapsedText = elapsedText;
        this.totalText = totalText;
        try {
            initPlayer();
            if (this.seekBar == null)
                return;
            seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Example: progress 50 of max 100 on a 200000 ms track gives a 100000 ms
                    // target; without full play that is cut to 30000 and the thumb moves back to
                    // 15.
                    seeking = false;
                    float pregress = AudioPlayer.this.seekBar.getProgress()
                            / (float) AudioPlayer.this.seekBar.getMax();
                    if (player != null) {
                        int all = player.getDuration();
                        int nowprogess = (int) (pregress * all);
                        if (null != listener) {
                            listener.onSeekTo(nowprogess);
                        }
                        if(fullPlay){
                            nowprogess = nowprogess>all?all:nowprogess;
                            player.seekTo(nowprogess);
                        }else{
                            if(nowprogess>30*1000){
                                nowprogess=30*1000;
                            }
                            float persent = nowprogess / (float) all;
                            AudioPlayer.this.seekBar.setProgress((int) (persent * AudioPlayer.this.seekBar.getMax()));
                        }
                        player.seekTo(nowprogess);
                        // The elapsed text shows the target as minutes and seconds, so 95000 ms
                        // shows as 01:35.
                        int s=nowprogess/1000;
                        if(elapsedText!=null)
                        elapsedText.setText(String.format("%02d:%02d", s/60,s%60));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    seeking = true;
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.release();
            progressTimer = null;
        }
    }

    private void startProgressTimer() {
        // Any earlier ticker is cancelled first, so only one ticker updates the views.
        stopProgressTimer();
        // The countdown runs for 30 minutes in 100 ms steps; each tick reads the player's position
        // rather than the remaining time.
        progressTimer = new CountDownHelper(1000 * 60 * 30, 100);
        progressTimer.setListener(new TickListener() {

            @Override
            public void onStart() {
                if (player != null) {
                    if (elapsedText != null) {
                        elapsedText.setText("00:00");
                    }
                }

            }

            @Override
            public void onTick2(long millisUntilFinished) {
                MediaPlayer mp = player;
                if (mp != null) {
                    int nowprogess = mp.getCurrentPosition();
                    int all = player.getDuration();
                    if(null!=listener){
                        listener.onProgress(nowprogess);
                    }
                    // The duration check avoids dividing by zero before the length is known.
                    // Example: max 100 at 45000 of 180000 ms gives 25.
                    if (all > 0 && seekBar != null && !seeking) {
                        int persent = (int) (seekBar.getMax() * nowprogess / all);
                        seekBar.setProgress(persent);
                    }
                    all = all / 1000;
                    nowprogess = nowprogess / 1000;
                    if (elapsedText != null) {
                        elapsedText.setText(String.format("%02d:%02d",
                                nowprogess / 60, nowprogess % 60));
                    }
                // Looping works by seeking to 1 ms once at most one whole second is left on a
                // track longer than 2 seconds; a 10 s track jumps back at second 9.
                if(loop){ if(all>2&&(all-nowprogess<=1)){
                    player.seekTo(1);
                }}
                }

            }

            @Override
            public void onFinish() {

            }
        });
        progressTimer.start();
    }

    /**
     * Afterwards player is null, and play, pause, load and the getters use it directly, so
     * initPlayer must run before they are used again; exceptions here are swallowed.
     */
    public void release() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
    }

    public int getDurationSeconds() {

        return player.getDuration() / 1000;
    }

    public int getPosition() {

        return player.getCurrentPosition();
    }

    public String getUrl() {
        return url;
    }

    /**
     * The player is created only once, and this object receives all five of its callbacks.
     */
    public void initPlayer() {

        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnBufferingUpdateListener(this);
                player.setOnPreparedListener(this);
                player.setOnErrorListener(this);
                player.setOnInfoListener(this);
                player.setOnCompletionListener(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isPlaying() {

        return player.isPlaying();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (seekBar != null) {
            long dur = player != null ? player.getDuration()
                    : 0l;
            // Buffer progress is shown only after the duration is known.
            if (dur>0) {
                seekBar.setSecondaryProgress(percent);
                Logger.error(seekBar.getMax() * player.getCurrentPosition()
                        / (int)dur + "% play", percent + " buffer");
            } else
                Logger.debug("当前总时间为0");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("mediaPlayer", "onCompletion");
        if (null != listener) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {

        if (null != listener) {
            listener.onError3(what, extra);
        }
        Logger.error("NBMPlayer", "播放错误" + what + "extra" + extra);
        // Returning false makes MediaPlayer go on to call onCompletion after the error.
        return false;
    }

    @Override
    public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
        Logger.info("NBMPlayer", "播放器状态" + what + "extra" + extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (null != listener) {
            listener.onPrepared3();
        }
        Log.e("mediaPlayer", "onPrepared");
    }

    public boolean getLoop() {
        return loop;
    }

    public void destroy() {
        try {
            // The player is released before the ticker stops; a tick that runs in between sees
            // player as null and does nothing.
            release();
            seekBar = null;
            if (elapsedText != null) {
                elapsedText.setText("00:00");
                elapsedText = null;
            }
            if (totalText != null) {
                totalText.setText("00:00");
                totalText = null;
            }
            stopProgressTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        // The ticker stops even if nothing is playing; player must not be null.
        stopProgressTimer();
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void play() {
        // Calling play while the player is already playing does nothing.
        if (!player.isPlaying()) {
            startProgressTimer();
            player.start();
        }
    }

    public void resetProgress() {
        stopProgressTimer();
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (player != null) {
            player.seekTo(0);
        }
        if (elapsedText != null) {
            elapsedText.setText("00:00");
        }

    }

    public void load(String url) {
        try {
            this.url=url;
            stopProgressTimer();
            // Stopping and then calling reset returns the player to the idle state, so
            // setDataSource is allowed; prepareAsync returns at once, and onPrepared follows
            // later. Failures are printed and swallowed.
            stopPlayback();
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (elapsedText != null) {
                elapsedText.setText("00:00");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    public void setFullPlay(boolean fullPlay) {
        this.fullPlay = fullPlay;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void stopPlayback() {
        stopProgressTimer();
        if (player.isPlaying()) {
            // After stop the player needs reset and prepare before it can start again, which load
            // provides.
            player.stop();
        }
    }

}
