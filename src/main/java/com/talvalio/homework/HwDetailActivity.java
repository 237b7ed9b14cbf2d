/*
 * Shows one homework's video detail page: a list whose items carry video controls, plus a
 * full-screen overlay control, all driven by one shared VideoMediaPlayer. Loading runs in two
 * steps through the presenter, detail first and then comments, with one loading indicator covering
 * both. Playback targets are addressed by position: an adapter position for a list item, or -1 for
 * the overlay, and player events that update the UI are routed back to a control through
 * findVideoControl. currentVideoControl is the item control that last received a surface, and
 * scrolling it out of the top slot stops playback. initListener dereferences the objects initView
 * creates, so initView has to run first.
 */
package com.talvalio.homework;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;
import com.talvalio.ActivityLauncher;
import com.talvalio.homework.adapter.HomeWorkDetailAdapter;
import com.talvalio.homework.presenter.HomeworkPresenter;
import com.talvalio.manager_common.NetManager;
import com.melvolor.models.LibCompleteHWDetail;
import com.melvolor.models.LibHomeWorkComment;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 功课-视频详情页
 */
public class HwDetailActivity extends BaseNActivity {

    private RelativeLayout rootLayout;

    private LinearLayout titleRootLayout;

    private TitleLayout titleLayout;

    private RecyclerView recyclerView;

    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    /**
     * Forwarded unchanged to the comment page opened from onCommentClick.
     */
    private int pageType;
    /**
     * Homework id from the "homeid" intent extra; it keys the detail request, the comment request
     * and the comment page.
     */
    private String homeId;
    private NetManager netManager;
    private HomeworkPresenter dataManager;
    /**
     * Kept so onScrolled can ask for the first visible adapter position.
     */
    private LinearLayoutManager layoutManager;
    private HomeWorkDetailAdapter adapter;

    //单个视频控制，放大到全屏
    private VideoControlView fullScreenVideoControl;

    //当前播放的视频控制器
    private VideoControlView currentVideoControl;

    //公共视频播放器
    private VideoMediaPlayer videoPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hw_detail;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    private Context context;

    @Override
    public void initParams() {
        // Read here because loadData passes it to loadHomeworkDetail; if the extra is missing,
        // getStringExtra gives null.
        homeId = getIntent().getStringExtra("homeid");
        context = this;
    }

    @Override
    public void loadData() {
        // The indicator is hidden only when the comments request finishes, or when the detail step
        // fails or returns nothing, so it spans both requests.
        showLoading("数据加载中...");
        dataManager.loadHomeworkDetail(homeId);
    }

