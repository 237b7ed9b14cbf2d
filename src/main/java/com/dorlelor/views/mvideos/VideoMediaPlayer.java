/*
 * Subclasses MediaPlayer so the object is its own prepared, error, completion, buffering, info and
 * seek listener, relaying those events to a VideoMediaPlayerListener tagged with curIndex.
 * stopCurSignal gates the lifecycle. load runs only while it is true, clears it and calls
 * prepareAsync, and onPrepared then starts playback unless a stop came first. Starting playback
 * also starts a one-shot timeout timer and a 300 ms progress poll, and onPlayTimeout cancels both.
 * Several callbacks are posted to a Handler on the thread that built the player, and destroy
 * releases the player and drops the handler and listener.
 */
package com.dorlelor.views.mvideos;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 带播放超时计时和进度回调的播放器
 */
public class VideoMediaPlayer extends MediaPlayer
        implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * Set by onError and cleared by load; isReadPlay reports not ready while it is set.
     */
    private boolean errorStatus;
    private int width, height;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private VideoMediaPlayerListener listener;
    private boolean isPrepare;
    private int duration;

    private int timeout = 10 * 1000;//毫秒
    /**
     * The no-argument constructor binds it to the Looper of the thread constructing the player.
     * destroy sets it to null, which the timer tasks check before posting.
     */
    private Handler handler = new Handler();
    private int pos;
    private int bufferpos;
    private int curIndex;
    /**
     * stopCurSignal is true when no playback is wanted: at first, and after stop, pause,
     * completion or a failed load. pausePrgTimer only silences progress callbacks while the poll
     * keeps running.
     */
    private boolean stopCurSignal = true, pausePrgTimer = false;

    public VideoMediaPlayer() {
        this.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.setOnPreparedListener(this);
        this.setOnErrorListener(this);
        this.setOnCompletionListener(this);
        this.setOnBufferingUpdateListener(this);
        this.setOnInfoListener(this);
        this.setOnSeekCompleteListener(this);
    }

    private void notifyMessage(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMessage(curIndex, msg);
                }
            }
        });
    }

    /**
     * The value goes unchanged to seekTo, which takes milliseconds.
     */
    public void seekToPosition(int seconds){//移动到指定位置
        seekTo(seconds);

    }

    /**
     * Reports onStop and then, through onPlayTimeout, onTimeout, which also cancels both timers.
     * isPrepare stays true, so resumeVideo can start it again.
     */
    public void stopVideo() {//停止播放
        stopCurSignal = true;
        if (isPlaying()) {
            Logger.error("VideoMediaPlayer", "stopVideo" + curIndex);
            pause();
        }
        setDisplay(null);
        if (listener != null)
            listener.onStop(curIndex);
        onPlayTimeout();
    }


    /**
     * Pauses only while playing and tells the listener nothing; the countdown and progress timers
     * keep running.
     */
    public void pausePlayback(){
        if (isPlaying()){
            stopCurSignal = true;
            pause();
        }
    }

    /**
     * Acts once per playing session, since it sets the very flag it checks, and unlike
     * pausePlayback reports onPause.
     */
    public  void  pauseVideo(){
       if (!stopCurSignal){
           stopCurSignal = true;
           if (isPlaying()) {
               pause();
           }
           if (listener != null)
               listener.onPause(curIndex);
       }
    }
    /**
     * Restarts only a prepared player that is flagged stopped; innerPlay then restarts the timers.
     */
    public void resumeVideo(){
        if (isPrepare && stopCurSignal) {
            innerPlay();
            if (listener != null) {
                listener.onResume(curIndex);
            }
        }
    }

    /**
     * The listener hears onTimeout, then both timers are cancelled; the player itself is not
     * paused here.
     */
    public void onPlayTimeout() {
        if (listener != null)
            listener.onTimeout(curIndex);
        cancelTimerTask();
        cancelTimerProgress();
    }

    /**
     * A positive timeout reports onCountdownStart and schedules a new countdown, 0 runs only the
     * progress poll, and a negative value times out at once.
     */
    public void playByPause(){
        if (timeout>0){
            if (listener!=null)
                listener.onCountdownStart(curIndex);
            cancelTimerTask();
            startTimerTask();
        }else if (timeout==0){//无限播放
            restartTimerProgress();
        }else {
            onPlayTimeout();
        }
    }

    /**
     * Changes only the index and the surface without reloading, so callbacks from the current
     * source now carry the new index.
     */
    public void setCurPosition(int index, SurfaceHolder suholder) {
        Logger.info("VideoMediaPlayer","setCurPosition=" + index+ "suholder=" +(suholder==null));
        this.curIndex = index;
        this.setDisplay(suholder);

    }

    public void setProgressPause(boolean pause ){
        pausePrgTimer=pause;
    }

    /**
     * Cancels only when both the timer and its task exist, then nulls them so startTimerProgress
     * can create fresh ones.
     */
    private void cancelTimerProgress() {
        if (mTimer != null && mTimerTask != null) {
            mTimer.cancel();
            mTimerTask.cancel();
            mTimer = null;
            mTimerTask = null;
        }
    }

    // 播放倒计时
    private Timer tempTimer;
    private TimerTask tempTask;
    /**
     * The one-shot Timer fires after timeout ms, and its thread only posts onPlayTimeout to the
     * handler, so listener callbacks run on the handler's thread. The progress poll is restarted
     * too.
     */
    private void startTimerTask() {//定时器触发
        tempTimer = new Timer();
        tempTask = new TimerTask() {
            @Override
            public void run() {
                if (handler!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPlayTimeout();
                        }
                    });
                }

            }
        };
        tempTimer.schedule(tempTask, timeout);
        restartTimerProgress();
    }


    private void cancelTimerTask() {
        if (tempTimer != null && tempTask != null) {
            tempTimer.cancel();
            tempTask.cancel();
            tempTimer = null;
            tempTask = null;
        }
    }

    private void restartTimerProgress() {
        cancelTimerProgress();
        startTimerProgress();
    }

    /**
     * Polls every 300 ms from the first tick on a Timer thread; an IllegalStateException from
     * getCurrentPosition skips that tick. The position goes into the shared pos field before
     * posting, so the posted runnable reads whatever pos holds when it runs.
     */
    private void startTimerProgress() {//定时器触发
        try {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        pos = getCurrentPosition();
                    } catch (IllegalStateException e) {
                        return;
                    }
                    if (handler!=null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    if (!pausePrgTimer){
                                        listener.onProgress(curIndex, pos, duration);
                                    }
                                }
                            }
                        });
                    }


                }
            };
            mTimer.schedule(mTimerTask, 0, 300);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public void setListener(VideoMediaPlayerListener listener) {
        this.listener = listener;

    }

    /**
     * Does nothing unless the player is flagged stopped, so a second load during loading or
     * playback is ignored. reset clears the previous source before setDataSource, and a failure
     * restores the stop flag and posts a message.
     */
    public void load(String path, int index) {
        try {
            if (stopCurSignal) {
                stopCurSignal = false;
                errorStatus = false;
                isPrepare = false;
                //初始化
                this.curIndex = index;
                if (listener != null)
                    listener.onLoadStart(index);
                this.reset();
                this.setDataSource(path);
                this.prepareAsync();
            }

        } catch (Exception e) {
            e.printStackTrace();
            stopCurSignal = true;
            notifyMessage("第一次播放发生错误");
        }


    }

    public boolean isStopped() {
        return stopCurSignal;
    }

    /**
     * 缓冲进度更新
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int msg) {
        Logger.info("VideoMediaPlayer", "onBufferingUpdate=" + msg);
        if (msg < 0 || msg > 100) {
            return;
        }
        // Converts percent to milliseconds: 40 percent of a 200000 ms duration gives 80000. The
        // listener is called directly, not through the handler.
        this.bufferpos = msg * duration / 100;//百分比换算成毫秒
        if (listener != null) {
            listener.onBufferingUpdate2(curIndex, bufferpos , duration);
        }
    }

    /**
     * 完成播放
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.info("VideoMediaPlayer", "onCompletion=" );
        // Marks the player stopped so a later load can run; the timers are left to the timeout or
        // stop paths.
        stopCurSignal = true;
        if (listener != null){
            listener.onPlayCompleted(curIndex);
        }
    }

    /**
     * 播放发生错误, 延迟 1 秒回调
     */
    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        // Error code -38 is only logged. Other codes record the position, set errorStatus and
        // report onError2 one second later. Returning true marks the error handled, so MediaPlayer
        // does not go on to call onCompletion.
        if (what != -38) {
            ToastUtils.showShortToastInDebug("error code " + what);
            Logger.error("error p=" + mp.getCurrentPosition());
            pos = mp.getCurrentPosition();
            errorStatus = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError2(what, extra, curIndex,pos);
                    }
                }
            }, 1000);
        }
        Logger.error("VideoMediaPlayer", "error" + what);
        return true;

    }

    @Override
    public boolean onInfo(MediaPlayer player, final int what, final int extra) {
        Logger.error("VideoMediaPlayer", "onInfo" + what + "what" + extra);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInfo2(what, extra, curIndex);
                    }
                }
            });
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.info("VideoMediaPlayer", "onPrepared=");
        // Caches the duration and video size for the posted onPrepared2 and for the buffering and
        // progress callbacks.
        isPrepare = true;
        duration = getDuration();
        width = getVideoWidth();
        height = getVideoHeight();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPrepared2(curIndex, width, height, duration);
                    }
                }
            });
        }
        // Plays on its own only if no stop or pause arrived while preparing.
        if (!stopCurSignal)
            innerPlay();// 首次加载成功就自动去执行
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        ToastUtils.showShortToastInDebug("seek ok");

    }

    /**
     * 是否已准备好播放该 index
     */
    public boolean isReadPlay(int index) {
        // True only when the index matches the loaded item, preparation has finished and no error
        // has been seen since the last load.
        return index == curIndex && isPrepare && !errorStatus;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    /**
     * Stops the progress poll, stops and releases the player, then drops the listener and all
     * pending handler messages. The final onPlayTimeout only cancels the countdown, since the
     * listener is already null. A released MediaPlayer cannot be used again.
     */
    public void destroy() {
        cancelTimerProgress();
        innerDestroy();
        listener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;

        onPlayTimeout();
    }

    /**
     * Clears the stop flag first; playByPause starts the timers before start, so the countdown
     * runs from the beginning of playback.
     */
    private void innerPlay() {
        Logger.info("VideoMediaPlayer","innerPlay=" );
        stopCurSignal = false;
        if (!isPlaying()) {
            playByPause();//开始计时
            start();
        }
    }

    /**
     * stop is called only while playing; reset and release follow in every case.
     */
    private void innerDestroy() {
        if (isPlaying()) {
            stopCurSignal = true;
            stop();
        }
        reset();
        release();
    }

    //自定义的index,方便回调确定那一个播放器

    public interface VideoMediaPlayerListener {
        /**
         * Every index argument is the curIndex set by load or setCurPosition, so one listener can
         * serve several players and tell them apart.
         */
        void onPrepared2(int index, int width, int height, int duration);

        void onBufferingUpdate2(int index, int bufferpos, int duration);

        void onProgress(int index,int pos, int total );//进度改变 (时间单位毫秒)

        void onLoadStart(int index);//loading开始

        void onError2(int what, int extra, int index,long curPosition);//总的错误

        void onPlayCompleted(int index);//一次播放完成

        void onInfo2(int what1, int extra, int index);

        void onTimeout(int index);//超时回调

        void onStop(int index);

        void onPause(int index);

        void onResume(int index);

        void onMessage(int index, String msg);

        void onCountdownStart(int curIndex);
    }
}
