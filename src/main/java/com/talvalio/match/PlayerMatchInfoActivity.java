/*
 * Builds a match page for one player: a main video view, a second video view kept hidden until the
 * user goes full screen, a two-column grid of entries and a title bar with back and share icons.
 * Both video views share one VideoMediaPlayer, and each player callback passes a position that
 * getVideoViewByPosition maps back to a view: -1 means the small full-screen view and any other
 * value means the main view. initListener reads views and objects that initView assigns, so
 * initView must run first. onResume registers the network monitor and onPause stops playback and
 * unregisters it, while back handling and onDestroy destroy the player.
 */
package com.talvalio.match;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.dorlelor.helper.LoadingDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.manager_common.NetManager;
import com.talvalio.match.adapter.PlayerMatchAdapter;

import org.cocos2dx.lib.R;

/**
 * Handles clicks on the title bar back and share icons itself; every other view gets an anonymous
 * listener in initListener.
 */
public class PlayerMatchInfoActivity extends BaseNActivity implements View.OnClickListener {

    //主页面
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon, rightIcon, titleIcon;
    private TextView leftText, titleText, rightText;

    //异常页面
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTextOne, noDataTextTwo, noDataButton;

    private RelativeLayout contentLayout;
    private RefreshRootLayout refreshLayout;

    /**
     * Inline player view; getVideoViewByPosition returns it for every position except -1.
     */
    private VideoControlView mainVideoView;
    private ImageView coverImage;
    private TextView countTextOne, countTextTwo;
    private LinearLayout likeLayout;
    private TextView likeText;

    private RecyclerView recyclerView;
    private PlayerMatchAdapter matchAdapter;

    //小视频框
    private VideoControlView smallVideoView;


    private String titleString;

    /**
     * Set only in the main view's onPlayRequested, so it stays null until the first play request;
     * the mobile-network check and the small view's back handling read it.
     */
    private VideoControlView currentVideoView;
    /**
     * Created in initView and set to null by releasePlayers, which is why most callbacks check it
     * for null before use.
     */
    private VideoMediaPlayer videoMediaPlayer;
    private NetManager netManager;
    /**
     * Passed unchanged to the share launcher; the share icon opens the dialog only when shareTitle
     * is non-empty.
     */
    private String shareTitle, shareContent, shareImageUrl, shareUrl;

    /**
     * Assigned in readIntentExtras; the dialog, share launcher, grid layout manager and adapter
     * all use it as their context.
     */
    private Activity hostActivity;

    /**
     * Set from a grid item click just before loadPlayerInfo is called.
     */
    private String currentUrl;



    /**
     * Releases the player before finishing so playback stops at once; onDestroy calls
     * releasePlayers again, which then finds a null player and skips destroy.
     */
    private void releaseAndFinish() {
        //释放视频资源
        releasePlayers();
        //请求需要finish
        finish();
    }