    @Override
    public void initListener() {

        titleLayout.leftIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage(0);
            }
        });

        // Only the switch to a mobile network acts on playback; the other two states only show
        // debug toasts.
        netManager.setListener(new NetManager.NetStateListener() {
            @Override
            public void onDisconnected() {
                ToastUtils.showShortToastInDebug("nonono");
            }

            @Override
            public void onWifi() {
                ToastUtils.showShortToastInDebug("wifi");

            }

            @Override
            public void onMobile() {
                ToastUtils.showShortToastInDebug("mobile");
                // The dialog appears only when the isNetCheck preference is off and the current
                // item control is actively playing; a paused or absent control gets nothing.
                if (!UserPrefs.getInstance().isNetCheck()){
                    //正在播放中，显示对话框
                    if (currentVideoControl != null && currentVideoControl.isPlaying()){
                        currentVideoControl.showMobileNetDialog();
                    }
                }
            }
        });

        dataManager.setDetailCallback(new HomeworkPresenter.DetailCallback() {
            @Override
            public void onError(String msg) {
                //显示无内容
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                hideLoading();

                ToastUtils.showShortToastWithAppContext(msg);
            }

            // In this activity comments are requested only here, after the detail has been handed
            // to the adapter, so hideLoading is left to the comments callback.
            @Override
            public void onSuccess(LibCompleteHWDetail.DataBean dataBean) {
                if (dataBean != null){
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    adapter.setDetail(dataBean);
                    dataManager.loadComments(homeId);

                }else {
                    // A null payload is handled like an error, with the empty view but no toast.
                    hideLoading();
                    //显示无内容
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }

            }
        });

        dataManager.setCommentsCallback(new HomeworkPresenter.CommentsCallback() {
            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess(List<LibHomeWorkComment.DataBean> data) {
                // Ends the loading indicator started in loadData.
                hideLoading();
                adapter.setComments(data);

            }
        });

        adapter.setListener(new HomeWorkDetailAdapter.DetailActionListener() {
            @Override
            public void onVideoPlay(int itemPosition, String url) {

                //放大全屏
                VideoControlView view = findItemVideoControl(itemPosition);
                // Needs both an on-screen item control and a live player, so after
                // releaseResources has nulled videoPlayer this does nothing. The overlay is shown
                // with its surface and takes its play state from the player; the player is bound
                // to the overlay later, in the overlay's onSurfaceCreated callback, not here.
                if (view != null && videoPlayer != null){

                    if (fullScreenVideoControl != null){
                        fullScreenVideoControl.setVisibility(View.VISIBLE);
                        fullScreenVideoControl.showSurfaceView();
                        fullScreenVideoControl.setFullScreen();
                        fullScreenVideoControl.hideControl(currentVideoControl.hideTopMenu);
                        fullScreenVideoControl.hideControl(currentVideoControl.hideBottomMenu);
                        fullScreenVideoControl.setPlayStatus(!videoPlayer.isStopped());
                        fullScreenVideoControl.hideCover();

                    }

                }
            }

            @Override
            public void onSurfaceReady(int itemPosition, SurfaceHolder sh) {
                VideoControlView view = findItemVideoControl(itemPosition);
                if (view != null){
                    // Stops whatever is playing and resets the previous control before this item
                    // becomes currentVideoControl.
                    if (videoPlayer != null) videoPlayer.stopVideo();
                    if (currentVideoControl != null) currentVideoControl.setDismissView();

                    //点击列表item中的播放
                    currentVideoControl = view;
                    // If the item's surface is already visible, the player is bound to it at this
                    // item position; otherwise this call only makes the surface visible and binds
                    // nothing.
                    if (view.isSurfaceShowing()){
                        Logger.debug("kkkkkkkkkkkkk" + itemPosition);
                        //绑定Surface，播放视频
                        if (videoPlayer != null) videoPlayer.setCurPosition(itemPosition, sh);
                    }else {
                        Logger.debug("sssssssssssssss" + itemPosition);
                        view.showSurfaceView();
                    }
                }
            }

            @Override
            public void onVideoSeek(int itemPosition) {
                VideoControlView view = findItemVideoControl(itemPosition);
                if (view != null && videoPlayer != null){
                    // Rebinds the player to the item's own surface holder at its position, then
                    // closes the overlay if its surface is showing, which returns playback to the
                    // list item.
                    videoPlayer.setCurPosition(itemPosition,view.getSurfaceHolder());

                    if (fullScreenVideoControl != null && fullScreenVideoControl.isSurfaceShowing()) {
                        fullScreenVideoControl.setDismissView();
                        //隐藏全屏控件
                        fullScreenVideoControl.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onCommentClick(String cmtId) {
                // Clicks that arrive within the 500 ms throttle window are ignored; the page that
                // opens is keyed by homeId and pageType.
                if (CommonUtils.isThrottledA(500)) return;
                ActivityLauncher.openShowCmt(context,"weekStarDetail",0,
                        homeId,pageType);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first1VisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                Logger.info("magmsg","first1VisiblePosition="+ first1VisibleItemPosition + "dy" + dy);

                //滑出当前视频所在位置时停止播放
                if (currentVideoControl != null){
                    // Movements of 1 px or less are ignored. Example: the current control came
                    // from position 2; after scrolling until position 3 is the first visible item,
                    // 3 != 2, so a running player is stopped and the control is reset. Any
                    // mismatch counts, including scrolling up until position 1 is first.
                    if (Math.abs(dy) > 1){//滑动幅度大于1，说明在滑动
                        int current = currentVideoControl.getFromPosition();
                        if (current != first1VisibleItemPosition){
                            Logger.error("magmsg","first2VisiblePosition="+ first1VisibleItemPosition);
                            if (videoPlayer != null && !videoPlayer.isStopped()){
                                videoPlayer.stopVideo();
                                Logger.error("magmsg","first3VisiblePosition="+ first1VisibleItemPosition);
                                // The control is reset visually only when its surface is showing;
                                // the player has been stopped either way.
                                if (currentVideoControl.isSurfaceShowing()){
                                    Logger.error("magmsg","first4VisiblePosition="+ first1VisibleItemPosition);
                                    currentVideoControl.setDismissView();
                                    // 设置视频的选择、播放按钮的样式
                                    currentVideoControl.setPlayStatus(false);
                                    //隐藏视频控制
                                    currentVideoControl.hideControl(currentVideoControl.hideTopMenu);
                                    //隐藏视频控制
                                    currentVideoControl.hideControl(currentVideoControl.hideBottomMenu);
                                }
                            }
                        }
                    }
                }

            }
        });

        fullScreenVideoControl.setViewListener(new VideoControlView.VideoViewListener() {

            @Override
            public void onBackPressed(int position, String videoUrl) {
                // Returns the item control to its in-list surface with hidden menus and a play
                // button that matches whether the player is still running.
                if (videoPlayer != null && currentVideoControl != null){
                    //在item的竖屏页面开始播放视频
                    currentVideoControl.showSurfaceView();
                    currentVideoControl.hideControl(currentVideoControl.hideTopMenu);
                    currentVideoControl.hideControl(currentVideoControl.hideBottomMenu);
                    currentVideoControl.setPlayStatus(!videoPlayer.isStopped());
                }
            }

            @Override
            public void onPlayRequested(int position, SurfaceHolder sh) {

            }

            @Override
            public void onSurfaceCreated(int position) {
                // isShown keeps surface callbacks from acting while the overlay is hidden. Only
                // then is the player bound to the overlay's holder at position -1, which
                // findVideoControl maps back to the overlay, and the item control is dismissed.
                if (videoPlayer != null && fullScreenVideoControl != null && fullScreenVideoControl.isShown()){
                    Logger.info("msg","surfaceHolderCreated"+position);
                    videoPlayer.setCurPosition(-1,fullScreenVideoControl.getSurfaceHolder());
                    //切到全屏，同时隐藏列表中的控件
                    if (currentVideoControl != null) {
                        currentVideoControl.setDismissView();
                    }
                }

            }

            @Override
            public void onRetryPlay(int position) {

            }
        });


        // Each callback that updates the UI resolves its position to a control; a null result,
        // such as an item that is scrolled off or not laid out, makes the event a no-op.
        videoPlayer.setListener(new VideoMediaPlayer.VideoMediaPlayerListener() {
            @Override
            public void onLoadStart(int position) {
                VideoControlView view = findVideoControl(position);
                if (view != null){
                    view.setPlayStatus(true);
                    view.showProgressWheel();
                }


            }

            @Override
            public void onPlayCompleted(int position) {
                VideoControlView view = findVideoControl(position);
                if (view != null){
                    view.setPlayStatus(false);
                    view.hideProgressWheel();
                }
            }

            @Override
            public void onPause(int position) {
                VideoControlView view = findVideoControl(position);
                if (view != null){
                    view.setPlayStatus(false);
                }
            }

            @Override
            public void onBufferingUpdate2(int position, int state, int bufferPercent) {
                VideoControlView view = findVideoControl(position);
                if (view != null){
                    view.hideProgressWheel();
                    view.setSeekBarSecProgress(state,bufferPercent);
                }
            }

            @Override
            public void onTimeout(int position) {
                VideoControlView view = findVideoControl(position);
                if (view != null){
                    view.setPlayStatus(false);
                }
            }

            @Override
            public void onProgress(int position, int finishedSec, int totalSec) {
                VideoControlView view = findVideoControl(position);
                if (view != null){
                    view.hideProgressWheel();
                    view.setSeekBarProgress(finishedSec,totalSec);
                }
            }

            @Override
            public void onMessage(int position, String videoUrl) {
            }

            @Override
            public void onResume(int position) {
                VideoControlView view = findVideoControl(position);
                if (view != null){
                    view.setPlayStatus(true);
                    view.hideControl(view.hideTopMenu);
                    view.hideControl(view.hideBottomMenu);
                }
            }

            @Override
            public void onInfo2(int position, int pro, int max) {
            }

            @Override
            public void onCountdownStart(int position) {
                VideoControlView view = findVideoControl(position);
                if (view != null){
                    view.showTopMenu();
                    view.showBottomMenu();
                }
            }

            @Override
            public void onError2(int what, int extra, int position, long netSpeed) {
                VideoControlView view = findVideoControl(position);
                if (view != null){
                    view.setPlayStatus(false);
                    view.showNetError();
                }
            }

            @Override
            public void onPrepared2(int percentage, int width, int height, int sec) {

                // The first argument is used as the position for the lookup. Both seek bar
                // progresses are reset to 0 of sec, the reported duration.
                VideoControlView view = findVideoControl(percentage);
                if (view != null){
                    view.hideProgressWheel();
                    view.hideCover();
                    view.setVideoWH();
                    view.showTopMenu();
                    view.showBottomMenu();
                    view.setSeekBarProgress(0,sec);
                    view.setSeekBarSecProgress(0,sec);
                }
            }

            @Override
            public void onStop(int position) {
                // Hides the menus and restores the cover, which leaves the control ready for the
                // next play.
                VideoControlView view = findVideoControl(position);
                if (view != null){
                    view.hideControl(view.hideTopMenu);
                    view.hideControl(view.hideBottomMenu);
                    view.setPlayStatus(false);
                    view.showCover();
                }
            }
        });
    }


    @Override
    public void initView() {
        // The player is created before the adapter and the overlay, because both receive it.
        videoPlayer = new VideoMediaPlayer();
        dataManager = new HomeworkPresenter();

        rootLayout = (RelativeLayout) findViewById(R.id.activity_week_star_detail);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        titleLayout = (TitleLayout) findViewById(R.id.tlb_title);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_list);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataText = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);

        noDataLayout.setVisibility(View.GONE);

        titleLayout.setTitleLayoutContent("", R.drawable.fanhuijiantou,
                "视频详情", "", 0);

        //列表
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeWorkDetailAdapter(this,videoPlayer);
        recyclerView.setAdapter(adapter);


        //直接大图全屏播放
        fullScreenVideoControl = (VideoControlView) findViewById(R.id.evc_full_video);
        // The overlay starts hidden and is given position -1, the value findVideoControl reserves
        // for it.
        fullScreenVideoControl.setVisibility(View.GONE);
        fullScreenVideoControl.setVideoMediaPlayer(videoPlayer);
        fullScreenVideoControl.setFromPosition(-1);

        // Created here but registered only in onResume.
        netManager = new NetManager(this);

    }

    @Override
    protected void onDestroy() {
        // releaseResources may already have run from closePage; because videoPlayer and handler
        // are nulled, the second pass skips destroy and callback removal.
        releaseResources();
        super.onDestroy();
    }

    private void closePage(int action) {

        releaseResources();
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // While the overlay is visible, back goes to the overlay's own back handling instead
            // of closing the page; the key is consumed in both cases.
            if (fullScreenVideoControl != null && fullScreenVideoControl.isShown()){

                //模拟手势点击-回调
                fullScreenVideoControl.onBackClick();

            }else {
                closePage(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground, and network callbacks stay
        // unregistered until onResume registers them again.
        if (videoPlayer != null) videoPlayer.stopVideo();
        if (netManager != null)netManager.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //重新注册网络监听
        if (netManager != null) netManager.register();
    }

    /**
     * 关闭页面，释放内存资源
     */
    private void releaseResources(){
        // videoPlayer is nulled after destroy so every later null check in the callbacks skips the
        // destroyed player.
        if (videoPlayer != null) videoPlayer.destroy();
        videoPlayer = null;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (netManager != null)netManager.clearListener();
        handler = null;
    }

    /**
     * Created with the activity; releaseResources clears its queue and then sets it to null.
     */
    private Handler handler = new Handler();


    /**
     * 找到对应的VideoControlView，直接进行操作视频资源
     * @param position
     * @return VideoControlView
     */
    public VideoControlView findVideoControl(int position){

        Logger.error("ollll","po=" + position);
        //如果是-1，则是全屏直接播放
        if (position == -1){
            // -1 is reserved for the full-screen overlay; any other value is looked up among the
            // list items.
            return fullScreenVideoControl;
        }else{
            return findItemVideoControl(position);

        }

    }

    /**
     * 找到ItemVideoControl，进行播放的控制
     * @param itemPosition
     * @return VideoControlView
     */
    public VideoControlView findItemVideoControl(int itemPosition){
        VideoControlView period = null;
        Logger.error("ollll","po=" + itemPosition);
        // -1 never maps to a list item here, so it yields null.
        if (itemPosition != -1){
            //拿到Item的ViewHolder
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(itemPosition);
            // findViewHolderForAdapterPosition gives null for an item with no laid-out holder,
            // such as one scrolled off screen, and null fails the instanceof test, so the method
            // returns null.
            if (holder instanceof HomeWorkDetailAdapter.DetailHolder){
                return ((HomeWorkDetailAdapter.DetailHolder)holder).videoControl;
            }
        }

        return period;
    }
}
