package com.talvalio.homework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.mvideos.HWPlayer;
import com.talvalio.ActivityLauncher;
import com.talvalio.homework.adapter.HomeWorkCommentAdapter;
import com.talvalio.homework.presenter.HomeworkPresenter;
import com.melvolor.models.LibCompleteHWDetail;
import com.melvolor.models.LibHWCommentPraiseOrNo;
import com.melvolor.models.LibHWPraiseOrNo;
import com.melvolor.models.LibHomeWorkComment;

import org.cocos2dx.lib.R;

import java.util.List;

/**
 * 用途：作业已完成
 **/

public class HomeWorkDoneActivity extends BaseNActivity implements View.OnClickListener {

    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    //播放
    private HWPlayer videoPlayer;

    private ScrollView scrollView;
    private RelativeLayout infoLayout;
    private ImageView headImage;//学生头像
    private TextView nickNameText;//学生昵称
    private TextView submitTimeText;//提交时间
    private ImageView praiseIcon;//点赞
    private TextView praiseCountText;
    private ImageView backgroundIcon;
    private ImageView commentButton;//评论
    private ImageView shareButton;
    private TextView statusText;//作业状态
    private TextView contentText;//作业内容
    private TextView commentTitleText;
    private LinearLayout bottomBar;

    private ImageView teacherHeadImage;//老师头像
    private TextView teacherNameText;//老师昵称
    private TextView teacherTimeText;//评论时间
    private TextView teacherLabelText;
    private TextView teacherContentText;//老师评论内容
    private TextView commentCountText;
    private RecyclerView commentList;//评论列表

    //请求接口
    private HomeworkPresenter presenter;

