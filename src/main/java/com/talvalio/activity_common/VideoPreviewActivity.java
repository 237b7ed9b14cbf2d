/*
 * Previews a local video named by the path extra and lets the user confirm or cancel it. initViews
 * creates one VideoMediaPlayer shared by an inline view and a fullscreen view. loadData extracts
 * the first frame on a worker thread to use as the inline cover. The view listeners move playback
 * between the two views' surfaces. Player callbacks carry a position that getVideoView maps back
 * to a view: -1 is the fullscreen view, anything else the inline one. Confirming returns the path
 * with code 200. Cancelling, or an empty path, finishes without setting a result.
 */
package com.talvalio.activity_common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;

import org.cocos2dx.lib.R;

import java.io.IOException;

public class VideoPreviewActivity extends BaseNActivity implements View.OnClickListener {

    private RelativeLayout rlTitleRoot;
    private ImageView ivLeft;
    private TextView tvLeft;
    private ImageView ivRight;
    private TextView tvRight;
    private TextView tvTitle;
    private ImageView ivTitle;
    private String pageTitle;//顶部标题
    private LinearLayout llTitleRoot;
    private View statusBarView;
    /**
     * Guards loadCover so only one extraction thread runs at a time. It is set before the worker
     * starts and cleared in the UI-thread block that applies the cover.
     */
    private boolean coverLoading;

    private VideoMediaPlayer mediaPlayer;
    private VideoControlView mainVideoView;
    private VideoControlView fullscreenVideoView;
    /**
     * The view that last took over playback. Leaving fullscreen restores this view, and a new play
     * request dismisses it first.
     */
    private VideoControlView lastVideoView;
    private ImageView ivPlaceholder;
    /**
     * Path from the intent, returned unchanged as the resultPath extra on confirm.
     */
    private String resultPath;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public void loadData() {
        handlePath(resultPath);
    }

    @Override
    public void readIntent() {
        Intent intent = getIntent();
        resultPath = intent.getStringExtra("path");
        intent.getStringExtra("from");
    }

