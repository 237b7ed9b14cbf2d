/*
 * Shows one in-progress homework item and routes the student to practice, video playback, a live
 * screen or a video upload. The view setup creates the presenter, picker and adapters, so it must
 * run before the listener setup, which wires their callbacks. Loading calls the presenter, and its
 * success callback feeds showHomeWork, which fills the header and both lists. A picked or recorded
 * .mp4 goes through handleVideoFile, which sorts it by duration into the crop or edit-info screen.
 * Those screens report back under request code 502, and the live screen under 201.
 */
package com.talvalio.homework.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.talvalio.ActivityLauncher;
import com.talvalio.homework.adapter.TextbookAdapter;
import com.talvalio.homework.adapter.UrlAdapter;
import com.talvalio.homework.presenter.HomeworkSubmitPresenter;
import com.talvalio.homework.upload_homework.media.VideoPicker;
import com.melvolor.models.LibDoingHomeWork;

import org.cocos2dx.lib.R;

import java.util.List;

/**
 * @描述 做中作业列表
 */
public class DoingHomeWorkActivity extends BaseNActivity implements View.OnClickListener {
    //顶部标题栏布局
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon, rightIcon, titleIcon;
    private TextView leftText, rightText, titleText;
    private LinearLayout vipLayout;
    private ImageView teacherAvatar;
    private TextView teacherName;
    private ImageView tagIcon;
    private TextView contentText;
    private TextView createdAtText;
    private LinearLayout extraLayout;
    private TextView extraText;
    private ImageView extraIcon;
    private RecyclerView vipRecycler;
    private RecyclerView textbookRecycler;
    private LinearLayout normalTipLayout;
    private TextView uploadText;
    private LinearLayout pickFileLayout;

    /**
     * Read once in initData. Used nowhere else in the code shown.
     */
    private int screenWidth;//屏幕宽度
    private Activity activity;
    private TextbookAdapter textbookAdapter;
    private UrlAdapter urlAdapter;

    private HomeworkSubmitPresenter presenter;
    private VideoPicker uploadHelper;

