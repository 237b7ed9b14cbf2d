/*
 * Plays the file or URL set by setVideoPath through a MediaPlayer drawn on a full-size SurfaceView
 * inside this FrameLayout. When the surface is created, the player is built and bound to it, and
 * it is prepared at once if firstNeedPlay is set. play() prepares from state 0 or resumes from
 * state 2, and onPrepared lays out the surface and starts playback. While playing, a timer polls
 * the position for the listener and enforces a repeat range. Results and problems go to the
 * listener as a message, a numeric code and the path through notifyStatus.
 */
package com.dorlelor.views.mvideos;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorlelor.R;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.SystemUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CommonVideoPlayer extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener {
    SurfaceView surfaceView;
    VideoActionListener listener;
    /**
     * When true, surfaceCreated prepares the video straight away, so playback starts without a
     * call to play().
     */
    private boolean firstNeedPlay;//default false
    private String videoPath;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Length in ms, taken in onPrepared; it stays 0 before that, so setRepeateTime rejects every
     * range until then.
     */
    private long duration;
    /**
     * Also set to true while preparing, so that onPrepared knows to start playback.
     */
    private boolean paused;
    private boolean loop;
    private int videoWidth, videoHeight;
    private Context context;
    private boolean viewCenter;
    /**
     * Both stay -1 (no range) until setRepeateTime accepts a range; the timer and onCompletion
     * test repeatEnd > 0 and play() tests repeatStart >= 0.
     */
    private long repeatStart = -1, repeatEnd = -1;
    private Timer timer;
    private TimerTask timerTask;
    // 0: idle, 1: preparing, 2: prepared
    private int state;
    private boolean timeTaskEnabled = true;
    private boolean playerCreated;

    /**
     * Used when creating the view in code: it sets the flags that readAttributes would otherwise
     * take from XML.
     */
    public CommonVideoPlayer(Context context, boolean firstNeedPlay, boolean viewCenter) {
        super(context);
        this.firstNeedPlay = firstNeedPlay;
        this.viewCenter = viewCenter;
        this.context = context;
        initView();
    }

    public CommonVideoPlayer(Context context) {
        this(context, null);
    }

    public CommonVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        initView();
    }

    /**
     * Clears both fields so that startTimeTask, which returns while timer is non-null, can
     * schedule a fresh timer later.
     */
    private void cancelTimer() {

        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }

    }

    private void initView() {
        surfaceView = new SurfaceView(context);
        FrameLayout.LayoutParams sufaceParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(sufaceParam);
        addView(surfaceView);
        initSurfaceView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.MNViderPlayer);
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int attr = typedArray.getIndex(i);
                if (attr == R.styleable.MNViderPlayer_mnFirstNeedPlay) {//是否默认第一次就加载
                    this.firstNeedPlay = typedArray.getBoolean(R.styleable.MNViderPlayer_mnFirstNeedPlay, false);
                    // mnViewCenter is read only inside this branch, so it takes effect only when
                    // mnFirstNeedPlay also appears in the XML.
                    this.viewCenter = typedArray.getBoolean(R.styleable.MNViderPlayer_mnViewCenter, false);
                }
            }
            typedArray.recycle();
        }
    }

    /**
     * Runs on every surface creation: it builds the player only if none exists, but always rebinds
     * it to the current holder.
     */
    private void createMediaPlayer() {
        Logger.info("CommonVideoPlayer", "surfaceCreated mediaPlayer==null?" + (mediaPlayer == null));
        if (mediaPlayer == null) {
            if (listener != null) {
                listener.onMessage(getVideoPath());
            }

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(CommonVideoPlayer.this);
            mediaPlayer.setOnPreparedListener(CommonVideoPlayer.this);
            mediaPlayer.setOnErrorListener(CommonVideoPlayer.this);
            mediaPlayer.setOnBufferingUpdateListener(CommonVideoPlayer.this);
            mediaPlayer.setOnInfoListener(CommonVideoPlayer.this);
            mediaPlayer.setOnVideoSizeChangedListener(CommonVideoPlayer.this);
            playerCreated = true;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    //加载视频文件
    private void prepare() {
        if (TextUtils.isEmpty(getVideoPath())) {
            notifyStatus("视频地址有误", -40002, null);
            return;
        }

        if (state == 1) {
            notifyStatus("视频正在准备中请稍等", -10001, null);
            return;
        }
        if (!SystemUtil.isNetworkAvailable(context) && (getVideoPath().startsWith("http"))) {
            notifyStatus("当前网络不可用,检查网络设置", -40000, null);
            return;
        } else {
            // A mobile network only produces the -10000 notice; preparation still goes ahead.
            if (SystemUtil.isMobileNetwork(context))
                notifyStatus("请注意,当前网络状态切换为3G/4G网络", -10000, null);
        }

        try {
            state = 1;
            paused = true;
            // reset() clears any earlier source, so a stopped player (state 0) can be given the
            // same path again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getVideoPath());
            // Asynchronous: state stays 1 until onPrepared sets it to 2, and while it is 1, play()
            // and prepare() only report -10001.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            state = 0;
            paused = false;
            notifyStatus("视频准备失败", -40001, null);
        }
    }


    private void initSurfaceView() {
        Log.i("CommonVideoPlayer", "initSurfaceView");
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(this);
    }

    /**
     * Only one timer runs at a time. Updates fire every 300 ms on the Timer thread, not the UI
     * thread; each one sends a set repeat range back to repeatStart once it reaches repeatEnd.
     */
    private void startTimeTask() {
        try {
            if (timer != null) {
                return;
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mediaPlayer == null) {
                        return;
                    }
                    long total = mediaPlayer.getDuration();
                    long current = mediaPlayer.getCurrentPosition();
                    // This runs on the Timer thread. Every 300 ms, the current position is
                    // compared with repeatEnd, so the jump back can land up to about 300 ms after
                    // the end mark.
                    if (repeatEnd > 0 && current >= repeatEnd) {
                        mediaPlayer.seekTo((int) repeatStart);
                    }
                    if (listener != null) {
                        listener.onTimeUpdate(current, total);
                    }
                }
            };
            timer.schedule(timerTask, 0, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timer is started only if setDoTimeTask has not disabled it, and startTimeTask ignores
     * the call while a timer already exists.
     */
    private void startPlay() {
        /**
         * 可能视频播放失败
         * 如视频文件存在异常
         */
        try {
            paused = false;
            if (mediaPlayer != null)
                mediaPlayer.start();
            if (listener != null) {
                listener.onFileCreated(getVideoPath());
            }
            if (timeTaskEnabled) {
                startTimeTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
            paused = true;
            notifyStatus("视频播放失败", -40004, null);
        }
    }

    private void stopPlayer() {
        // Going back to state 0 makes the next play() prepare the source again instead of
        // resuming.
        state = 0;
        if (!paused) {
            pausePlay();
        }
        try {
            if (mediaPlayer != null)
                mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("CommonVideoPlayer", "播放器停止出现异常");
        }

    }


    public void notifyStatus(String msg, int status, Bundle extras) {
        if (listener != null) {
            listener.onResult(msg, status, videoPath, extras);
        }
    }


    /**
     * Scales the surface to keep the video's aspect ratio while covering the whole view, centring
     * it with margins that may be negative. Example: a 1080x1920 view and a 1920x1080 video give
     * ratio 1.778 and vWidth 3413, which is not less than 1080, so vHeight is 1920, left is -1166
     * and top is 0.
     */
    public void layoutVideoCover() {
        // The size is only known after onVideoSizeChanged; until then the surface keeps its
        // full-size parameters.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }

        int curW = getWidth();
        int curH = getHeight();
        Logger.error("CommonVideoPlayer", "curW=" + curW + "curH" + curH
                + "videoWidth" + videoWidth + "videoHeight" + videoHeight);
        int vWidth, vHeight, top, left;
        float videoRatio = (float) videoWidth / (float) videoHeight;
        vWidth = (int) (curH * videoRatio);
        if (vWidth < curW) {
            vHeight = (int) (curW / videoRatio);
            vWidth = curW;
        } else {
            vHeight = curH;
        }
        left = (curW - vWidth) / 2;
        top = (curH - vHeight) / 2;
        Logger.error("CommonVideoPlayer", "curW=" + curW + "curH" + curH
                + "videoWidth" + videoWidth + "videoHeight" + videoHeight
                + "vWidth" + vWidth + "vHeight" + vHeight + "top" + top + "left" + left);
        LayoutParams videoParam = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        videoParam.width = vWidth;
        videoParam.height = vHeight;
        videoParam.topMargin = top;
        videoParam.leftMargin = left;
        surfaceView.setLayoutParams(videoParam);
    }


    /**
     * Scales the surface to fit inside the view, keeping the aspect ratio and leaving bars.
     * Example: a 1080x1920 view and a 1920x1080 video give 1920/1080 > 1080/1920, so width is
     * 1080, height is (int)(1080/1.778) = 607 and top is (1920-607)/2 = 656.
     */
    public void layoutVideoFit() {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        int curW = getWidth();
        int curH = getHeight();
        Logger.error("CommonVideoPlayer", "curW=" + curW + "curH" + curH
                + "videoWidth" + videoWidth + "videoHeight" + videoHeight);
        int vWidth, vHeight, top, left;
        float videoRatio = (float) videoWidth / (float) videoHeight;
        if ((float) videoWidth / curW > (float) videoHeight / curH) {
            vHeight = (int) (curW / videoRatio);
            vWidth = curW;
        } else {
            vWidth = (int) (curH * videoRatio);
            vHeight = curH;
        }
        left = (curW - vWidth) / 2;
        top = (curH - vHeight) / 2;
        LayoutParams videoParam = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        videoParam.width = vWidth;
        videoParam.height = vHeight;
        videoParam.topMargin = top;
        videoParam.leftMargin = left;
        surfaceView.setLayoutParams(videoParam);
    }

    /**
     * After this, mediaPlayer is null and the listener is cleared; a later surfaceCreated would
     * build a new player through createMediaPlayer.
     */
    public void release() {
        stopPlayer();
        cancelTimer();
        try {
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = null;
            setCommonVideoPlayerBaseListener(null);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("CommonVideoPlayer", "播放器释放出现异常");
        }

    }

    public long getDuration() {
        return duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * The player's pause() is skipped while preparing (state 1), but paused is still set and the
     * timer is still cancelled, so time updates stop.
     */
    public void pausePlay() {
        if (paused) {
            return;
        }
        paused = true;
        try {
            if (state != 1 && (mediaPlayer != null && mediaPlayer.isPlaying())) {
                mediaPlayer.pause();
            }
            if (listener != null) {
                listener.onSourceChanged(getVideoPath());
            }
            cancelTimer();
        } catch (Exception e) {
            e.printStackTrace();
            notifyStatus("视频暂停失败", -40003, null);
        }
    }

    public void play() {
        if (state == 1) {
            notifyStatus("视频正在准备中请稍等", -10001, null);
            return;
        }

        if (state == 0) {
            prepare();
        } else if (state == 2) {
            if (paused) {
                // Resuming always restarts from the repeat range's start when one is set, not from
                // where playback was paused.
                if (repeatStart >= 0) {
                    mediaPlayer.seekTo((int) repeatStart);
                }
                startPlay();
            } else {
                notifyStatus("操作太快了", -10002, null);
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (percent < 0 || percent > 100) return;
        // Converts the buffered percentage to ms: a duration of 200000 at 50 percent reports
        // 100000.
        int mLoadProgress = mp.getDuration() * percent / 100;
        if (listener != null) {
            listener.onProgressChanged(mLoadProgress);
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Marking the player as paused lets play() restart it from state 2; startPlay clears the
        // flag again.
        paused = true;
        // A range that ends with the file comes back to repeatStart here; an earlier end is
        // caught by the timer.
        if (repeatEnd > 0) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((int) repeatStart);
            }
            startPlay();
        } else if (loop) {
            startPlay();
        } else {
            if (listener != null) {
                listener.onFileFailed(getVideoPath());
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Errors with what equal to -38 are only logged. Returning false lets MediaPlayer go on to
        // call onCompletion as the Android API defines.
        if (what != -38) {
            notifyStatus("视频错误：" + what + "_" + extra, -40006, null);
        }
        Logger.error("CommonVideoPlayer", "error" + what);
        return false;
    }


    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.error("CommonVideoPlayer", "onInfo" + what + "_" + extra);
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // duration is read before layout and start, so the timer and setRepeateTime see the real
        // length from here on.
        state = 2;
        if (mediaPlayer != null) {
            duration = mediaPlayer.getDuration();
        }
        if (listener != null) {
            listener.onFileSaved(getVideoPath());
        }

        // Uses the last size given by onVideoSizeChanged; if none has arrived yet, both layout
        // methods return without changes.
        if (viewCenter) {
            layoutVideoFit();
        } else {
            layoutVideoCover();
        }

        // paused is true here when prepare() started the preparation, so the video starts as soon
        // as it is ready.
        if (paused) {
            startPlay();
        }

    }


    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Only stores the size; the surface is laid out in onPrepared, not here.
        if (width > 0 && height > 0) {
            if (width != videoWidth || height != videoHeight) {
                videoWidth = width;
                videoHeight = height;
            }
        }
    }



    public void setCicle(boolean isCicle) {
        this.loop = isCicle;
    }

    public void setCommonVideoPlayerBaseListener(VideoActionListener listener) {
        this.listener = listener;
    }

    public void setDoTimeTask(boolean boo) {
        this.timeTaskEnabled = boo;
    }

    public void setRepeateTime(long min, long max) {
        // Accepted only after preparation and only within 0 <= min < max <= duration; for example,
        // with duration 60000, the range 10000..20000 is kept and 50000..70000 is only logged.
        if (getDuration() > 0 && min >= 0 && max > 0 && min < duration && max <= duration && min < max) {
            repeatStart = min;
            repeatEnd = max;
        } else {
            Logger.debug("检查视频数据是否正常");
        }

    }



    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        createMediaPlayer();
        // playerCreated stays true once any player has been built, so from then on every surface
        // creation may prepare the video.
        if (playerCreated) {
            if (firstNeedPlay) {
                prepare();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


}
