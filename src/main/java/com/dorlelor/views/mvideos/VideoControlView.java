/*
 * Builds a video player's surface and overlay controls (menus, cover image, loading wheel, error
 * panels and gesture panels) and turns taps, seek-bar drags and surface events into calls on a
 * VideoMediaPlayer and a VideoViewListener. The host must call setVideoMediaPlayer,
 * setViewListener and setFromPosition first, because most actions do nothing while the player or
 * listener is null and every callback carries playPosition. Play and resume requests first pass a
 * mobile-network check that can show a confirm dialog, then a 500 ms throttle. The surface is
 * sized from the video's dimensions and scaleType, and when playPosition is -1 it is resized again
 * on orientation changes.
 */
package com.dorlelor.views.mvideos;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.SystemUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.ProgressWheel;
import com.dorlelor.views.view_dialog.ReportConfirmDialog;

/**
 * 视频播放控制View.主要负责：视频控制UI绘制、屏幕旋转、手势绑定等细节处理
 */
public class VideoControlView extends RelativeLayout
        implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Equal to the tags hideControl matches, so callers can pass these to hide the top or bottom
     * menu.
     */
    public static final String HIDE_TOPMENU = "隐藏顶部控件";
    public static final String HIDE_BOTTOMMENU = "隐藏底部控件";

    private Context context;
    private View rootView;
    private RelativeLayout centerMenu;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView playPauseButton;
    private RelativeLayout bottomMenu;
    private ImageView fullScreenButton;
    private TextView timeText;
    private TextView systemTimeText;
    private SeekBar seekBar;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout topMenu;

    private ImageView lockButton;
    private RelativeLayout loadingLayout;
    private LinearLayout errorLayout;
    private LinearLayout netErrorLayout;
    private ProgressWheel progressWheel;
    private ImageView batteryIcon;
    private ImageView centerPlayButton;

    private ImageView pauseAdImage;
    private TextView pauseAdTimeText;

    private RelativeLayout gestureVolumeLayout;
    private TextView gestureVolumeText;
    private ImageView gestureVolumeIcon;
    private RelativeLayout gestureLightLayout;
    private TextView gestureLightText;
    private RelativeLayout gestureProgressLayout;
    private TextView gestureProgressText;
    private ImageView gestureProgressIcon;
    private GestureDetector gestureDetector;
    private AudioManager audioManager;

    /**
     * Only setSufaceViewParams reads it, so a change takes effect on the next sizing call.
     */
    private int scaleType;//屏幕显示类型，1等比适应，2等比铺满，其他拉伸填满

    /**
     * Cached so seekBar.setMax runs only when a new positive duration arrives; it starts at 0.
     */
    private int maxProgress;//进度条最大值
    private int videoWidth;//视频真实宽度
    private int videoHeight;//视频真实高度
    /**
     * Set true only by setFullScreen and never set back to false in this class; onBackClick uses
     * it to request portrait.
     */
    private boolean fullScreen;//是否全屏
    /**
     * Set true by playFromCenter before loading, which makes repeated taps ignored, and otherwise
     * changed only through setPlayStatus.
     */
    private boolean playing;//是否播放状态中
    /**
     * Passed to every listener callback; the value -1 enables the top menu and orientation
     * handling, and it is 0 until setFromPosition is called.
     */
    private int playPosition;//播放哪一个视频。关键因子
    private ImageView firstFrameCover;//第一帧画面/封面
    private boolean noPlay = false;//为true时点击播放按钮不直接播放，交由外部监听处理
    private VideoViewListener viewListener;
    /**
     * Handed to mediaPlayer.load and onBackPressed; it stays null unless the two-argument
     * setFromPosition is used.
     */
    private java.lang.String videoPath;

    //播放器对象
    private VideoMediaPlayer mediaPlayer;

    /**
     * Callbacks to the host, each tagged with playPosition so one listener can tell several player
     * views apart.
     */
    public interface VideoViewListener {

        //surface创建完成后回调
        public  void onSurfaceCreated(int playPosition);

        /**
         * Raised when the cover is tapped, and instead of playing when noPlay is true.
         */
        public void onRetryPlay(int playPosition);

        /**
         * Raised just before the player loads; the holder is null if surfaceCreated has not yet
         * run.
         */
        public void onPlayRequested(int playPosition, SurfaceHolder holder);

        public void onBackPressed(int playPosition, String videoPath);
    }

    /**
     * Built without XML attributes, so scaleType stays 0 and the surface is stretched to fill.
     */
    public VideoControlView(Context context) {
        super(context);
        init(context);
    }

    public VideoControlView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init so scaleType is set before any view setup.
        readAttributes(context, attrs);
        init(context);
    }

    /**
     * Throttled to one call per 500 ms; with no listener nothing happens, including the switch
     * back to portrait.
     */
    public void onBackClick() {
        if (!CommonUtils.isThrottledA(500)) {
            if (viewListener != null) {
                if (fullScreen)setProtrait();
                viewListener.onBackPressed(playPosition,videoPath);
            }
        }
    }

    /**
     * scaleType ends up as the mnViewScaleType value, or stays 0 when the attribute is absent;
     * recycle returns the TypedArray once reading is done.
     */
    private void readAttributes(final Context context, AttributeSet attrs) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MNViderPlayer);

        final int indexCount = styledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            styledAttributes.getIndex(i);
            scaleType = styledAttributes.getInteger(R.styleable.MNViderPlayer_mnViewScaleType, 0);
        }

        styledAttributes.recycle();
    }

    public void init(Context context) {
        this.context = context;

        // attachToRoot is true, so the layout is added to this view, and the later rootView and
        // plain findViewById lookups search the same tree.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_videocontrol, this, true);

        centerMenu = rootView.findViewById(R.id.mn_rl_center_menu);
        surfaceView = (SurfaceView) rootView.findViewById(R.id.mn_palyer_surfaceView);
        playPauseButton = (ImageView) rootView.findViewById(R.id.mn_iv_play_pause);
        bottomMenu = (RelativeLayout) rootView.findViewById(R.id.mn_rl_bottom_menu);
        fullScreenButton = (ImageView) rootView.findViewById(R.id.mn_iv_fullScreen);
        timeText = (TextView) rootView.findViewById(R.id.mn_tv_time);
        systemTimeText = (TextView) rootView.findViewById(R.id.mn_tv_system_time);
        seekBar = (SeekBar) rootView.findViewById(R.id.mn_seekBar);
        backButton = (ImageView) rootView.findViewById(R.id.mn_iv_back);
        titleText = (TextView) rootView.findViewById(R.id.mn_tv_title);
        topMenu = (RelativeLayout) rootView.findViewById(R.id.mn_rl_top_menu);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.mn_player_rl_progress);
        lockButton = (ImageView) rootView.findViewById(R.id.mn_player_iv_lock);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.mn_player_ll_error);
        netErrorLayout = (LinearLayout) rootView.findViewById(R.id.mn_player_ll_net);
        progressWheel = (ProgressWheel) rootView.findViewById(R.id.mn_player_progressBar);
        batteryIcon = (ImageView) rootView.findViewById(R.id.mn_iv_battery);
        centerPlayButton = (ImageView) rootView.findViewById(R.id.mn_player_iv_play_center);

        firstFrameCover = (ImageView) findViewById(R.id.mn_player_iv_first);

        pauseAdImage = (ImageView) rootView.findViewById(R.id.iv_pause_ad);
        pauseAdTimeText = (TextView) rootView.findViewById(R.id.tv_pause_ad_time);

        // These steps need the fields found above, and hideInitialControls would fail on any view
        // not yet looked up.
        initSurface();
        initGestureViews();
        hideInitialControls();
        bindListeners();
    }

    /**
     * Registering this as the callback routes surfaceCreated and surfaceDestroyed to this class;
     * the screen stays on while the surface is shown.
     */
    private void initSurface() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(this);

    }

    private void initGestureViews() {
        gestureVolumeLayout = (RelativeLayout) findViewById(R.id.mn_gesture_volume_layout);
        gestureVolumeText = (TextView) findViewById(R.id.mn_gesture_tv_volume_percentage);
        gestureVolumeIcon = (ImageView) findViewById(R.id.mn_gesture_iv_player_volume);
        gestureProgressLayout = (RelativeLayout) findViewById(R.id.mn_gesture_progress_layout);
        gestureProgressText = (TextView) findViewById(R.id.mn_gesture_tv_progress_time);
        gestureProgressIcon = (ImageView) findViewById(R.id.mn_gesture_iv_progress);
        gestureLightLayout = (RelativeLayout) findViewById(R.id.mn_gesture_light_layout);
        gestureLightText = (TextView) findViewById(R.id.mn_geture_tv_light_percentage);

        // This class is the listener; onDown returns true so the detector goes on to report single
        // taps.
        gestureDetector = new GestureDetector(context, this);


        // Makes the view take touch streams so onTouchEvent keeps receiving events after
        // ACTION_DOWN.
        setLongClickable(true);
        gestureDetector.setIsLongpressEnabled(true);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Start state: error, lock, network, gesture, top, bottom and wheel views are hidden, while
     * the center play button and cover stay as the layout sets them.
     */
    private void hideInitialControls() {
        hideControl("隐藏错误控件");
        hideControl("隐藏锁控件");
        hideControl("隐藏网络错误控件");
        hideControl("隐藏声音控件");
        hideControl("隐藏亮度控件");
        hideControl("隐藏中部进度条控件");
        hideControl("隐藏顶部控件");
        hideControl("隐藏底部控件");
        hideControl("隐藏进度圈控件");
    }

    /**
     * 缩放拖动等手势触发View隐藏，在触屏touch放开触发
     */
    private void hideGestureViews() {
        hideControl("隐藏声音控件");
        hideControl("隐藏亮度控件");
        hideControl("隐藏中部进度条控件");
    }

    /**
     * All six clickable views go through onClick; the seek bar flags the player while it is
     * dragged and seeks on release.
     */
    private void bindListeners() {
        centerPlayButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        firstFrameCover.setOnClickListener(this);
        netErrorLayout.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clears the drag flag first so the player resumes its normal behaviour whichever
                // branch follows.
                if (mediaPlayer != null) {
                    mediaPlayer.setProgressPause(false);
                    int duration = VideoControlView.this.seekBar.getMax();
                    int progress = VideoControlView.this.seekBar.getProgress();

                    // Seeks only for a progress strictly inside the range: with max 60000,
                    // dropping at 0 or at 60000 leaves the position unchanged.
                    if (progress < duration && progress > 0) {
                        mediaPlayer.seekToPosition(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    mediaPlayer.setProgressPause(true);
                }
            }

            // Dragging does not update the time text; only setSeekBarProgress writes it.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; the full-screen button takes the same path as the back
        // button, and the network-error panel retries like the center button.
        int i = view.getId();
        if (i == R.id.mn_player_iv_first) {
            Logger.info("mn_player_iv_first");
            if (!CommonUtils.isThrottledA(500)) {
                if (viewListener != null) viewListener.onRetryPlay(playPosition);
            }

        } else if (i == R.id.mn_iv_play_pause) {
            if (!CommonUtils.isThrottledA(500)) {
                if (mediaPlayer != null) {
                    // Pausing does not clear playing here; the flag changes only when the host
                    // calls setPlayStatus.
                    if (playing) {
                        mediaPlayer.pauseVideo();
                    } else {
                        resumePlayback();
                    }
                }
            }

        } else if (i == R.id.mn_player_iv_play_center) {
            playFromCenter();

        } else if (i == R.id.mn_iv_fullScreen) {
            onBackClick();

        } else if (i == R.id.mn_iv_back) {
            onBackClick();

        } else if (i == R.id.mn_player_ll_net) {
            playFromCenter();
        }
    }

    /**
     * Resume is gated: on a mobile network without saved consent the dialog is shown, and its
     * confirm button re-enters through togglePlayPause once the preference is set.
     */
    private void resumePlayback() {

        if (SystemUtil.isMobileNetwork(context) && !UserPrefs.getInstance().isNetCheck()) {
            showMobileNetDialog();

        } else {
            hideNetError();
            if (mediaPlayer != null) mediaPlayer.resumeVideo();
        }
    }

    /**
     * With noPlay true the host handles playback and the network check is skipped; otherwise the
     * check, the throttle and the playing flag must all pass before load.
     */
    private void playFromCenter() {
        if (noPlay) {
            if (viewListener != null) viewListener.onRetryPlay(playPosition);
        } else {
            if (SystemUtil.isMobileNetwork(context) && !UserPrefs.getInstance().isNetCheck()) {
                showMobileNetDialog();
            } else {
                if (!CommonUtils.isThrottledA(500)) {
                    if (!playing) {
                        // Set before load so a second tap during loading finds playing true and
                        // does nothing.
                        playing = true;
                        // The listener is told before load so it can attach the surface holder
                        // first.
                        notifyPlayRequested();
                        hideNetError();
                        if (mediaPlayer != null) mediaPlayer.load(videoPath, playPosition);
                    }
                }
            }
        }
    }

    private void notifyPlayRequested() {
        if (viewListener != null) {
            viewListener.onPlayRequested(playPosition, getSurfaceHolder());
        }
    }

    /**
     * Active only for playPosition -1; the context must be an Activity, and any exception, a
     * failed cast included, is printed and ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (playPosition == -1) {
                Activity activity = (Activity) context;
                int w = ScreenUtils.getScreenWidth(activity);
                int h = ScreenUtils.getScreenHeight(activity);
                Logger.error("w=" + w + "h=" + h + "po" + newConfig.orientation + "vw" + this.getMeasuredWidth());
                // Portrait clears the window's full-screen flag and landscape adds it; both
                // refresh the video size and fit the surface to the new screen size.
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

                    ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if (mediaPlayer != null) {
                        videoWidth = mediaPlayer.getVideoWidth();
                        videoHeight = mediaPlayer.getVideoHeight();
                        setSufaceViewParams(w, h);
                    }
                }
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    if (mediaPlayer != null) {
                        videoWidth = mediaPlayer.getVideoWidth();
                        videoHeight = mediaPlayer.getVideoHeight();
                        setSufaceViewParams(w, h);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true claims the gesture; with false the detector would not report the later single
     * tap.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * Taps are ignored until isReadPlay accepts playPosition; a hidden bottom menu sends
     * playByPause, a visible one onPlayTimeout. It always returns false.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        Logger.info("onSingleTapUp");
        if (mediaPlayer != null) {
            if (!mediaPlayer.isReadPlay(playPosition)) {
                return false;
            }
            if (bottomMenu.getVisibility() != View.VISIBLE) {
                mediaPlayer.playByPause();
            } else {
                mediaPlayer.onPlayTimeout();
            }
        }
        return false;
    }

    /**
     * Scroll and fling are not used, so the volume, light and progress panels are only ever hidden
     * here, on ACTION_UP.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    /**
     * ACTION_UP hides the gesture panels before the event reaches the detector; the detector's
     * result is returned, true for ACTION_DOWN because onDown returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Logger.info("VideoControlView", "onTouchEvent" + motionEvent.getAction());
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            hideGestureViews();
        }
        return gestureDetector.onTouchEvent(motionEvent);
    }

    //-----------------------------供外部调用

    //获取是否播放状态
    public boolean isPlaying() {
        return playing;
    }

    public boolean isSurfaceShowing() {
        return (surfaceView != null && surfaceView.getVisibility() == View.VISIBLE);
    }

    /**
     * Does nothing without a player; an unprepared player is loaded as from the center button, a
     * prepared one is resumed, and both paths run the mobile-network check.
     */
    public void togglePlayPause() {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPrepare()) {
                playFromCenter();
            } else {
                resumePlayback();
            }
        }
    }

    public void setBitmapCover(Bitmap bitmap) {
        firstFrameCover.setImageBitmap(bitmap);
    }

    public void setCover(String imgurl) {
        // Loads at the screen width without caching, showing the given drawable until the image
        // arrives.
        ImageLoader2.loadUrlNoCache(context, firstFrameCover, imgurl, AppGlobals.screenWidth, R.drawable.color_drawable_translate);
    }

    public void setCoverVideo(String videoUrl, int duration) {
        // Uses a frame of the video at the given duration as the cover.
        ImageLoader2.loadVideoSnapshot(context, firstFrameCover, videoUrl, duration, R.drawable.color_drawable_translate);
    }

    /**
     * GONE destroys the underlying surface; showSurfaceView creates it again, which calls
     * surfaceCreated and onSurfaceCreated once more.
     */
    public void setDismissView(){
        if( surfaceView!=null){
            surfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves videoPath as it was; use the two-argument form when the path changes.
     */
    public void setFromPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setFromPosition(int playPosition,String videoPath) {
        this.playPosition = playPosition;
        this.videoPath = videoPath;
    }

    /**
     * A video wider than tall, such as 1920x1080, requests landscape, and onConfigurationChanged
     * resizes it when playPosition is -1; a tall or square one, such as 720x1280, is fitted to the
     * screen in place.
     */
    public void setFullScreen() {
        if (mediaPlayer != null) {
            fullScreen = true;
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            Logger.info("tag","match videoWidth:" + videoWidth + "  videoHight:" + videoHeight);
            if (videoWidth > videoHeight) {//横向
                setLandscape();
            }else{
                Activity activity = (Activity) context;
                setSufaceViewParams(SystemUtil.screenWidth(activity),SystemUtil.screenHeight(activity));
            }
        }
    }

    //设置是否能直接调用开始播放
    public void setIsNoPlay(boolean noPlay) {
        this.noPlay = noPlay;
    }

    //设置播放还是暂停状态
    public void setPlayStatus(boolean playing) {
        // Playing hides the center button; paused shows it with the play icon, and the bottom
        // button switches to match.
        this.playing = playing;
        if (playing) {
            centerPlayButton.setVisibility(View.GONE);
            centerPlayButton.setImageResource(R.drawable.mn_player_pause);
            playPauseButton.setImageResource(R.drawable.mn_player_pause);
        } else {
            centerPlayButton.setVisibility(View.VISIBLE);
            centerPlayButton.setImageResource(R.drawable.mn_player_center_play);
            playPauseButton.setImageResource(R.drawable.mn_player_play);
        }
    }

    /**
     * The context must be an Activity, or the cast throws.
     */
    public void setProtrait() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * A duration of 0 or less leaves the previous max in place but is still printed in the time
     * text after the position.
     */
    public void setSeekBarProgress(int position, int duration) {
        if (seekBar != null) {
            if (maxProgress !=duration&&duration > 0) { // 设置总进度
                maxProgress = duration;
                seekBar.setMax(duration);
            }
            seekBar.setProgress(position);
            timeText.setText(SystemUtil.formatDuration(position) + "/" + SystemUtil.formatDuration(duration));
        }
    }
    /**
     * Sets the secondary bar only; the time text is left unchanged.
     */
    public void setSeekBarSecProgress(int seconds, int duration) {
        if (seekBar != null) {
            if (maxProgress !=duration&&duration > 0) { // 设置总进度
                maxProgress = duration;
                seekBar.setMax(duration);
            }
            seekBar.setSecondaryProgress(seconds);
        }
    }

    /**
     * If either size is 0 or less, this view's measured size is used, and an unmeasured view
     * changes nothing. videoWidth and videoHeight must be set first by setVideoWH, setFullScreen
     * or onConfigurationChanged.
     */
    public void setSufaceViewParams(int curW, int curH) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        if (curW <= 0 || curH <= 0) {
            curW = width;
            curH = height;
        }
        if (curW > 0 && curH > 0) {
            int vWidth = videoWidth;
            int vHeight = videoHeight;
            float wh_rate = (float) vWidth / vHeight;
            switch (scaleType) {
                case 1:  // 等比适应
                    // Fit mode, example: a 1920x1080 video in a 1080x1920 area gives ratio 1.78 >
                    // 0.56, so the surface is 1080x607 with a top margin of 656.
                    if (vWidth / (float) curW > vHeight / (float) curH) {
                        vHeight = (int) (curW / wh_rate);
                        vWidth = curW;
                    } else {
                        vWidth = (int) (curH * wh_rate);
                        vHeight = curH;
                    }
                    break;
                case 2: // 等比铺满
                    // Fill mode, same example: the height would be 607 < 1920, so the surface is
                    // 3413x1920 and the left margin is -1166, which centres the part that
                    // overflows.
                    vHeight = (int) (curW / wh_rate);
                    if (vHeight < curH) {
                        vWidth = (int) (curH * wh_rate);
                        vHeight = curH;
                    } else {
                        vWidth = curW;
                    }
                    break;
                default:  // 拉伸填满
                    vWidth = curW;
                    vHeight = curH;
                    break;
            }
            // Half the leftover space on each axis centres the surface; it is 0 in stretch mode
            // and negative when the surface overflows.
            int distoWidth = (curW - vWidth) / 2;
            int distoHeight = (curH - vHeight) / 2;
            // The cast needs the surface's parent in the layout to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            layoutParams.width = vWidth;
            layoutParams.height = vHeight;
            layoutParams.topMargin = distoHeight;
            layoutParams.leftMargin = distoWidth;
            Logger.info("VideoControlView", "setSufaceViewParams vWidth"+vWidth + "vHeight"+ vHeight
                    +"curW"+curW +"curH"+ curH+"topM"+ distoHeight+ "leftM"+distoWidth );
            surfaceView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Until this is set, playback, seek and tap handling do nothing.
     */
    public void setVideoMediaPlayer(VideoMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setVideoWH() {
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            // Passing 0, 0 makes setSufaceViewParams use this view's measured size.
            setSufaceViewParams(0, 0);
        }
    }

    public void setViewListener(VideoViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        Logger.info("VideoControlView", "surfaceCreated=" + playPosition);
        if (viewListener != null) {
            viewListener.onSurfaceCreated(playPosition);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info("VideoControlView", "surfaceDestroyed=" + playPosition);

    }

    public void showBottomMenu() {
        if (bottomMenu.getVisibility() != View.VISIBLE) {
            bottomMenu.setVisibility(View.VISIBLE);
        }
    }

    public void showCover() {
        firstFrameCover.setVisibility(View.VISIBLE);
    }

    /**
     * The center play button, wheel and bottom menu are hidden so the network panel is the only
     * control; tapping it retries through playFromCenter.
     */
    public void showNetError() {
        if (netErrorLayout != null && netErrorLayout.getVisibility() != View.VISIBLE) {
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        hideControl("隐藏中部播放控件");
        hideControl("隐藏进度圈控件");
        hideControl("隐藏底部控件");
    }

    public void showProgressWheel() {
        if (progressWheel.getVisibility() != View.VISIBLE) {
            progressWheel.setVisibility(View.VISIBLE);
        }
    }

    private void setLandscape() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void showTopMenu() {
        // The top menu is shown only for playPosition -1.
        if (playPosition == -1 && topMenu.getVisibility() != View.VISIBLE) {
            topMenu.setVisibility(View.VISIBLE);
        }
    }

    public void showSurfaceView() {
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    public void hideCover() {
        firstFrameCover.setVisibility(View.GONE);
    }

    public void hideNetError() {
        hideControl("隐藏网络错误控件");
    }

    public int getFromPosition() {
        return playPosition;
    }


    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public void hideProgressWheel() {
        hideControl("隐藏进度圈控件");
    }

    /**
     * Same values as the static tag constants above.
     */
    public final String hideTopMenu = "隐藏顶部控件", hideBottomMenu = "隐藏底部控件";

    //播放中针对指定一些位置的view隐藏
    public void hideControl(String viewTag) {
        // Each tag hides exactly one of ten views; a tag matching none of them does nothing.
        if (CommonUtils.isEqualOrBothEmpty("隐藏错误控件", viewTag)) {
            errorLayout.setVisibility(View.GONE);
        } else if (CommonUtils.isEqualOrBothEmpty("隐藏锁控件", viewTag)) {
            lockButton.setVisibility(View.GONE);
        } else if (CommonUtils.isEqualOrBothEmpty("隐藏网络错误控件", viewTag)) {
            netErrorLayout.setVisibility(View.GONE);
        } else if (CommonUtils.isEqualOrBothEmpty("隐藏声音控件", viewTag)) {
            gestureVolumeLayout.setVisibility(View.GONE);
        } else if (CommonUtils.isEqualOrBothEmpty("隐藏亮度控件", viewTag)) {
            gestureLightLayout.setVisibility(View.GONE);
        } else if (CommonUtils.isEqualOrBothEmpty("隐藏中部进度条控件", viewTag)) {
            gestureProgressLayout.setVisibility(View.GONE);
        } else if (CommonUtils.isEqualOrBothEmpty("隐藏顶部控件", viewTag)) {
            topMenu.setVisibility(View.GONE);
        } else if (CommonUtils.isEqualOrBothEmpty("隐藏底部控件", viewTag)) {
            bottomMenu.setVisibility(View.GONE);
        } else if (CommonUtils.isEqualOrBothEmpty("隐藏进度圈控件", viewTag)) {
            progressWheel.setVisibility(View.GONE);
        }else if (CommonUtils.isEqualOrBothEmpty("隐藏中部播放控件", viewTag)) {
            centerPlayButton.setVisibility(View.GONE);
        }
    }


    /**
     * The video is paused before the prompt; cancel saves nothing, so the next play attempt asks
     * again.
     */
    public void showMobileNetDialog() {

        if (mediaPlayer != null) {
            mediaPlayer.pauseVideo();
        }

        ReportConfirmDialog dialog = new ReportConfirmDialog(context, "提示",
                context.getString(R.string.mnPlayerMobileNetHint));
        dialog.setListener(new ReportConfirmDialog.OnReportClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onSureClick() {
                // The consent is saved before retrying, so togglePlayPause passes the network
                // check this time and later.
                UserPrefs.getInstance().setNetCheck(true);
                togglePlayPause();
            }
        });
        dialog.showSized();
    }

}