    /**
     * Taken from the "msgId" extra. It is sent to the presenter on each load and passed on to both
     * upload screens.
     */
    private String homeworkId;
    /**
     * Taken from the "classId" extra, defaulting to 0 when absent. It is only forwarded to the
     * upload screens.
     */
    private int classId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doing_home_work;
    }

    @Override
    public void initData() {
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        ScreenUtils.getScreenHeight(activity);
        // Uses the same 211/375 ratio as the video player screen, for example 1080 px wide gives
        // 227880/375 = 607 px. The value is not used further here.
        int playerHeight = screenWidth * 211 / 375;

        Intent intent = getIntent();
        // Without an intent, homeworkId stays null and classId stays 0.
        if (intent != null) {
            homeworkId = intent.getStringExtra("msgId");
            classId = intent.getIntExtra("classId", 0);
        }
    }

    @Override
    public void loadData() {
        // Also called after the live screen returns OK, so the page is refetched with the same
        // homeworkId.
        requestHomeWork();
    }

    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);
        uploadText.setOnClickListener(this);
        pickFileLayout.setOnClickListener(this);

        // The presenter and adapters are created in initViews, so this method depends on that
        // having run first.
        presenter.setDoingCallback(new HomeworkSubmitPresenter.DoingCallback() {
            @Override
            public void onSuccess(LibDoingHomeWork.DataBean data) {
                // Both outcomes end the loading dialog that requestHomeWork opened.
                dismissLoading();
                showHomeWork(data);
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                ToastUtils.showShortToastWithAppContext(error);
            }
        });

        textbookAdapter.setOnTextbookClickListener(new TextbookAdapter.TextbookClickListener() {
            @Override
            public void onTextbookClick(LibDoingHomeWork.DataBean.TextbookResourceBean item) {
                // Opens practice for the tapped textbook. The numeric train id is passed as a
                // string, and the caller's simple class name is passed as the source.
                ActivityLauncher.openFollowTimePractiseX(activity, getClass().getSimpleName(), String.valueOf(item.getTrain_id()), 0);
            }
        });

        urlAdapter.setOnUrlClickListener(new UrlAdapter.UrlClickListener() {
            @Override
            public void onUrlClick(LibDoingHomeWork.DataBean.UrlsBean item) {
                //播放视频
                if (!CommonUtils.isThrottledA(500)) {
                    String videoUrl = item.getUrl();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        ActivityLauncher.openHwVideoPlay(activity, "doingHomeWork", 0, videoUrl, item.getName());
                    } else {
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_the_pl_empty2921));
                    }
                }
            }
        });

        // Picked and recorded files are treated alike: only paths ending in ".mp4"
        // (case-sensitive) go on to the duration check, and anything else shows a toast.
        uploadHelper.setCallback(new VideoPicker.VideoCallback() {
            @Override
            public void onVideoSelected(String path) {
                if (path.endsWith(".mp4")) {
                    handleVideoFile(path);
                } else {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.cur_only_support_mp4));
                }
            }

            @Override
            public void onVideoRecorded(String path) {
                if (path.endsWith(".mp4")) {
                    handleVideoFile(path);
                } else {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.cur_only_support_mp4));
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
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        presenter = new HomeworkSubmitPresenter();
        uploadHelper = new VideoPicker();

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        vipLayout = (LinearLayout) findViewById(R.id.ll_vip);
        teacherAvatar = (ImageView) findViewById(R.id.iv_avatar);
        teacherName = (TextView) findViewById(R.id.tv_name);
        tagIcon = (ImageView) findViewById(R.id.iv_haokong);
        contentText = (TextView) findViewById(R.id.tv_content);
        createdAtText = (TextView) findViewById(R.id.tv_createdAt);
        extraLayout = (LinearLayout) findViewById(R.id.ll_recv);
        extraText = (TextView) findViewById(R.id.tv_recv);
        extraIcon = (ImageView) findViewById(R.id.iv_recv);
        vipRecycler = (RecyclerView) findViewById(R.id.rv_video5);
        textbookRecycler = (RecyclerView) findViewById(R.id.rv_paper);
        normalTipLayout = (LinearLayout) findViewById(R.id.ll_end5);
        uploadText = (TextView) findViewById(R.id.tv_upload);
        pickFileLayout = (LinearLayout) findViewById(R.id.ll_wen);

        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, "", rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);

        // The RecyclerView does not scroll vertically itself, so its rows are not scrolled within
        // the list.
        vipRecycler.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        urlAdapter = new UrlAdapter(activity);
        vipRecycler.setAdapter(urlAdapter);
        vipRecycler.addItemDecoration(new BottomDividerDecoration(activity, 0.5f, 0xffecf0f3));

        textbookRecycler.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        textbookAdapter = new TextbookAdapter(activity);
        textbookRecycler.setAdapter(textbookAdapter);
        textbookRecycler.addItemDecoration(new BottomDividerDecoration(activity, 0.5f, 0xffecf0f3));

        // Both stay hidden until showHomeWork decides from the homework type.
        vipRecycler.setVisibility(View.GONE);
        normalTipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            if (!CommonUtils.isThrottledA(500)) {
                // Code 0 finishes without calling setResult, so the caller gets Android's default
                // canceled result.
                finishWithResult(0);
            }
        } else if (id == R.id.tv_upload) {
            if (!CommonUtils.isThrottledA(500)) {
                // Request code 201 ties this launch to the reload branch in onActivityResult.
                ActivityLauncher.openImmediatelyOpenLive(activity, "doingHW", 201, true, "");
            }
        } else if (id == R.id.ll_wen) {
            if (!CommonUtils.isThrottledA(500)) {
                uploadHelper.showPickerDialog(activity);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 502 is the request code handleVideoFile passes to both upload screens. An OK there means
        // the upload finished, so this screen closes with RESULT_OK.
        if (requestCode == 502 && resultCode == RESULT_OK) {
            //上传视频成功
            finishWithResult(1);
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            requestHomeWork();
        } else {
            // Every other result, including non-OK results for 201 and 502, goes to the picker so
            // it can handle its own gallery or camera requests.
            if (uploadHelper != null) {
                uploadHelper.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Drops the picker callback before destruction, so a late picker result does not call back
        // into this activity.
        clearUploadListener();
        super.onDestroy();
    }

    /**
     * 清除上传视频监听
     */
    private void clearUploadListener() {
        if (uploadHelper != null) {
            uploadHelper.setCallback(null);
        }
    }

    MediaPlayer mediaPlayer;
    long duration;
    /**
     * In seconds. They are compared against the player duration in milliseconds after multiplying
     * by 1000.
     */
    private long maxSeconds = 80;//最大时长
    private long minSeconds = 10;//最小时长

    /**
     * 处理视频文件
     */
    private void handleVideoFile(String videoPath) {
        // prepare() runs synchronously on the calling thread. If it throws, duration keeps
        // whatever value it held before, which is 0 before any successful read.
        try {
            //耗时操作.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            System.out.println(getString(R.string.basetxt_music_length1212) + duration);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }

        // Worked cases: 95000 ms > 80000 opens the crop screen, 5000 ms < 10000 shows the
        // too-short toast, and 30000 ms opens the edit-info screen. Exactly 80000 ms or 10000 ms
        // counts as in range.
        if (duration > maxSeconds * 1000) {
            ActivityLauncher.openCommonVideoCup(activity, "doingHW", videoPath, homeworkId, 502, classId);
        } else if (duration < minSeconds * 1000) {
            ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_video_r_than3124) + minSeconds + getString(R.string.basetxt_second_again3325));
        } else {
            ActivityLauncher.openVideoEditInfo(activity, "doingHW", videoPath, homeworkId, 502, classId);
        }
    }

    /**
     * 结束
     */
    private void finishWithResult(int d) {
        // Only positive codes mark success. finish() runs either way.
        if (d > 0) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * 请求做中作业数据
     */
    private void requestHomeWork() {
        showLoading(getString(R.string.basetxt_floading_tag1));
        // The result arrives through the DoingCallback set in initListeners, not as a return
        // value.
        presenter.loadDoingHomework(homeworkId);
    }

    /**
     * 显示做中作业列表
     */
    private void showHomeWork(LibDoingHomeWork.DataBean data) {
        // A null result changes nothing, so the previous content stays on screen.
        if (data != null) {
            // Only the type "vipwork" shows the VIP header and URL list. Any other type hides both
            // and shows the tip only when UserInfoUtils.hasCredits() is false.
            if (CommonUtils.isEqualOrBothEmpty("vipwork", data.getType())) {
                vipLayout.setVisibility(View.VISIBLE);
                normalTipLayout.setVisibility(View.GONE);
                vipRecycler.setVisibility(View.VISIBLE);
            } else {
                vipLayout.setVisibility(View.GONE);
                vipRecycler.setVisibility(View.GONE);
                if (!UserInfoUtils.hasCredits()) {
                    normalTipLayout.setVisibility(View.VISIBLE);
                } else {
                    normalTipLayout.setVisibility(View.GONE);
                }
            }

            // The title bar shows the class name, and the separate name view below gets the
            // teacher name. Null or empty values become "".
            String teacherName = data.getClass_name();
            teacherName = TextUtils.isEmpty(teacherName) ? "" : teacherName;
            titleText.setText(teacherName);

            String teacherAvatarUrl = data.getTeacher_headimg();
            if (!TextUtils.isEmpty(teacherAvatarUrl)) {
                // If the URL is empty, no image is requested and the avatar view keeps whatever it
                // showed before.
                ImageLoader2.loadUrlCircle(activity, teacherAvatar, teacherAvatarUrl, teacherAvatar.getWidth(), R.drawable.zhanwei_yuan);
            }

            teacherName = data.getTeacher_name();
            teacherName = TextUtils.isEmpty(teacherName) ? "" : teacherName;
            this.teacherName.setText(teacherName);

            String content = data.getContent();
            content = TextUtils.isEmpty(content) ? "" : content;
            contentText.setText(content);

            // created_at is stringified before formatting, so the formatter receives the numeric
            // timestamp as text.
            String createdAt = CommonUtils.formatTimestampToDateTime(String.valueOf(data.getCreated_at()));
            createdAtText.setText(createdAt);

            List<LibDoingHomeWork.DataBean.TextbookResourceBean> textbooks = data.getTextbook_resource();
            // An empty or missing list hides the textbook list and clears its adapter.
            if (textbooks != null && textbooks.size() > 0) {
                textbookRecycler.setVisibility(View.VISIBLE);
                textbookAdapter.setTextbooks(textbooks);
            } else {
                textbookRecycler.setVisibility(View.GONE);
                textbookAdapter.setTextbooks(null);
            }

            List<LibDoingHomeWork.DataBean.UrlsBean> urls = data.getUrls();
            // An empty URL list clears the adapter without changing visibility, which was set from
            // the type above.
            if (urls != null && urls.size() > 0) {
                urlAdapter.setUrls(urls);
            } else {
                urlAdapter.setUrls(null);
            }
        }
    }

}