    /**
     * 显示分享的dialog
     */
    private void showShareDialog() {

        // A new dialog is built on each call, so no dialog state carries over between shares.
        ShareDialog shareDialog = new ShareDialog(hostActivity);
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String platform) {
                // A true result from isThrottledA(500) skips the launch, so a burst of taps opens
                // the share screen only when the check returns false.
                if (!CommonUtils.isThrottledA(500)) {
                    ActivityLauncher.openShare(hostActivity, platform, shareTitle, shareContent, shareImageUrl, shareUrl, 0);
                }
            }
        });
        shareDialog.showDialog();
    }


    /**
     * 释放曲谱视频和小视频
     */
    private void releasePlayers() {
        // Nulling after destroy makes a second call and any later callback see no player.
        if (videoMediaPlayer != null) videoMediaPlayer.destroy();
        videoMediaPlayer = null;
        // Only detaches the listener; registration with the system is undone in onPause.
        if (netManager != null) netManager.clearListener();
    }


    /**
     * Maps a player position to its view: -1 is the small view, which initView tags with
     * setFromPosition(-1) and whose surface is bound with setCurPosition(-1, ...); position 0 or
     * any other value gives mainVideoView, so the result is never null.
     */
    public VideoControlView getVideoViewByPosition(int position) {

        Logger.error("ollll", "po="+position);
        if (position == -1) {
            return smallVideoView;
        }
        return mainVideoView;
    }

    /**************************************************以下是生命周期*******************************************/
    @Override
    public int getLayoutId() {
        return R.layout.activity_player_match_info;

    }

    @Override
    public void readIntentExtras() {
        hostActivity = this;
        Intent intent = getIntent();
        if (intent != null) {
            String userId = intent.getStringExtra("userId");
            String typeId = intent.getStringExtra("typeId");
        }
    }

    @Override
    public View getLoadingView() {
        // Returns null, so the base activity gets no loading view from this page.
        return null;
    }

    /**
     * Runs the page data request on start.
     */
    @Override
    public void initData() {
        //接口请求数据
        loadPlayerInfo();
    }

    /**
     * Dereferences leftIcon, refreshLayout, matchAdapter, netManager, both video views and
     * videoMediaPlayer, all set in initView.
     */
    @Override
    public void initListener() {
        //头部控件切换事件
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        //下拉和上啦操作
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        //点赞操作
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.error("tag", "点赞啦");

                // Disabling after the first tap makes every later tap on the like area do nothing.
                likeLayout.setEnabled(false);
            }
        });

        matchAdapter.setListener(new PlayerMatchAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(String s) {
                // Pauses the shared player and marks the main view stopped before switching to the
                // clicked entry.
                videoMediaPlayer.pausePlayback();
                mainVideoView.setPlayStatus(false);

                // Stores the clicked URL, then reloads page data.
                currentUrl=s;
                loadPlayerInfo();
            }
        });

        //监听网络状态的改变
        netManager.setListener(new NetManager.NetStateListener() {
            @Override
            public void onDisconnected() {
                ToastUtils.showShortToastInDebug("nonono");
            }

            @Override
            public void onWifi() {
                ToastUtils.showShortToastInDebug("wifi");

            }

            // Warns about mobile data only when the isNetCheck preference is false and a video is
            // actually playing; before any play request currentVideoView is null and no dialog
            // shows.
            @Override
            public void onMobile() {
                ToastUtils.showShortToastInDebug("mobile");

                // Also fires while watching full screen, because currentVideoView still points at
                // the main view.
                if (!UserPrefs.getInstance().isNetCheck() && currentVideoView != null && currentVideoView.isPlaying()) {
                    currentVideoView.showMobileNetDialog();
                }

            }
        });

        //视频播放器监听事件
        mainVideoView.setViewListener(new VideoControlView.VideoViewListener() {

            // Binds the player to the main surface; if the small full-screen view still shows its
            // surface it is dismissed and hidden, so playback moves back inline.
            @Override
            public void onSurfaceCreated(int position) {
                if (mainVideoView == null || videoMediaPlayer == null) return;
                videoMediaPlayer.setCurPosition(position, mainVideoView.getSurfaceHolder());
                if (smallVideoView != null && smallVideoView.isSurfaceShowing()) {
                    //初始化结束以后释放小窗口资源
                    smallVideoView.setDismissView();
                    smallVideoView.setVisibility(View.GONE);
                }

            }

            // Order matters: stop the old playback, dismiss the previous view, record the new
            // current view, then start on the surface.
            @Override
            public void onPlayRequested(int position, SurfaceHolder surfaceHolder) {
                if (mainVideoView == null) return;
                //停止原来播放
                if (videoMediaPlayer != null) {
                    videoMediaPlayer.stopVideo();
                }
                //释放之前的播放View
                if (currentVideoView != null) {
                    currentVideoView.setDismissView();
                }
                currentVideoView = mainVideoView;//赋给当前view
                //展示SurfaceView初始化播放
                if (mainVideoView.isSurfaceShowing()) {//判断是否已经初始化
                    Logger.debug("kkkkkkkkkkkkk" + position);
                    if (videoMediaPlayer != null) {
                        videoMediaPlayer.setCurPosition(position, surfaceHolder);
                    }
                } else {

                    Logger.debug("sssssssssssssss" + position);
                    mainVideoView.showSurfaceView();
                }

            }

            @Override
            public void onRetryPlay(int position) {

            }

            // Moves playback to the small view in full screen: showing its surface triggers that
            // view's onSurfaceCreated, which rebinds the player at position -1.
            @Override
            public void onBackPressed(int position, String url) {
                if (mainVideoView == null || videoMediaPlayer == null || smallVideoView == null) return;
                //切换到全屏的小视频框继续播放
                smallVideoView.setVisibility(View.VISIBLE);
                smallVideoView.showSurfaceView();
                smallVideoView.setFullScreen();
                // Both control groups are hidden, one tag string each; the same pair is used
                // wherever controls are hidden.
                smallVideoView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                smallVideoView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
                // The small view's play icon mirrors the player, showing playing unless isStopped
                // is true.
                smallVideoView.setPlayStatus(!videoMediaPlayer.isStopped());
                smallVideoView.hideCover();
            }
        });

        //大视频点击全屏按钮跳转事件
        smallVideoView.setViewListener(new VideoControlView.VideoViewListener() {
            // Acts only while the small view is visible: it rebinds the player to its surface at
            // -1 and dismisses the main view.
            @Override
            public void onSurfaceCreated(int position) {
                if (videoMediaPlayer == null || smallVideoView == null) return;
                if (smallVideoView.isShown()) {
                    Logger.info("msg", "surfaceHolderCreated" + position);
                    videoMediaPlayer.setCurPosition(-1, smallVideoView.getSurfaceHolder());
                    if (currentVideoView != null) {
                        currentVideoView.setDismissView();
                    }

                }
            }

            @Override
            public void onPlayRequested(int position, SurfaceHolder surfaceHolder) {

            }

            @Override
            public void onRetryPlay(int position) {

            }

            // Reshows the main surface; its onSurfaceCreated then rebinds the player and hides the
            // small view.
            @Override
            public void onBackPressed(int position, String url) {
                if (videoMediaPlayer == null || currentVideoView == null) return;
                currentVideoView.showSurfaceView();
                currentVideoView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                currentVideoView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
                currentVideoView.setPlayStatus(!videoMediaPlayer.isStopped());
            }
        });

        //播放外部监听
        videoMediaPlayer.setListener(new VideoMediaPlayer.VideoMediaPlayerListener() {
            // Clears the loading state and resets both seek bars to 0 of the new duration.
            @Override
            public void onPrepared2(int position, int currentPosition, int videoDuration, int videoWhR) {

                VideoControlView videoControlView = getVideoViewByPosition(position);
                if (videoControlView != null) {
                    videoControlView.hideProgressWheel();
                    videoControlView.hideCover();
                    videoControlView.setVideoWH();
                    videoControlView.showTopMenu();
                    videoControlView.showBottomMenu();
                    videoControlView.setSeekBarProgress(0, videoDuration);
                    videoControlView.setSeekBarSecProgress(0, videoDuration);
                }

            }

            // Marks the view as playing and shows the spinner until progress or buffering updates
            // arrive.
            @Override
            public void onLoadStart(int position) {
                VideoControlView videoControlView = getVideoViewByPosition(position);
                if (videoControlView != null) {
                    videoControlView.setPlayStatus(true);
                    videoControlView.showProgressWheel();
                }
            }

            @Override
            public void onStop(int position) {
                VideoControlView videoControlView = getVideoViewByPosition(position);
                if (videoControlView != null) {
                    videoControlView.setPlayStatus(false);
                    videoControlView.hideProgressWheel();
                }
            }

            @Override
            public void onResume(int position) {
                VideoControlView videoControlView = getVideoViewByPosition(position);
                if (videoControlView != null) {

                    videoControlView.setPlayStatus(true);

                }
            }

            // Any player error marks the view stopped and shows the network error state.
            @Override
            public void onError2(int what, int extra, int position, long markPosition) {
                VideoControlView videoControlView = getVideoViewByPosition(position);
                if (videoControlView != null) {
                    videoControlView.setPlayStatus(false);
                    videoControlView.showNetError();
                }

            }

            // A timeout hides both control groups.
            @Override
            public void onTimeout(int position) {
                VideoControlView videoControlView = getVideoViewByPosition(position);
                if (videoControlView != null) {
                    videoControlView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                    videoControlView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
                }
            }

            @Override
            public void onInfo2(int position, int what, int extra) {


            }

            @Override
            public void onMessage(int position, String msg) {

            }

            // Each progress tick hides the spinner and moves the main seek bar.
            @Override
            public void onProgress(int position, int progress, int duration) {

                VideoControlView videoControlView = getVideoViewByPosition(position);
                if (videoControlView != null) {
                    videoControlView.hideProgressWheel();
                    videoControlView.setSeekBarProgress(progress, duration);
                }
            }

            @Override
            public void onCountdownStart(int position) {
                VideoControlView videoControlView = getVideoViewByPosition(position);
                if (videoControlView != null) {
                    videoControlView.showTopMenu();
                    videoControlView.showBottomMenu();
                }
            }

            // Buffered progress drives the secondary seek bar; it also hides the spinner.
            @Override
            public void onBufferingUpdate2(int position, int progress, int duration) {
                VideoControlView videoControlView = getVideoViewByPosition(position);
                if (videoControlView != null) {
                    videoControlView.hideProgressWheel();
                    videoControlView.setSeekBarSecProgress(progress, duration);
                }
            }

            @Override
            public void onPause(int position) {
                VideoControlView videoControlView = getVideoViewByPosition(position);
                if (videoControlView != null) {

                    videoControlView.setPlayStatus(false);

                }
            }

            // On completion controls hide, the view is marked stopped and the cover image comes
            // back.
            @Override
            public void onPlayCompleted(int position) {
                VideoControlView videoControlView = getVideoViewByPosition(position);
                if (videoControlView != null) {
                    videoControlView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                    videoControlView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");

                    videoControlView.setPlayStatus(false);

                    videoControlView.showCover();
                }
            }
        });

    }

    /**
     * Keeps the screen on while the page is visible, and creates the player and network manager
     * before the views are bound to them.
     */
    @Override
    public void initView() {
        //一直保持屏幕唤醒
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //加载框
        new LoadingDialog(this);
        // Must exist before initListener sets its listener and before both video views receive it
        // below.
        videoMediaPlayer = new VideoMediaPlayer();
        netManager = new NetManager(this);
        //头部控件
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        //异常页面
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataImage = findViewById(R.id.iv_no_data_new);
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // The empty-state layout starts hidden.
        noDataLayout.setVisibility(View.GONE);

        //主页面
        contentLayout = findViewById(R.id.rl_content_layout);
        refreshLayout = findViewById(R.id.rootView);
        mainVideoView = findViewById(R.id.svb_greenhand);
        coverImage = findViewById(R.id.iv_image);
        countTextOne = findViewById(R.id.tv_count_one);
        countTextTwo = findViewById(R.id.tv_count_two);
        likeLayout = findViewById(R.id.ll_like);
        likeText = findViewById(R.id.tv_like);
        recyclerView = findViewById(R.id.rv_content);

        //小视频
        smallVideoView = findViewById(R.id.svb_small);

        //下拉刷新上啦
        refreshLayout.setPullRefreshEnable(false);
        // Pull-to-refresh is off and load-more is on.
        refreshLayout.setPullLoadEnable(true);

        // Fills the title bar: left text empty with a back icon, titleString as the title, right
        // text empty with a share icon, padded by the status bar height.
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, titleString, rightText, null, rightIcon, R.drawable.jpfenxiang, statusBarView, AppGlobals.statusBarHeight);

        //初始化RecycerView
        GridLayoutManager layoutManager = new GridLayoutManager(hostActivity, 2) {
            // The grid lays out two columns and never scrolls vertically on its own.
            @Override
            public boolean canScrollVertically() {
                //设置不可垂直滚动
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        matchAdapter = new PlayerMatchAdapter(hostActivity);
        recyclerView.setAdapter(matchAdapter);

        // The small view starts hidden and shares the player with the main view; tagging it -1
        // matches getVideoViewByPosition.
        smallVideoView.setVisibility(View.GONE);
        smallVideoView.setVideoMediaPlayer(videoMediaPlayer);
        smallVideoView.setFromPosition(-1);
        mainVideoView.setVideoMediaPlayer(videoMediaPlayer);

    }



    private void loadPlayerInfo() {

    }

    /**
     * Back leaves full screen if the small view is shown and otherwise releases and finishes;
     * share needs a non-empty shareTitle; both are throttled by isThrottledA(500).
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_left) {
            //左侧按钮点击事件，若播放视频则关闭全屏，否则finish
            if (!CommonUtils.isThrottledA(500)) {
                if (smallVideoView!=null&&smallVideoView.isShown()) {
                    smallVideoView.onBackClick();
                } else {
                    releaseAndFinish();
                }
            }
        } else if (id == R.id.iv_right) {
            //右侧按钮点击事件，分享
            if (!CommonUtils.isThrottledA(500)) {
                if (!TextUtils.isEmpty(shareTitle)) {
                    showShareDialog();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base class tears the activity down.
        releasePlayers();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same back logic as the left icon but without throttling; returning true consumes the key
        // so the default back action does not also run.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (smallVideoView!=null&&smallVideoView.isShown()) {
                smallVideoView.onBackClick();
            } else {
                releaseAndFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Stops playback whenever the page leaves the foreground and stops network callbacks until
        // onResume registers again.
        super.onPause();
        //停止视频播放
        if (videoMediaPlayer != null) videoMediaPlayer.stopVideo();
        if (netManager != null) netManager.unregister();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts network state monitoring each time the page is shown.
        if (netManager != null) netManager.register();

    }
}
