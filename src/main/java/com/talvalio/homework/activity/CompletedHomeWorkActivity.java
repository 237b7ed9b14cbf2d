/*
 * Shows one finished homework: a video player at the top, a course summary, the student's
 * submission, a star score and either the teacher's voice comments or a placeholder, with a
 * comment list underneath. initListener uses the presenter, popup and adapters built in initView,
 * so initView must run first, and loadData then asks the presenter for the homework named by the
 * intent's id. The presenter's success callback feeds showHomework, which fills the video,
 * summary, student, score and teacher sections. dispatchTouchEvent records every touch position so
 * the long-press menu can open where the finger is. The video player and the shared AudioPlayer
 * are stopped or released when the screen pauses, finishes or is destroyed.
 */
package com.talvalio.homework.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorlelor.util.AudioPlayer;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.mvideos.HWPlayer;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.dorlelor.views.view_common.PopupMenuManager;
import com.dorlelor.views.view_common.RatingBarView;
import com.dorlelor.views.view_dialog.SingleSelectDialog2;
import com.talvalio.ActivityLauncher;
import com.talvalio.homework.adapter.TwoItemAdapter;
import com.talvalio.homework.adapter.VoiceCommentAdapter;
import com.talvalio.homework.dialog.InputPopupWindow;
import com.talvalio.homework.presenter.HomeworkPresenter;
import com.melvolor.models.CompleteHWModel;

import java.util.List;

import org.cocos2dx.lib.R;

