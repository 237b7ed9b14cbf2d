/*
 * Plays a single homework-related video, whose URL and title come from intent extras, in a
 * MatchPlayer sized to a 375:211 frame. The data setup must run before the view setup, which reads
 * the title and height it computes. Playback starts 500 ms after loading is scheduled. The pending
 * start is cancelled and the player released from both finish and onDestroy, and the player is
 * paused whenever the activity pauses.
 */
package com.talvalio.homework.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.views.mvideos.MatchPlayer;

import org.cocos2dx.lib.R;

/**
 * @描述 作业相关视频播放
 */
public class HWVideoPlayActivity extends BaseNActivity {
    //顶部标题栏布局
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon, rightIcon, titleIcon;
    private TextView leftText, rightText, titleText;

    //主体布局
    private RelativeLayout backLayout;
    private MatchPlayer videoPlayer;

    private int screenWidth, screenHeight;//屏幕宽高
    /**
     * Screen width × 211 / 375 with integer division, for example 1080 → 607 px. It is used both
     * as the player height and as the player's move-Y value.
     */
    private int playerHeight;//播放器高度
    private Activity activity;
    private String videoUrl;//视频地址
    private String videoTitle;//视频标题
    /**
     * Created in loadData. It is null until then, hence the null checks before clearing it.
     */
    private Handler playHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hw_video_play;
    }

    @Override
    public void initData() {
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        playerHeight = screenWidth * 211 / 375;

        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("videoUrl");
            videoTitle = intent.getStringExtra("videoTitle");
        }

    }

    @Override
    public void loadData() {
        playHandler = new Handler();
        // Delays the start by 500 ms after the player was set up in initViews. The same URL and
        // title are also set as the data source in initPlayer.
        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoPlayer.startPlay(videoUrl, videoTitle);
            }
        }, 500);
    }

    @Override
    public void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtils.isThrottledA(500)) {
                    // finish() is overridden below to cancel the pending start and release the
                    // player first.
                    finish();
                }
            }
        });
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_buttom6);
        videoPlayer = (MatchPlayer) findViewById(R.id.player);

        // The whole shared title bar is hidden, so backLayout is the only on-screen exit besides
        // the Back key.
        titleRoot.setVisibility(View.GONE);

        // Empty or missing titles fall back to a string resource, set before the title is handed
        // to the player.
        if (TextUtils.isEmpty(videoTitle)) {
            videoTitle = getString(R.string.basetxt_expansvement2512);
        }
        videoPlayer.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
        videoPlayer.setMoveY(playerHeight);
        videoPlayer.setupPlayer();
        // A width of -1 is passed together with the computed height, so only the player height is
        // forced here.
        CommonUtils.setRelativeSize(videoPlayer, -1, playerHeight);

        initPlayer();
    }

    private void initPlayer() {
        videoPlayer.setIsNeedBatteryListen(false);
        videoPlayer.setIsNeedNetChangeListen(false);
        videoPlayer.setDataSource(videoUrl, videoTitle);
        videoPlayer.setOnCompletionListener(new MatchPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp, boolean isNormal) {
                Logger.info("msgmsg", "播放完成----");
            }
        });

        /**
         * 播放器创建监听
         */
        videoPlayer.setOnPlayerCreatedListener(new MatchPlayer.OnPlayerCreatedListener() {
            @Override
            public void onPlayerCreated(boolean isFullscreen) {
                Logger.error("tag", "作业拓展提高 sw:" + screenWidth + "sh:" + screenHeight);
                // Swaps the fullscreen button icon so it matches the mode the player was just
                // created in.
                if (isFullscreen) {
                    //横屏
                    videoPlayer.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit);
                } else {
                    videoPlayer.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
                }
            }

            @Override
            public void onPlayerReset() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //下面这段代码是控制视频播放时的横竖屏
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back returns the player to portrait and consumes the key. In portrait it
        // falls through and closes the activity.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            int orientation = activity.getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                if (videoPlayer != null) {
                    videoPlayer.setProtrait();
                    return true;
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (playHandler != null) {
            // Removes the delayed start, so playback does not begin on a released player.
            playHandler.removeCallbacksAndMessages(null);
        }
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
        }
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is in the background.
        if (videoPlayer != null) {
            videoPlayer.pausePlay();
        }
    }
}
