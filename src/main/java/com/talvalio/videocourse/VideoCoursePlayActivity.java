/*
 * Plays the videos of one course, stepping through the resources of each catalog item and then on
 * to the next item. At start, the item id and resource index from the intent drive a resource
 * request. bindResource picks the video URL and also requests the course detail, which
 * bindCourseDetail uses to fill the chapter strip and catalog. playCurrentVideo plays any pending
 * ad first, asks for confirmation on mobile data, and starts a worker-thread timer that reports
 * watch progress every 5 seconds. Completion, next, loop and selection callbacks move resIndex and
 * itemIndex forward, and a new item triggers a fresh resource request. initView needs the screen
 * sizes from initData, and initListener needs the presenter and adapters that initView creates.
 */
package com.talvalio.videocourse;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.SystemUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.NBVPlayer;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.course.CourseCatalogAdapter;
import com.talvalio.course.CourseResourceAdapter;
import com.talvalio.videocourse.adapter.ChapterAdapter;
import com.talvalio.videocourse.data.VideoCourseApi;
import com.melvolor.models.LibVideoCourseDetail;
import com.melvolor.models.LibVideoCourseResource;

import org.cocos2dx.lib.R;

import java.util.List;
import java.util.Locale;

public class VideoCoursePlayActivity extends BaseNActivity implements View.OnClickListener {

    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleBarRoot;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private NBVPlayer videoPlayer;
    private RecyclerView resRecycler;
    private RelativeLayout playerContainer;
    private TextView infoText;
    private ImageView infoIcon;
    private TextView infoLabel;
    private LinearLayout descLayout;
    private ImageView expandIcon;
    private TextView descText;
    private View descDivider;
    private LinearLayout catalogLayout;
    private TextView countText;
    private RecyclerView seriesRecycler;
    private RelativeLayout catalogPanel;
    private LinearLayout catalogSheet;
    private RecyclerView catalogRecycler;

    private ChapterAdapter seriesAdapter;
    private CourseCatalogAdapter courseItemAdapter;
    private CourseResourceAdapter resAdapter;

    private VideoCourseApi presenter;
    private Activity activity;

    private String videoCourseId; // 视频课程ID
    private String courseName = "";
    private String coverUrl;

    /**
     * Item list from the course detail; stays null until the detail arrives and is set back to
     * null when the detail request fails. isLastVideo and getVideoTitle treat null as no data.
     */
    private List<LibVideoCourseDetail.DataBean.ItemsBean> items = null; // 详情对应的 items
    private List<LibVideoCourseResource.DataBean.ResUrlBean> resUrls;

    private String videoUrl = ""; // 视频url
    private String adUrl = ""; // 广告url
    /**
     * Set true by the mobile-data dialog's confirm button and never reset to false except on
     * cancel, which also finishes the activity; once true, later calls to playCurrentVideo skip
     * the dialog.
     */
    private boolean userConfirmedPlay = false; // 点击继续播放
    private String sharedUrl, sharedTitle, sharedNotice; // 分享参数

    /**
     * itemId is the server id of the current item, while itemIndex is its position in items;
     * selectItem and findItemIndex keep the two in step.
     */
    private int itemId; // 当前课程目录ID
    private int itemIndex; // 当前章选择索引
    private int resIndex; // 当前视频选择索引
    private int screenWidth, screenHeight, playerHeight;