// 已完成 作业
public class CompletedHomeWorkActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;
    /**
     * screenWidth is in pixels; playerHeight is derived from it in initData and later sizes the
     * player and is passed to its setMoveY.
     */
    private int screenWidth, playerHeight;
    private String hwId;
    private HomeworkPresenter presenter;
    /**
     * videoTitle is the page title set in initView; videoUrl is filled only once showHomework
     * receives the homework.
     */
    private String videoTitle, videoUrl;

    private LinearLayout rootLayout;
    private LinearLayout titleLayout;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private ScrollView scrollView;
    private HWPlayer player;
    private LinearLayout hiddenLayout;
    private ImageView likeIcon;
    private TextView likeCountText;
    private TextView courseInfoText;
    private View headerDivider;
    private ImageView avatarImage;
    private TextView timeText;
    private TextView nameText;
    private TextView commentText;
    private View separator;
    private RelativeLayout scoreLayout;
    private LinearLayout noTeacherLayout;
    private LinearLayout teacherLayout;
    private RatingBarView ratingBar;
    private TextView ratingText;
    private ImageView teacherAvatar;
    private TextView teacherName;
    private TextView teacherTime;
    private RecyclerView teacherRecycler;
    private View teacherDivider;
    private LinearLayout hintLayout;
    private ImageView moreIcon;
    private LinearLayout commentSection;
    private TextView moreText;
    private RecyclerView commentList;
    private View commentDivider;
    private LinearLayout feedbackLayout;
    private View bottomDivider;
    /**
     * Text-input popup anchored on rootLayout; the more icon and the more text both open it, and
     * onDestroy releases it and clears this field.
     */
    private InputPopupWindow controller;
    private VoiceCommentAdapter teacherAdapter;
    private TwoItemAdapter commentAdapter;

    /**
     * Like count before the user's own like; nothing here assigns it after 0, so the like toggle
     * shows either this value or this value plus one.
     */
    private int baseLikeCount = 0;
    /**
     * Raw screen coordinates of the latest touch, written by dispatchTouchEvent for every event
     * and read by showPopupMenu to place the menu.
     */
    private int touchX, touchY;
    /**
     * View-relative Y recorded on ACTION_DOWN, the start point for the drag threshold that closes
     * the popup menu.
     */
    private float touchStartY;

    @Override
    public int getLayoutId() {
        return R.layout.activity_homew_show_done;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initData() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // hwId stays null when there is no intent or no "hwId" extra, and is passed on
            // unchanged to the presenter and the feedback screen.
            hwId = intent.getStringExtra("hwId");
        }

        screenWidth = ScreenUtils.getScreenWidth(context);
        // 播放器 宽高 比例 375 : 216
        playerHeight = screenWidth * 216 / 375;
    }

    @Override
    public void loadData() {
        //加载作业详情
        if (presenter != null) {
            // The presenter is created in initView, so this check skips the request if that has
            // not happened.
            presenter.loadCompleteHomework(hwId);
        }
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        moreText.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        // 监听 作业详情结果
        presenter.setCompleteCallback(new HomeworkPresenter.CompleteCallback() {
            @Override
            public void onError(String msg) {
                ToastUtils.showFailToast(msg);
            }

            @Override
            public void onSuccess(CompleteHWModel.DataBean homework) {
                showHomework(homework);
            }
        });

        // Text entered in the input popup is only echoed back as a short toast.
        controller.setListener(new InputPopupWindow.InputListener() {
            @Override
            public void onInput(String txt) {
                ToastUtils.showShortToastWithAppContext(txt);
            }
        });

        // The teacher adapter calls this just before it plays a voice comment, so a running video
        // is paused and its sound does not overlap the comment.
        teacherAdapter.setOnVoicePlayListener(new VoiceCommentAdapter.VoicePlayListener() {
            @Override
            public void onPlayStarted() {
                // 语音播放 开始 暂停播放器
                if (player != null && !player.isPaused()) {
                    player.pause();
                }
            }
        });

        // 条目长按事件
        commentAdapter.setOnItemLongClickListener(new TwoItemAdapter.TwoItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                showPopupMenu(view, position);
            }
        });
    }

    @Override
    public void initView() {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created here because initListener and loadData both use the presenter after this method.
        presenter = new HomeworkPresenter();

        rootLayout = findViewById(R.id.ll_root);
        titleLayout = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        backButton = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        scrollView = findViewById(R.id.sv_content);
        player = findViewById(R.id.hw_player);
        hiddenLayout = findViewById(R.id.ll_hidden);
        likeIcon = findViewById(R.id.iv_like);
        likeCountText = findViewById(R.id.tv_like_count);
        courseInfoText = findViewById(R.id.tv_course_info);
        hiddenLayout.setVisibility(View.GONE);
        headerDivider = findViewById(R.id.v_head_divider);
        avatarImage = findViewById(R.id.iv_head_img);
        timeText = findViewById(R.id.tv_complete_time);
        nameText = findViewById(R.id.tv_student_name);
        commentText = findViewById(R.id.tv_student_comment);
        separator = findViewById(R.id.v_home_divider);
        scoreLayout = findViewById(R.id.rl_score_root);
        noTeacherLayout = findViewById(R.id.hwr_no_teacher_layout);
        teacherLayout = findViewById(R.id.hwr_teacher_layout);
        ratingBar = findViewById(R.id.hw_ratingbar);
        ratingText = findViewById(R.id.hw_ratingbar_txt);
        teacherAvatar = findViewById(R.id.hw_head_img);
        teacherName = findViewById(R.id.tv_name);
        teacherTime = findViewById(R.id.tv_comment_time);
        teacherRecycler = findViewById(R.id.teacher_dp_recyclerview);
        teacherDivider = findViewById(R.id.hw_divider);
        hintLayout = findViewById(R.id.hwr_hint_layout);
        moreIcon = findViewById(R.id.iv_more);
        commentSection = findViewById(R.id.hwr_comment_layout);
        moreText = findViewById(R.id.tv_see_more);
        commentList = findViewById(R.id.hwr_comment_recyclerview);
        commentDivider = findViewById(R.id.v_bottom_divider);
        feedbackLayout = findViewById(R.id.ll_feedback);
        bottomDivider = findViewById(R.id.hw_bottom_divider);

        // ratingbar 不可点击
        ratingBar.setClickable(false);
        ratingBar.setEnabled(false);

        // 老师信息隐藏
        noTeacherLayout.setVisibility(View.VISIBLE);
        // Until data arrives the placeholder stays visible; showHomework swaps the two layouts
        // when teacher comments exist.
        teacherLayout.setVisibility(View.GONE);

        // 隐藏 提示布局
        hintLayout.setVisibility(View.GONE);

        // 标签 头部 设置
        String title = getString(R.string.basetxt_operatetails1712);
        UserInfoUtils.bindUserCard(leftText, null, backButton, R.drawable.iv_back_n
                , titleText, title, rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);
        // The page title doubles as the video title passed to the player in initPlayer and
        // showHomework.
        videoTitle = title;

        controller = new InputPopupWindow(context, rootLayout);

        teacherRecycler.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false; // 禁止滚动
            }
        });
        teacherAdapter = new VoiceCommentAdapter(context);
        teacherRecycler.setAdapter(teacherAdapter);
        teacherRecycler.addItemDecoration(new LinearDividerDecoration(context, 10, 0));

        commentList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentAdapter = new TwoItemAdapter(context);
        commentList.setAdapter(commentAdapter);
        commentList.addItemDecoration(new LinearDividerDecoration(context, 0.5f, 0xFFD8D8D8));

        // Runs last because it needs playerHeight from initData and the scrollView and titleLayout
        // found above.
        initPlayer();
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped whenever CommonUtils.isThrottledA(500) returns true, which keeps a
        // double tap from acting twice.
        if (CommonUtils.isThrottledA(500)) return;
        if (view == backButton) finish();
        else if (view == moreIcon || view == moreText) {
            if (controller != null)
                controller.showPopup();
        } else if (view == feedbackLayout) { // 意见反馈 评论
            // Opens the comment screen for this homework, tagged "CompleteHW".
            ActivityLauncher.openShowCmt(context, "CompleteHW", 0, hwId, 0);
        } else if (view == likeIcon) {
            // Toggle trace with baseLikeCount 0: the first tap animates and shows 1 when the
            // animation ends; the next tap clears the highlight and shows 0 again.
            if (likeIcon.isSelected()) {
                likeIcon.setSelected(false);
                likeCountText.setText(String.valueOf(baseLikeCount)); // 还是原来的 个数
            } else {
                playLikeAnimation();
            }
        }
    }

    // 显示数据
    private void showHomework(CompleteHWModel.DataBean homework) {
        // A null bean leaves every section as initView set it.
        if (homework == null) return;

        // 视频
        String coverUrl = homework.getCover();
        player.setCoverVideo(coverUrl);
        String videoPath = homework.getVideo_url();
        videoUrl = videoPath;
        // The player gets the cover first, then the URL with the page title.
        player.setDataSource(videoUrl, videoTitle);

        // 详情
        StringBuilder builder = new StringBuilder();
        String category = homework.getCategory();
        String categoryText = TextUtils.isEmpty(category) ? "" : category + " ";
        String className = homework.getClass_name();
        String classNameText = TextUtils.isEmpty(className) ? "" : className + " ";
        String semesterNum = homework.getSemester_number();
        String semNumText = TextUtils.isEmpty(semesterNum) ? "" : semesterNum + " ";
        String lessonNum = homework.getLesson_number();
        String lessonNumText = TextUtils.isEmpty(lessonNum) ? "" : lessonNum + " ";
        // Each non-empty part is followed by a space: category "A", empty class name, semester
        // "2", lesson "5" gives "A 2 5 " with a trailing space.
        builder.append(categoryText).append(classNameText).append(semNumText).append(lessonNumText);
        courseInfoText.setText(builder.toString());

        // 学生信息
        String studentImg = homework.getHead_image();
        ImageLoader2.loadUrlCircle(context, avatarImage, studentImg, avatarImage.getWidth(), R.drawable.zhanwei_yuan);

        String studentName = homework.getNick_name();
        nameText.setText(studentName);

        String uTime = homework.getU_time();
        timeText.setText(uTime);

        String uContent = homework.getU_content();
        // An empty or null student note hides its view instead of showing a blank line.
        if (TextUtils.isEmpty(uContent)) {
            commentText.setVisibility(View.GONE);
        } else {
            commentText.setVisibility(View.VISIBLE);
            commentText.setText(uContent);
        }

        // 评分
        int score = homework.getScore();
        String scoreText = "";
        // Only scores 3, 4 and 5 have a label; any other score leaves the label empty while the
        // bar still receives the raw score.
        switch (score) {
            case 3:
                scoreText = getString(R.string.hw_comment_start3);
                break;
            case 4:
                scoreText = getString(R.string.hw_comment_start4);
                break;
            case 5:
                scoreText = getString(R.string.hw_comment_start5);
                break;
        }
        ratingText.setText(scoreText);
        ratingBar.setStar(score, false);

        // 老师语音点评
        List<CompleteHWModel.DataBean.TContentBean> teacherCmts = homework.getT_content();
        // A null or empty list keeps the no-teacher placeholder; otherwise the teacher header and
        // the voice comments are shown.
        if (teacherCmts != null && teacherCmts.size() > 0) {
            noTeacherLayout.setVisibility(View.GONE);
            teacherLayout.setVisibility(View.VISIBLE);

            String teacherImg = homework.getTeacher_headimg();
            ImageLoader2.loadUrlCircle(context, teacherAvatar, teacherImg, teacherAvatar.getWidth(), R.drawable.zhanwei_yuan);

            String teacherNameText = homework.getTeacher_name();
            // TextUtils.isEmpty treats null as empty, so a missing name or time shows as an empty
            // string.
            String teacherNameTxt = TextUtils.isEmpty(teacherNameText) ? "" : teacherNameText;
            teacherName.setText(teacherNameTxt);
            String teacherCommentTime = homework.getT_time();
            String teacherCommentTimeTxt = TextUtils.isEmpty(teacherCommentTime) ? "" : teacherCommentTime;
            teacherTime.setText(teacherCommentTimeTxt);

            teacherAdapter.setContents(teacherCmts);
        } else {
            noTeacherLayout.setVisibility(View.VISIBLE);
            teacherLayout.setVisibility(View.GONE);
        }
    }

    // 点赞动画
    private void playLikeAnimation() {
        // like动画 scale 从 2 到 1
        AnimatorSet likeAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(likeIcon, "scaleX", 2, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(likeIcon, "scaleY", 2, 1);

        // Both axes shrink together over 500 ms.
        likeAnimatorSet.setDuration(500);
        likeAnimatorSet.play(scaleX).with(scaleY);
        likeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The heart turns selected as the shrink starts, while the count changes only when
                // it ends.
                likeIcon.setSelected(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                likeCountText.setText(String.valueOf(baseLikeCount + 1)); // 此刻 显示 红心 被选中 高亮 直接显示 个数+1 即可
            }
        });
        likeAnimatorSet.start();
    }


    // 初始化播放器
    private void initPlayer() {
        player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
        player.setMoveY(playerHeight);
        //设置非wifi网络是否自动播放
        player.setAutoPlayStatus(false);

        // The player fills the width and takes the height derived from the 375:216 ratio.
        CommonUtils.setLinearSize(player, ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
        player.setIsNeedBatteryListen(false);
        player.setIsNeedNetChangeListen(false);
        player.setDataSource(videoUrl, videoTitle);

        player.setOnPlayerCreatedListener(new HWPlayer.OnPlayerCreatedListener() {
            @Override
            public void onFullscreenChanged(boolean isFullScreen) {
                // 全屏切换 回调
                scrollView.scrollTo(0, 0); // 回到最顶部
                // Leaving or entering fullscreen first scrolls the page to the top, then hides or
                // restores the title bar and swaps the fullscreen button icon.
                if (isFullScreen) {
                    titleLayout.setVisibility(View.GONE); // 切换到 全屏
                    player.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                    player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
                }
            }

            @Override
            public void onPlayerCreated() {
            }
        });
    }

    /**
     * Builds a two-item menu, copy and report, anchored on the long-pressed view and drawn at
     * touchX/touchY.
     */
    private void showPopupMenu(View view, int layoutPos) {
        String copy = getString(R.string.basetxt_copy46);
        String report = getString(R.string.basetxt_report66);

        PopupMenuManager.getInstance(context).builder.setItems(new String[]{copy, report})
                .setAnchor(view, layoutPos).setLocation(touchX, touchY)
                .setArrowColor(0xFFD8D8D8)
                .setRadius(DensityUtil.dip2px(context, 5))
                .setDimColor(0x7F000000).setBackgroundColor(0x9F000000)
                .setTextGravity(1)
                .setOnMenuItemClickListener(new PopupMenuManager.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(View view, int pos, int action, String label) {
                        String copy = getString(R.string.basetxt_copy46);
                        String report = getString(R.string.basetxt_report66);

                        // The clicked label is compared with freshly read strings; copy only
                        // toasts the label, report opens the reason dialog.
                        if (CommonUtils.isEqualOrBothEmpty(label, copy)) {
                            ToastUtils.showShortToastWithAppContext(label);
                        } else if (CommonUtils.isEqualOrBothEmpty(label, report)) {
                            showReportDialog();
                        }
                    }
                }).show();

    }

    private void showReportDialog() {
        // Five report reasons plus one cancel entry; picking a reason only shows it as a toast.
        String[] reportItems = new String[]{getString(R.string.basetxt_garbagmation1912), getString(R.string.basetxt_unfrieontent1815),
                getString(R.string.basetxt_advertssment2212), getString(R.string.basetxt_false_deception1512), getString(R.string.basetxt_other56),};
        String[] cancel = new String[]{getString(R.string.basetxt_cancelreport1712)};
        SingleSelectDialog2 dialog = new SingleSelectDialog2(context, null, reportItems, cancel);
        dialog.setOnItemSelectedListener(new SingleSelectDialog2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                ToastUtils.showShortToastWithAppContext(item);
            }
        });
        dialog.showDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded for every event before any handling, so a long press still has the latest
        // finger position.
        touchX = (int) ev.getRawX();
        touchY = (int) ev.getRawY();

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动超过 10 时 关闭弹窗
                if (Math.abs(ev.getY() - touchStartY) > 10) {
                    PopupMenuManager.MenuPopup popupWindow = PopupMenuManager.getInstance(context).getCurrentPopup();
                    if (popupWindow != null && popupWindow.isShowing()) {
                        // 隐藏 弹窗
                        PopupMenuManager.getInstance(context).dismiss(popupWindow.getWindow());
                    }
                }
                break;
        }

        // The event is always passed on, so recording touches never blocks normal touch handling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the video.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape asks the player to return to portrait and consumes the key; in
        // portrait, or with no player, back behaves as usual.
        if (KeyEvent.KEYCODE_BACK == keyCode && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setProtrait(); // 还原 竖屏
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // 释放 播放器
        if (player != null) {
            // The player is released before the activity finishes.
            player.release();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        // After release the popup field is cleared, and the shared AudioPlayer is stopped so a
        // voice comment does not keep playing after the screen is gone.
        controller.release();
        controller = null;
        AudioPlayer.getInstance().stop();
    }
}