    @Override
    public void bindListeners() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        mainVideoView.setViewListener(new VideoControlView.VideoViewListener() {
            @Override
            public void onBackPressed(int position, String where) {//跳转全屏点击
                // Entering fullscreen shows the fullscreen surface, hides its menus, and copies
                // the play state from whether the shared player is stopped.
                if (mainVideoView != null && mediaPlayer != null && fullscreenVideoView != null) {
                    fullscreenVideoView.setVisibility(View.VISIBLE);
                    fullscreenVideoView.showSurfaceView();
                    fullscreenVideoView.setFullScreen();
                    fullscreenVideoView.hideControl(lastVideoView.HIDE_TOPMENU);
                    fullscreenVideoView.hideControl(lastVideoView.HIDE_BOTTOMMENU);
                    fullscreenVideoView.setPlayStatus(!mediaPlayer.isStopped());
                    fullscreenVideoView.hideCover();
                }
            }

            @Override
            public void onPlayRequested(int position, SurfaceHolder holderIn) {//需要播放，去创建surfaceview
                if (mainVideoView != null) {
                    if (mediaPlayer != null) {
                        // The shared player is stopped and the previous view dismissed before this
                        // view becomes lastVideoView, so one view holds the player at a time.
                        mediaPlayer.stopVideo();
                    }
                    if (lastVideoView != null) {
                        lastVideoView.setDismissView();
                    }
                    lastVideoView = mainVideoView;
                    // If the surface already exists, playback starts at once on the given holder.
                    // Otherwise the surface is shown and playback waits for onSurfaceCreated.
                    if (mainVideoView.isSurfaceShowing()) {
                        Logger.debug("kkkkkkkkkkkkk" + position);
                        if (mediaPlayer != null) {
                            mediaPlayer.setCurPosition(position, holderIn);
                        }
                    } else {
                        Logger.debug("sssssssssssssss" + position);
                        mainVideoView.showSurfaceView();
                    }
                }
            }

            @Override
            public void onSurfaceCreated(int position) {
                if (mainVideoView != null && mediaPlayer != null) {
                    // Attaches the player to the inline surface, then dismisses and hides the
                    // fullscreen view if its surface was showing. This is the step that completes
                    // a return from fullscreen.
                    mediaPlayer.setCurPosition(position, mainVideoView.getSurfaceHolder());
                    if (fullscreenVideoView != null) {
                        if (fullscreenVideoView.isSurfaceShowing()) {
                            fullscreenVideoView.setDismissView();
                            fullscreenVideoView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onRetryPlay(int position) {//不显示重播

            }
        });
        fullscreenVideoView.setViewListener(new VideoControlView.VideoViewListener() {
            @Override
            public void onBackPressed(int position, String tag) { //全屏 返回
                if (mediaPlayer != null) {
                    if (lastVideoView != null) {
                        // Only the inline surface is re-shown here; the fullscreen view is hidden
                        // later by the inline view's onSurfaceCreated.
                        lastVideoView.showSurfaceView();
                        lastVideoView.hideControl(lastVideoView.HIDE_TOPMENU);
                        lastVideoView.hideControl(lastVideoView.HIDE_BOTTOMMENU);
                        lastVideoView.setPlayStatus(!mediaPlayer.isStopped());
                    }
                }
            }

            @Override
            public void onSurfaceCreated(int position) {
                if (mediaPlayer != null) {
                    // The isShown check ignores surface events while the fullscreen view is
                    // hidden. Position -1 tags playback as fullscreen, so getVideoView routes
                    // later callbacks to this view.
                    if (null != fullscreenVideoView && fullscreenVideoView.isShown()) {
                        Logger.info("msg", "surfaceHolderCreated" + position);
                        mediaPlayer.setCurPosition(-1, fullscreenVideoView.getSurfaceHolder());
                        if (lastVideoView != null) {
                            lastVideoView.setDismissView();
                        }
                    }
                }
            }

            @Override
            public void onPlayRequested(int position, SurfaceHolder holderIn) { //不用处理
            }

            @Override
            public void onRetryPlay(int position) {

            }
        });

        // Each callback looks up its view with getVideoView, so events follow whichever surface
        // the player was last attached to.
        mediaPlayer.setListener(new VideoMediaPlayer.VideoMediaPlayerListener() {

            @Override
            public void onTimeout(int position) {
                VideoControlView video = getVideoView(position);
                if (video != null) {
                    video.hideControl(video.HIDE_TOPMENU);
                    video.hideControl(video.HIDE_BOTTOMMENU);
                }
            }

            @Override
            public void onStop(int position) {
                VideoControlView video = getVideoView(position);
                if (video != null) {
                    video.setPlayStatus(false);
                    video.hideProgressWheel();
                }
            }

            @Override
            public void onResume(int position) {
                VideoControlView video = getVideoView(position);
                if (video != null) {
                    video.setPlayStatus(true);
                }
            }

            @Override
            public void onProgress(int position, int progress, int maxProgress) {
                VideoControlView video = getVideoView(position);
                if (video != null) {
                    video.hideProgressWheel();
                    video.setSeekBarProgress(progress, maxProgress);
                }
            }

            @Override
            public void onPrepared2(int position, int width, int height, int duration) {
                // Once prepared, the loading wheel and cover give way to the video and the menus
                // appear. Both seek bars reset to zero with the duration as their range.
                VideoControlView video = getVideoView(position);
                if (video != null) {
                    video.hideProgressWheel();
                    video.hideCover();
                    video.setVideoWH(); //视频大小
                    video.showTopMenu();
                    video.showBottomMenu();
                    video.setSeekBarProgress(0, duration);
                    video.setSeekBarSecProgress(0, duration);
                }
            }

            @Override
            public void onPlayCompleted(int position) {
                // At completion the controls hide and the cover returns, so the view looks as it
                // did before playback.
                VideoControlView video = getVideoView(position);
                if (video != null) {
                    video.hideControl(video.HIDE_TOPMENU);
                    video.hideControl(video.HIDE_BOTTOMMENU);
                    video.setPlayStatus(false);
                    video.showCover();
                }
            }

            @Override
            public void onPause(int position) {
                VideoControlView video = getVideoView(position);
                if (video != null) {
                    video.setPlayStatus(false);
                }
            }

            @Override
            public void onMessage(int position, String msg) {
            }

            @Override
            public void onLoadStart(int position) {
                VideoControlView video = getVideoView(position);
                if (video != null) {
                    video.setPlayStatus(true);
                    video.showProgressWheel();
                }
            }

            @Override
            public void onInfo2(int position, int what, int extra) {
            }

            @Override
            public void onError2(int position, int errCode, int playId, long duration) {
                // Unlike the other callbacks, the view here is looked up by playId rather than
                // position.
                VideoControlView video = getVideoView(playId);
                if (video != null) {
                    video.setPlayStatus(false);
                    video.showNetError();
                }
            }

            @Override
            public void onCountdownStart(int position) {
                VideoControlView video = getVideoView(position);
                if (video != null) {
                    video.showTopMenu();
                    video.showBottomMenu();
                }
            }

            @Override
            public void onBufferingUpdate2(int position, int progress, int maxProgress) {
                VideoControlView video = getVideoView(position);
                if (video != null) {
                    video.hideProgressWheel();
                    video.setSeekBarSecProgress(progress, maxProgress);
                }
            }
        });
    }

    @Override
    public void initViews() {
        mediaPlayer = new VideoMediaPlayer();
        llTitleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        rlTitleRoot = findViewById(R.id.rl_title_root);
        ivLeft = findViewById(R.id.iv_left);
        tvLeft = findViewById(R.id.tv_left);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        ivTitle = findViewById(R.id.iv_title);
        mainVideoView = findViewById(R.id.main_video);
        fullscreenVideoView = findViewById(R.id.fullscreen_video);
        ivPlaceholder = findViewById(R.id.iv_placeholder);
        // The placeholder is hidden; the cover is drawn on mainVideoView by loadCover instead.
        ivPlaceholder.setVisibility(View.GONE);

        UserInfoUtils.bindUserCard(tvLeft, null, ivLeft, R.drawable.iv_back_n, tvTitle, pageTitle, tvRight, AppContext.instance.getResources().getString(R.string.basetxt_sure_tag), ivRight, 0, statusBarView, AppGlobals.statusBarHeight);
        // The fullscreen view starts hidden and registers position -1, the value getVideoView maps
        // back to it.
        fullscreenVideoView.setVisibility(View.GONE);
        fullscreenVideoView.setVideoMediaPlayer(mediaPlayer);
        fullscreenVideoView.setFromPosition(-1);
        fullscreenVideoView.setDismissView();

        mainVideoView.setVideoMediaPlayer(mediaPlayer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
            case R.id.tv_right:
                // Both confirm controls return code 200 with the path, but only when
                // CommonUtils.isThrottledA(500) returns false.
                if (!CommonUtils.isThrottledA(500)) {// 点击太快
                    finishWithResult(200);
                }
                break;
            case R.id.iv_left:
                if (!CommonUtils.isThrottledA(500)) {// 点击太快
                    finishWithResult(Activity.RESULT_CANCELED);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back while fullscreen is shown goes to that view to leave fullscreen; otherwise it
            // cancels the screen. The key is consumed in both cases, so the base handler never
            // receives back.
            if (fullscreenVideoView != null && fullscreenVideoView.isShown()) {
                fullscreenVideoView.onBackClick();
            } else {
                finishWithResult(Activity.RESULT_CANCELED);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.destroy();
        }
        // Nulling the field after destroy makes the null checks in the view listeners skip any
        // later events.
        mediaPlayer = null;
    }

    private void finishWithResult(int code) { //带结果 ，传参返回
        releasePlayer();
        // A cancelled finish calls no setResult, so the caller gets the platform default of
        // Activity.RESULT_CANCELED with no data.
        if (code != Activity.RESULT_CANCELED) { //不取消时
            Intent intent = getIntent();
            intent.putExtra("resultPath", resultPath);
            setResult(code, intent);
        }
        finish();
    }

    private Bitmap extractFrame(String videoPath) throws IOException {// 获取本地视频封面
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(videoPath);
            // OPTION_NEXT_SYNC returns the sync frame at or after time 0. An
            // IllegalArgumentException from setDataSource is caught, so the method returns null.
            // The retriever is released on every path.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            retriever.release();
        }
        return bitmap;
    }

    private void loadCover(final String path) {
        Logger.error("tag", "getVideoCover：" + path);
        if (!coverLoading) {
            coverLoading = true;
            // Decoding runs off the UI thread; only the view updates are posted back with
            // runOnUiThread.
            Thread thread = new Thread(() -> {
                try {
                    if (coverLoading) {
                        Bitmap bitMap = extractFrame(path);
                        Logger.error("tag", "bitMap:" + bitMap);
                        runOnUiThread(() -> {
                            mainVideoView.setBitmapCover(bitMap);
                            mainVideoView.showCover();

                            coverLoading = false;
                            // Position 0 and the path bind the inline view to this video, so
                            // player callbacks with position 0 reach mainVideoView through
                            // getVideoView.
                            mainVideoView.setFromPosition(0, path);
                            mainVideoView.setDismissView();
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
            thread.start();
        }
    }

    private void handlePath(String path) {
        // An empty or missing path cancels the screen immediately instead of loading a cover.
        if (!TextUtils.isEmpty(path)) {
            loadCover(path);
        } else {
            finishWithResult(Activity.RESULT_CANCELED);
        }
    }

    public VideoControlView getVideoView(int position) {
        Logger.error("ollll","po="+position);
        // Only -1 selects fullscreen; every other value, including 0, selects the inline view. For
        // example, onProgress(-1, ...) updates the fullscreen seek bar, while onProgress(0, ...)
        // updates the inline one.
        if (position == -1) {
            return fullscreenVideoView;
        }
        return mainVideoView;
    }
}