    private Context context;
    private String homeId;//作业id
    private String videoUrl;//视频播放地址
    private String pageTitle;//标题
    private int supportCount;//点赞人数
    private int screenWidth;
    private int playerHeight;
    private HomeWorkCommentAdapter commentAdapter;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hwdone;
    }

    @Override
    public void initData() {
        // initView and initPlayer read context and playerHeight, so this method must run before
        // initView. Otherwise the adapter gets a null context and the player a height of 0.
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // homeId stays null when the intent or the "homeid" extra is missing. Every request
            // and the comment page receive it unchanged.
            homeId = intent.getStringExtra("homeid");
        }

        screenWidth = ScreenUtils.getScreenWidth(context);
        DensityUtil.dip2px(context, 54.0F);
        // Height keeps a 375:216 ratio to the screen width. Multiplying first keeps integer
        // precision: a 1080 px wide screen gives 1080 * 216 / 375 = 622 px (622.08 truncated).
        playerHeight = (screenWidth * 216) / 375;
    }

    @Override
    public void loadData() {
        // Without a presenter nothing is requested and no loading dialog appears.
        if (presenter != null) {
            showLoading(getString(R.string.basetxt_floading_tag1));
            presenter.requestDetail(homeId);//请求详情数据
        }
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        praiseIcon.setOnClickListener(this);

        presenter.setOnDetailListener(new HomeworkPresenter.DetailCallback() {
            @Override
            public void onFail(String error) {
                // Only the detail callbacks close the loading dialog shown in loadData. The other
                // callbacks leave it alone.
                dismissLoading();
                String errorStr = getString(R.string.basetxt_failedetails3124);
                // The server's message, when present, goes on a second line under the generic
                // text.
                ToastUtils.show(!TextUtils.isEmpty(error) ? (errorStr + "\n" + error) : errorStr);
            }

            @Override
            public void onSuccess(LibCompleteHWDetail.DataBean bean) {
                dismissLoading();
                bindDetail(bean);
            }
        });

        presenter.setOnCommentsListener(new HomeworkPresenter.CommentsCallback() {
            @Override
            public void onFail(String error) {
                String errorStr = getString(R.string.basetxt_failedeviews2524);
                ToastUtils.show(!TextUtils.isEmpty(error) ? (errorStr + "\n" + error) : errorStr);
            }

            @Override
            public void onSuccess(List<LibHomeWorkComment.DataBean> data) {
                commentAdapter.setData(data);
            }
        });

        commentAdapter.setOnCommentActionListener(new HomeWorkCommentAdapter.CommentActionListener() {
            @Override
            public void onPraiseClick(LibHomeWorkComment.DataBean bean) {
                // Taps within 500 ms of the previous one are ignored, here and in the other click
                // handlers.
                if (CommonUtils.isFastClick(500)) {
                    return;
                } else {
                    // The current praise state goes with the comment id. The result comes back
                    // through the comment praise callback, which updates the adapter.
                    int is_support = bean.getIs_support();//是否赞过该条评论
                    int id = bean.getId();
                    presenter.praiseComment(String.valueOf(id), is_support);//评论点赞
                }
            }

            @Override
            public void onReplyClick() {
                if (CommonUtils.isFastClick(500)) {
                    return;
                } else {//评论回复
                    // Replies open the same comment page with the same arguments as the comment
                    // button. The tapped comment is not passed.
                    ActivityLauncher.startCommentActivity(context, "HWDone", 0, homeId, 0);
                }
            }
        });

        presenter.setOnCommentPraiseListener(new HomeworkPresenter.CommentPraiseCallback() {
            @Override
            public void onFail(String error) {
                // A failure with no message shows nothing.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(error);
                }
            }

            @Override
            public void onSuccess(LibHWCommentPraiseOrNo.DataBean bean) {
                commentAdapter.updatePraise(bean);
            }
        });

        presenter.setOnPraiseListener(new HomeworkPresenter.PraiseCallback() {
            @Override
            public void onFail(String error) {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(error);
                }
            }

            @Override
            public void onSuccess(LibHWPraiseOrNo.DataBean bean) {
                // The count is adjusted locally instead of being fetched again. Any type other
                // than "add" or "del" leaves both count and icon unchanged.
                String type = bean.getType();//操作类型[ add 增加 del 减少 ]
                if (CommonUtils.isEquals("add", type)) {
                    supportCount++;
                    //点赞+1，状态改变
                    praiseIcon.setSelected(true);
                    praiseCountText.setText(String.valueOf(supportCount));
                } else if (CommonUtils.isEquals("del", type)) {
                    supportCount--;
                    //点赞-1，状态改变
                    praiseIcon.setSelected(false);
                    praiseCountText.setText(String.valueOf(supportCount));
                }
            }
        });

        //评论事件
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick(500)) {
                    return;
                } else {
                    ActivityLauncher.startCommentActivity(context, "HWDone", 0, homeId, 0);
                }
            }
        });

    }

    @Override
    public void initView() {
        // initListener uses presenter, the views and commentAdapter without null checks, so it
        // relies on this method having run first.
        presenter = new HomeworkPresenter();
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        scrollView = (ScrollView) findViewById(R.id.sv_info);
        infoLayout = (RelativeLayout) findViewById(R.id.rl_info_root);
        headImage = (ImageView) findViewById(R.id.iv_head);
        nickNameText = (TextView) findViewById(R.id.tv_nick_name);
        submitTimeText = (TextView) findViewById(R.id.tv_submittime);
        videoPlayer = (HWPlayer) findViewById(R.id.player_score_video);
        praiseIcon = (ImageView) findViewById(R.id.iv_praise);
        praiseCountText = (TextView) findViewById(R.id.tv_praise);
        backgroundIcon = (ImageView) findViewById(R.id.iv_background);
        commentButton = (ImageView) findViewById(R.id.iv_comment);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        statusText = (TextView) findViewById(R.id.tv_status);
        contentText = (TextView) findViewById(R.id.tv_content);
        commentTitleText = (TextView) findViewById(R.id.tv_comment);
        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        teacherHeadImage = (ImageView) findViewById(R.id.iv_teacherhead);
        teacherNameText = (TextView) findViewById(R.id.tv_teacher_name);
        teacherTimeText = (TextView) findViewById(R.id.tv_teacher_time);
        teacherLabelText = (TextView) findViewById(R.id.tv_teacher_label);
        teacherContentText = (TextView) findViewById(R.id.tv_teacher_content);
        commentCountText = (TextView) findViewById(R.id.tv_comment_label);
        commentList = (RecyclerView) findViewById(R.id.rv_comment_list);

        pageTitle = getString(R.string.basetxt_operatetails1712);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, pageTitle, rightText, null, rightIcon, 0,
                statusBarView, AppGlobals.statusBarHeight);

        commentList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean l() {
                return false;//禁止滚动
            }
        });
        commentAdapter = new HomeWorkCommentAdapter(context);
        commentList.setAdapter(commentAdapter);

        initPlayer();
    }

    /**
     * 刷新作业数据
     */
    private void refreshPraiseState() {
        if (presenter != null) {
            presenter.refreshData(homeId);
        }
    }

    /**
     * 初始化播放控件
     */
    private void initPlayer() {
        //设置全屏按钮图标
        videoPlayer.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);//正常状态，显示的是全屏按钮

        videoPlayer.setMoveY(playerHeight);

        //设置自动播放
        videoPlayer.setAutoPlayStatus(false);

        //设置视频控件大小
        CommonUtils.setViewSize(videoPlayer, -1, playerHeight);

        //是否需要电池监听
        videoPlayer.setIsNeedBatteryListen(false);
        //是否需要网络变化监听
        videoPlayer.setIsNeedNetChangeListen(false);

        // videoUrl is still null at this point. bindDetail sets the real source once the detail
        // request succeeds.
        videoPlayer.setDataSource(videoUrl, pageTitle);

        //设置播放器监听
        videoPlayer.setOnPlayerCreatedListener(new HWPlayer.OnPlayerCreatedListener() {
            @Override
            public void onScreenModeChanged(boolean isFullScreen) {
                // The scroll resets to the top both on entering and on leaving full screen, while
                // the title and info sections are hidden or shown.
                scrollView.scrollTo(0, 0);
                if (isFullScreen) {
                    titleLayout.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.GONE);
                    //设置全屏时候  全屏按钮图标 缩小按钮
                    videoPlayer.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.VISIBLE);
                    videoPlayer.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
                }
            }

            @Override
            public void onPlayerCreated() {
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param bean
     */
    private void bindDetail(LibCompleteHWDetail.DataBean bean) {
        if (bean != null) {
            String avatar = bean.getHead_image();//学生头像
            // getWidth() is 0 if the view has not been laid out yet when the detail arrives.
            ImageLoader2.loadImage(context, headImage, avatar, headImage.getWidth(), R.drawable.zhanwei_yuan);
            String nickName = bean.getNick_name();//学生昵称
            nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
            nickNameText.setText(nickName);
            String submitTime = bean.getU_time();//提交时间
            submitTime = TextUtils.isEmpty(submitTime) ? "" : submitTime;
            submitTimeText.setText(submitTime);
            videoUrl = bean.getVideo_url();//视频路径
            String coverImg = bean.getCover();
            videoPlayer.setCoverVideo(coverImg);
            videoPlayer.setDataSource(videoUrl, pageTitle);
            String studentContent = bean.getU_content();//学生内容
            studentContent = TextUtils.isEmpty(studentContent) ? "" : studentContent;
            contentText.setText(studentContent);

            String category = bean.getCategory();
            String semester_number = bean.getSemester_number();
            String lesson_number = bean.getLesson_number();
            String status = "";
            // Parts are joined with no separator: category "A", semester "2" and lesson "3" give
            // the prefix plus "A23". If all three are empty, the alternate text is used without a
            // prefix.
            if (!TextUtils.isEmpty(category)) {
                status = status + category;
            }
            if (!TextUtils.isEmpty(semester_number)) {
                status = status + semester_number;
            }
            if (!TextUtils.isEmpty(lesson_number)) {
                status = status + lesson_number;
            }
            if (!TextUtils.isEmpty(status)) {
                status = getString(R.string.basetxt_homewopleted1815) + status;
            } else {
                status = getString(R.string.basetxt_compleration1915);
            }
            statusText.setText(status);
            String teacherNameStr = bean.getTeacher_name();//老师昵称
            teacherNameStr = TextUtils.isEmpty(teacherNameStr) ? "" : teacherNameStr;
            teacherNameText.setText(teacherNameStr);
            String teacherAvatar = bean.getTeacher_headimg();//老师头像
            ImageLoader2.loadImage(context, teacherHeadImage, teacherAvatar, teacherHeadImage.getWidth(), R.drawable.zhanwei_yuan);
            String teacherTime = bean.getT_time();//老师评论时间
            teacherTime = TextUtils.isEmpty(teacherTime) ? "" : teacherTime;
            teacherTimeText.setText(teacherTime);
            String teacherContent = bean.getT_content();//老师评论内容
            teacherContent = TextUtils.isEmpty(teacherContent) ? "" : teacherContent;
            teacherContentText.setText(teacherContent);

            bean.getScore();//老师分数
            supportCount = bean.getSupport_number();//赞的个数
            praiseCountText.setText(String.valueOf(supportCount));
            int isSupport = bean.getIs_support();//是否赞过[0:否；1:是]
            // Only exactly 1 shows as praised. Any other value shows the icon unselected.
            praiseIcon.setSelected(isSupport == 1);//是否点过赞
        }
    }


    /**
     * 关闭页面
     */
    private void closePage() {
        finish();
    }

    /**
     * Releasing here stops playback as soon as the page starts closing. onDestroy releases again,
     * so release must tolerate a second call.
     */
    @Override
    public void finish() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.finish();
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.isFastClick(500)) {
            return;
        } else {
            int id = view.getId();
            if (id == R.id.iv_left) {
                closePage();
            } else if (id == R.id.iv_praise) {
                // The icon's selected state, set by bindDetail and the praise callback, is the
                // page's only record of whether the user has praised. It is sent as the current
                // state.
                presenter.praiseHomeWork(homeId, praiseIcon.isSelected());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Covers destruction that does not go through finish(). It may repeat the release already
        // done there.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back only returns the player to portrait and consumes the key. The page
        // closes on a later Back in portrait, or at once if there is no player.
        if ((KeyEvent.KEYCODE_BACK == keyCode) &&
                (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            //加载横屏时主动取消全屏
            if (videoPlayer != null) {
                videoPlayer.setProtrait();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the page leaves the foreground. Nothing in this class resumes
        // it.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, including the first and each return from the comment page, so the
        // homework data is requested again whenever the page becomes visible.
        super.onStart();
        refreshPraiseState();
    }

}