    private String intentItemId; // 启动时传来的课程目录ID
    private String intentVideoIndex; // 启动时传来的资源索引

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Runs on the worker thread's looper. For message 3 it reads position and duration in
     * milliseconds and turns them into whole seconds (125400 ms gives "125"), then posts itself
     * again 5000 ms later, which keeps the loop going. All of this happens under the activity
     * lock, so once onDestroy has cleared handler the null check ends the loop. The report itself
     * is sent outside the lock. The method returns false in every case.
     */
    Handler.Callback progressCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 3) {
                String current, total;
                synchronized (VideoCoursePlayActivity.this) {
                    if (handler == null) {
                        return false;
                    }
                    current = String.valueOf(videoPlayer.getVideoCurrentPosition() / 1000);
                    total = String.valueOf(videoPlayer.getVideoTotalDuration() / 1000);
                    handler.sendEmptyMessageDelayed(3, 5000);
                }
                presenter.reportWatchProgress(String.valueOf(itemId), total, current);
            }
            return false;
        }
    };

    /**
     * True until the first progress message is posted. startProgressTimer posts only while it is
     * true, so repeated playback starts don't stack several self-reposting 5-second loops; only
     * initView sets it back to true.
     */
    private boolean progressTimerPending = true;

    private void startProgressTimer() {
        if (progressTimerPending) {
            handler.sendEmptyMessageDelayed(3, 5000);
            progressTimerPending = false;
        }
    }

    /**
     * The icon's selected state also serves as the expanded flag, which onClick reads to toggle
     * the description.
     */
    private void setDescExpanded(boolean expanded) {
        if (expanded) {
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
        expandIcon.setSelected(expanded);
    }

    /**
     * Resets resIndex to 0 so the new item starts at its first resource, and marks the item in
     * both adapters. It closes the catalog if it is open, then stores the id and requests that
     * item's resources. Playback does not start here; it starts in bindResource once the response
     * arrives.
     */
    private void selectItem(int index, int id) {
        itemIndex = index;
        resIndex = 0;
        seriesAdapter.selectChapter(id);
        seriesRecycler.scrollToPosition(index);
        courseItemAdapter.setSelectedId(id);
        if (catalogPanel.isShown()) {
            hideCatalog();
        }
        setItemId(id);
    }

    // 播放下一视频
    private void playNextResource() {
        // Advances within the current item first. For example, with 3 resources and resIndex 2 the
        // index becomes 3, which is out of range, so itemIndex moves on, e.g. from 1 to 2 when
        // items has more than 2 entries, and selectItem loads that item. On the last item nothing
        // further is played. resUrls must already be loaded.
        resIndex++;
        if (resIndex >= 0 && resIndex < resUrls.size()) {
            videoUrl = resUrls.get(resIndex).getVideo_url();
            Logger.error("tag", "dealLoopPlay():" + resIndex + " " + videoUrl);
            resAdapter.setSelectedPosition(resIndex);
            playCurrentVideo();
        } else {
            //// 播放完当前目录 - 播放下一目录
            itemIndex++;
            if (itemIndex >= 0 && itemIndex < items.size()) {
                itemId = items.get(itemIndex).getId();
                selectItem(itemIndex, itemId);
            }
        }
    }

    // 直接播放，需要判断网络是否是移动是网络，显示对话框
    private void playCurrentVideo() {
        // A non-empty adUrl is played first; the completion listener then clears it and calls this
        // method again to reach the main video. On mobile data without confirmation, the data
        // source is set so the player already holds the URL and title, and the dialog's confirm
        // button starts playback. Any exception is only printed.
        try {
            if (!TextUtils.isEmpty(adUrl)) {
                videoPlayer.playAd(adUrl, getString(R.string.basetxt_advertisement136), true);
            } else if (!TextUtils.isEmpty(videoUrl)) {
                if (SystemUtil.isMobileNetwork(activity) && !userConfirmedPlay) {
                    videoPlayer.setDataSource(videoUrl, getVideoTitle()); // 需要初始化数据
                    showMobileDataDialog();
                } else {
                    videoPlayer.playAd(videoUrl, getVideoTitle(), false);
                    startProgressTimer();
                }
                // On the last resource of the last item, the player's next button is turned off.
                if (isLastVideo()) {
                    videoPlayer.setNextBtn2Status(false);
                }
            } else {
                Logger.error("tag", "视频地址为空");
                ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_the_vids_empty2621));
                videoPlayer.resetPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the sheet from 0 down by half the screen height (e.g. 1920 gives 960) over 250 ms.
     * The panel is hidden only when the animation ends or is cancelled, so it stays on screen
     * while the sheet moves.
     */
    private void hideCatalog() {
        ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(
                catalogSheet, "translationY", 0.0f, screenHeight / 2);
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
                catalogPanel.setVisibility(View.GONE);
            }

            public void onAnimationEnd(Animator animation) {
                catalogPanel.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Returns true when either list is missing or empty, so while data is loading the next button
     * stays off and the loop countdown does not advance. Otherwise it is true only for the last
     * resource of the last item: with 4 items and 3 resources, that means itemIndex 3 and resIndex
     * 2.
     */
    private boolean isLastVideo() {
        if (items == null || resUrls == null || items.size() <= 0 || resUrls.size() <= 0) {
            return true;
        }
        return itemIndex == items.size() - 1 && resIndex == resUrls.size() - 1;
    }

    // 返回选择 itemId 目录的index
    private int findItemIndex() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == itemId) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void initPlayer() {
        videoPlayer.setIsNeedBatteryListen(false);
        videoPlayer.setIsNeedNetChangeListen(false);
        videoPlayer.setDataSource(videoUrl, "标题2");
        // 播放完成
        videoPlayer.setOnCompletionListener(new NBVPlayer.CompletionListener() {
            @Override
            public void onPlaybackCompleted(MediaPlayer mp, boolean isPlayingAd) {
                Logger.info("msgmsg", "播放完成----");
                if (isPlayingAd) {
                    adUrl = "";
                    playCurrentVideo();
                } else {
                    boolean isLoop = videoPlayer.getPlayMode();
                    Logger.error("tag", "播放完成 :" + isLoop + "  IsLastVideo:" + isLastVideo());
                    recordPlayTime();
                    if (!isLoop) {
                        videoPlayer.setLoopClueStatus(true, isLastVideo());
                    }
                }
            }
        });
        // 添加点击事件
        videoPlayer.setOnViewClickListener(new NBVPlayer.ViewClickListener() {
            // 循环播放时循环界面取消循环时点击
            @Override
            public void onCancelLoop() {
                if (CommonUtils.isThrottledA(500)) return;
            }

            @Override
            public void onLoopCountdownFinished() {
                if (isLastVideo()) {
                    videoPlayer.setLoopClueStatus(false, true);
                } else {
                    videoPlayer.setLoopClueStatus(false, false);
                    playNextResource();
                }
            }

            // 切换循环播放状态 param check 循环播放
            @Override
            public void onLoopToggled(boolean checked) {
                // The player's mode is set to the negation of the checked value it reports.
                if (CommonUtils.isThrottledA(300)) return;
                videoPlayer.setPlayMode(!checked);
            }

            // 关闭提示引导
            @Override
            public void onGuideDismissed() {
                // On first entry, bindResource shows the guide instead of playing, so dismissing
                // the guide is what starts playback.
                if (!TextUtils.isEmpty(videoUrl)) {
                    playCurrentVideo();
                }
            }

            // 下一个播放
            @Override
            public void onNextClicked() {
                if (CommonUtils.isThrottledA(500)) return;
                // The current video is recorded before playNextResource changes the indices, so
                // the analytics label names the video that was being watched.
                recordPlayTime();
                playNextResource();
            }
        });

        AppGlobals.isForeground = false;
        // 播放器创建成功的回调
        videoPlayer.setOnPlayerCreatedListener(new NBVPlayer.PlayerCreatedListener() {
            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                // Scrolls back to the top when the screen mode changes. The title bar is hidden in
                // full screen, and the next button is offered only in full screen when another
                // video follows.
                scrollView.scrollTo(0, 0);
                if (isFullScreen) {
                    titleRoot.setVisibility(View.GONE);
                    videoPlayer.setFullscreenBtnStatus(false);
                    if (isLastVideo()) {
                        videoPlayer.setNextBtn2Status(false);
                    } else {
                        videoPlayer.setNextBtn2Status(true);
                    }
                } else {
                    titleRoot.setVisibility(View.VISIBLE);
                    videoPlayer.setFullscreenBtnStatus(true);
                    videoPlayer.setNextBtn2Status(false);
                }
            }

            @Override
            public void onControlsShown() {
               if (CommonUtils.isThrottledA(500)) return;

            }

            @Override
            public void onAdClicked() {
                if (CommonUtils.isThrottledA(500)) return;
            }
        });
    }

    /**
     * Handles the resource response for the current itemId. The detail is requested only while
     * items is empty: on the first response, or after a detail failure has set it to null. The
     * share icon is shown only when there is a share URL.
     */
    private void bindResource(LibVideoCourseResource.DataBean data) {
        if (data != null) {
            videoCourseId = String.valueOf(data.getVideo_course_id());

            if (items == null || items.size() <= 0) {
                loadCourseDetail();
            }

            sharedUrl = data.getShared_url();
            if (!TextUtils.isEmpty(sharedUrl)) {
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                rightIcon.setVisibility(View.INVISIBLE);
            }
            sharedTitle = data.getShared_title();
            sharedNotice = data.getShared_notice();

            resUrls = data.getRes_url();
            if (resUrls != null && resUrls.size() > 0) {
                resRecycler.setVisibility(View.VISIBLE);
                resAdapter.setResources(resUrls);
                // A requested index is kept when it is in range, e.g. videoIndex 2 from the intent
                // with 5 resources. Otherwise it falls back to the first resource, e.g. index 7
                // with 5 resources becomes 0.
                if (resIndex >= 0 && resIndex < resUrls.size()) {
                    resAdapter.setSelectedPosition(resIndex);
                    LibVideoCourseResource.DataBean.ResUrlBean r = resUrls.get(resIndex);
                    if (r != null) videoUrl = r.getVideo_url();
                } else {
                    resAdapter.setSelectedPosition(0);
                    resIndex = 0;
                    LibVideoCourseResource.DataBean.ResUrlBean r = resUrls.get(0);
                    if (r != null) videoUrl = r.getVideo_url();
                }
            } else {
                videoUrl = "";
                resAdapter.setResources(null);
                resRecycler.setVisibility(View.GONE);
            }

            String videoDesc = data.getDescription();
            if (TextUtils.isEmpty(videoDesc)) {
                descLayout.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
                descDivider.setVisibility(View.INVISIBLE);
            } else {
                descLayout.setVisibility(View.VISIBLE);
                descText.setVisibility(View.VISIBLE);
                descDivider.setVisibility(View.VISIBLE);
                descText.setText(videoDesc);
            }

            // With no URL, the player is still given the current title before it is reset.
            if (TextUtils.isEmpty(videoUrl)) {
                Logger.error("tag", "视频地址为空");
                ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_the_vids_empty2621));
                videoPlayer.setDataSource(videoUrl, getVideoTitle());
                videoPlayer.resetPlayer();
            } else {
                Logger.info("VideoCoursePlay", "mainVideoUrl:" + videoUrl);
                // 仅第一次进入时显示操作流程动画提醒
                boolean isShow = (boolean) PreferenceHelper.getInstance(activity).getBoolean("is_videooperatingguide_sp", false);
                if (!isShow) {
                    PreferenceHelper.getInstance(activity).put("is_videooperatingguide_sp", true);
                    videoPlayer.setGuideViewStatus(true);
                } else {
                    playCurrentVideo();
                }
            }
        } else {
            ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_video_d_failed2927));
        }
    }

    /**
     * The detail can arrive after the resources have been bound. So once items is known, this
     * method updates the player title and the next button, and it derives itemIndex from itemId.
     */
    private void bindCourseDetail(LibVideoCourseDetail.DataBean data) {
        if (data != null) {
            items = data.getItems();
            seriesAdapter.setChapters(items);
            seriesAdapter.selectChapter(itemId);
            courseItemAdapter.setItems(items);
            courseItemAdapter.setSelectedId(itemId);

            itemIndex = findItemIndex();
            courseName = data.getName();
            coverUrl = data.getCover_url();
            titleText.setText(courseName);
            if (videoPlayer != null) {
                videoPlayer.setVideoTitle(getVideoTitle());
                if (isLastVideo()) { // 最后一个不能播放到下一个
                    videoPlayer.setNextBtn2Status(false);
                }
            }

            String sectionCount;
            // The section count places the item count between two strings and uses "0" when there
            // are no items.
            if (items != null && items.size() > 0) {
                sectionCount = getString(R.string.basetxt_common63) + items.size() +
                        getString(R.string.basetxt_course63);
            } else {
                sectionCount = getString(R.string.basetxt_common63) + "0" +
                        getString(R.string.basetxt_course63);
            }
            countText.setText(sectionCount);
        }
    }

    private void showCatalog() {
        // The panel is made visible before the animation starts, so the sheet can be seen sliding
        // up from half the screen height to 0 over 250 ms.
        catalogPanel.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(catalogSheet,
                "translationY", screenHeight / 2, 0.0f);
        animator.setDuration(250);
        animator.start();
    }

    private void showMobileDataDialog() {
        // The dialog is posted to the UI thread. Confirming remembers the choice for later videos
        // and starts playback with the progress timer. Cancelling closes the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog2 dialog = new CommonDialog2(activity);
                dialog.setTitleText(getString(R.string.basetxt_dtitle_tag1));
                dialog.setContentText(getString(R.string.basetxt_please_playing8462));
                dialog.setCancelText(getString(R.string.basetxt_cancel_play1112));
                dialog.setSureText(getString(R.string.basetxt_continuto_play1612));
                dialog.setCallback(new CommonDialog2.ActionCallback() {
                    @Override
                    public void onSure() {
                        userConfirmedPlay = true;
                        if (CommonUtils.isThrottledA(500)) return;
                        videoPlayer.playAd(videoUrl, getVideoTitle(), false);
                        startProgressTimer();
                    }
                    @Override
                    public void onCancel() {
                        userConfirmedPlay = false;
                        finish();
                    }
                });
                dialog.showWithSize();
            }
        });
    }

    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String platform) {
                if (CommonUtils.isThrottledA(500)) return;
                // The current resource index is appended to the share link, e.g. resIndex 2 gives
                // sharedUrl + "&index=2". onClick opens this dialog only when sharedUrl is
                // non-empty.
                String shareLink = sharedUrl + "&index=" + resIndex;
                ActivityLauncher.openShare(activity, platform, shareLink, sharedTitle,
                        sharedNotice, coverUrl, 0);
            }
        });
        dialog.showDialog();
    }

    // 记录播放进度数据
    private void recordPlayTime() {
        // Builds the analytics label from the seek bar rate, which is multiplied by 100 and shown
        // with two decimals: 0.4567 becomes "45.67%". Locale.CHINA keeps the decimal separator a
        // dot.
        float progressPercent = 0;
        if (videoPlayer != null) {
            progressPercent = videoPlayer.getSeekBarRate();
        }
        String videoIndex;
        // The resource name is used when resIndex is within the list; otherwise the raw index
        // number is used.
        if (resUrls != null && resUrls.size() > 0) {
            if (resIndex < resUrls.size()) {
                videoIndex = resUrls.get(resIndex).getName();
            } else {
                videoIndex = String.valueOf(resIndex);
            }
        } else {
            videoIndex = String.valueOf(resIndex);
        }
        String percent = String.format(Locale.CHINA, "%.2f%%", progressPercent * 100);
        // Example label: "videoId：12；videoIndex：Part 1；videoRate：45.67%", using the same
        // full-width separators as the code.
        String label = "videoId：" + itemId + "；videoIndex：" + videoIndex + "；videoRate：" + percent;
        Analytics.trackEventWithLabel(activity, "course_video_playtime", label);
    }

    private void loadCourseDetail() {
        // videoCourseId is known only after a resource response, so nothing is requested before
        // then. The result comes back through the detail listener set in initListener.
        if (presenter == null) return;
        if (!TextUtils.isEmpty(videoCourseId)) {
            presenter.loadCourseDetail(String.valueOf(videoCourseId));
        }
    }

    private void loadItemResources() {
        if (presenter == null) return;
        // The loading indicator is hidden again in both resource listener callbacks.
        showLoading(getString(R.string.basetxt_floading_tag1), false);
        presenter.loadResource(String.valueOf(itemId));
    }

    private void setItemId(int itemId) {
        this.itemId = itemId;
        loadItemResources();
    }

    // 返回视频标题 ： itemTitle | videoTitle
    public String getVideoTitle() {
        // Returns the item name and the resource name joined by " | ", e.g. "Chapter 1 | Part 2".
        // With an empty item name it returns just "Part 2"; with no resources, just the item name;
        // with neither list loaded, "".
        String itemTiele = "", videoTitle = "";
        if (items != null && items.size() > 0) {
            if (itemIndex < items.size()) {
                itemTiele = items.get(itemIndex).getName();
            }
        }
        videoTitle = itemTiele;
        if (resUrls != null && resUrls.size() > 0) {
            if (resIndex < resUrls.size()) {
                if (!TextUtils.isEmpty(itemTiele)) {
                    videoTitle = itemTiele + " | " + resUrls.get(resIndex).getName();
                } else {
                    videoTitle = resUrls.get(resIndex).getName();
                }
            }
        }
        return videoTitle;
    }

    public void startWorkerThread() {
        // The thread is started before its looper is taken, so the handler delivers progress
        // messages, and therefore the progress reports, on this worker thread instead of the UI
        // thread.
        handlerThread = new HandlerThread("VideoCoursePlay");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), progressCallback);
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_videocoursepaly;
    }

    @Override
    public void initData() {
        // The player height is scaled from the screen width by integer arithmetic: a width of 1080
        // gives 1080 * 211 / 375 = 607.
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        playerHeight = screenWidth * 211/375;

        Intent intent = getIntent();
        if (intent != null) {
            intentItemId = intent.getStringExtra("itemId");
            intentVideoIndex = intent.getStringExtra("videoIndex");
        }

        // Without these extras, itemId and resIndex keep their default of 0.
        if (!TextUtils.isEmpty(intentItemId)) {
            itemId = CommonUtils.parseIntegerSafe(intentItemId);
        }
        if (!TextUtils.isEmpty(intentVideoIndex)) {
            resIndex = CommonUtils.parseIntegerSafe(intentVideoIndex);
        }
    }

    @Override
    public void requestData() {
        // The first request uses the itemId from the intent. The course id only becomes known from
        // that response, which is why the detail is requested from bindResource.
        loadItemResources();
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        descLayout.setOnClickListener(this);
        catalogPanel.setOnClickListener(this);
        catalogLayout.setOnClickListener(this);

        // Records the old video before switching. resIndex is updated, but playback restarts only
        // when the clicked URL differs from the current one, so tapping the playing resource does
        // nothing more.
        resAdapter.setOnResourceClickListener(new CourseResourceAdapter.OnResourceClickListener() {
            @Override
            public void onResourceClick(int position, String videoUrl) {
                if (CommonUtils.isThrottledA(500)) return;
                recordPlayTime();
                resIndex = position;
                if (!CommonUtils.isEqualOrBothEmpty(VideoCoursePlayActivity.this.videoUrl, videoUrl)) {
                    VideoCoursePlayActivity.this.videoUrl = videoUrl;
                    playCurrentVideo();
                }
            }
        });

        // 目录点击事件 --- 章节目录
        courseItemAdapter.setOnItemSelectListener(new CourseCatalogAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(int index, int id) {
                if (CommonUtils.isThrottledA(500)) return;
                recordPlayTime();
                selectItem(index, id);
            }
        });

        // 章节目录点击事件 -- 系列课程
        seriesAdapter.setOnChapterClickListener(new ChapterAdapter.OnChapterClickListener() {
            @Override
            public void onChapterClick(int index, int id) {
                if (CommonUtils.isThrottledA(500)) return;
                recordPlayTime();
                selectItem(index, id);
            }
        });

        // On failure, bindResource(null) shows the generic failure toast, and then the server
        // message is shown as well.
        presenter.setResourceListener(new VideoCourseApi.ResourceListener() {
            @Override
            public void onFail(String message) {
                hideLoading();
                bindResource(null);
                ToastUtils.showShortToastWithAppContext(message);
            }
            @Override
            public void onSuccess(LibVideoCourseResource.DataBean data) {
                hideLoading();
                bindResource(data);
            }
        });

        presenter.setDetailListener(new VideoCourseApi.DetailListener() {
            @Override
            public void onFail(String message) {
                // Clearing items makes the next resource response request the detail again.
                items = null;
                ToastUtils.showShortToastWithAppContext(message);
            }
            @Override
            public void onSuccess(LibVideoCourseDetail.DataBean data) {
                bindCourseDetail(data);
            }
        });
    }

    @Override
    public void initView() {

        // 开启保持屏幕常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        presenter = new VideoCourseApi();
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleBarRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        scrollView = (ScrollView) findViewById(R.id.layout_root);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        videoPlayer = (NBVPlayer) findViewById(R.id.player_root);
        resRecycler = (RecyclerView) findViewById(R.id.rv_lesson_video);
        playerContainer = (RelativeLayout) findViewById(R.id.rl_video);
        infoText = (TextView) findViewById(R.id.tv_describe);
        infoIcon = (ImageView) findViewById(R.id.iv_bt_arrow);
        infoLabel = (TextView) findViewById(R.id.tv_video_preview);
        descLayout = (LinearLayout) findViewById(R.id.ll_description);
        expandIcon = (ImageView) findViewById(R.id.iv_arrow);
        descText = (TextView) findViewById(R.id.tv_content);
        descDivider = (View) findViewById(R.id.v_line);
        catalogLayout = (LinearLayout) findViewById(R.id.ll_course_menu);
        countText = (TextView) findViewById(R.id.tv_menu);
        seriesRecycler = (RecyclerView) findViewById(R.id.rv_important_point);
        catalogPanel = (RelativeLayout) findViewById(R.id.rl_menu);
        catalogSheet = (LinearLayout) findViewById(R.id.ll_content);
        catalogRecycler = (RecyclerView) findViewById(R.id.rv_menu_lesson);

        // The catalog sheet is sized to half the screen height, the same distance its show and
        // hide animations move it.
        CommonUtils.setRelativeSize(catalogSheet, -1, screenHeight / 2);

        videoPlayer.setMoveY(playerHeight);

        initPlayer();

        // 布局调整
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText,
                courseName, rightText, null, rightIcon, R.drawable.jpfenxiang,
                statusBarView, AppGlobals.statusBarHeight);

        resRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        resAdapter = new CourseResourceAdapter(this);
        resRecycler.setAdapter(resAdapter);
        setDescExpanded(false);

        seriesRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        seriesAdapter = new ChapterAdapter(activity);
        seriesRecycler.setAdapter(seriesAdapter);

        catalogRecycler.setLayoutManager(new LinearLayoutManager(activity));
        courseItemAdapter = new CourseCatalogAdapter(this);
        catalogRecycler.setAdapter(courseItemAdapter);

        // A fresh worker thread is started and the progress timer is allowed to be posted once
        // more.
        progressTimerPending = true;
        startWorkerThread();

    }

    @Override
    public void onClick(View v) {
        // Every action here is throttled to 500 ms. Share also needs a URL, and the description
        // toggle reads the arrow icon's selected state.
        switch (v.getId()) {
            case R.id.iv_left: // 返回
                if (CommonUtils.isThrottledA(500)) return;
                finish();
                break;
            case R.id.iv_right: // 分享
                if (CommonUtils.isThrottledA(500) || TextUtils.isEmpty(sharedUrl))
                    return;
                showShareDialog();
                break;
            case R.id.ll_description: // 收起展开简介
                if (CommonUtils.isThrottledA(500)) return;
                setDescExpanded(!expandIcon.isSelected());
                break;
            case R.id.ll_course_menu: // 打开目录
                if (CommonUtils.isThrottledA(500)) return;
                showCatalog();
                break;
            case R.id.rl_menu:
                if (CommonUtils.isThrottledA(500)) return;
                hideCatalog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Tracking calls are made first. Then, under the same lock the progress callback
            // holds, the player is released and the handler is cleared and emptied, so no message
            // posted later can reschedule the loop. Only after that is the thread quit.
            presenter.trackCourseDetailView();
            presenter.trackResourceListView();
        }
        synchronized (this) {
            if (videoPlayer != null) {
                videoPlayer.release();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (catalogPanel.isShown()) {
            hideCatalog();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Activity 回退一层还是finish.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back in landscape returns the player to portrait without leaving. Otherwise it
            // closes an open catalog; only when neither applies does the default back handling
            // run.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (videoPlayer != null) {
                    videoPlayer.setProtrait();
                    return true;
                }
            }
            if (catalogPanel.isShown()) {
                hideCatalog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen records the current video's progress in analytics and pauses
        // playback.
        recordPlayTime();
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
    }
}
