/*
 * Shows one student's homework submission to a teacher and collects the teacher's star rating plus
 * text or voice comments on it. initData reads the homework id from the "hwId" extra and measures
 * the screen. initView then builds the presenter, uploader, recorder and player, and initListener
 * attaches callbacks to them, so initData must run before initView and initView before
 * initListener. loadData asks HomeworkPresenter for the submission and bindHomeworkData fills the
 * page. A text comment goes straight to submitStarComment; a recorded voice file is first uploaded
 * through OssUploader, and its upload callback submits the resulting URL. Each successful
 * correction is appended to soundCommentList through addTeachComment.
 */
package com.talvalio.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.FileDownloader;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.SoftInputAdjuster;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.common_sound_edit.RecordSoundListener;
import com.dorlelor.views.common_sound_edit.RecordSoundManager;
import com.dorlelor.views.common_sound_edit.RecordSoundShowLayout;
import com.dorlelor.views.mvideos.NewHWPlayer;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.dorlelor.views.view_common.RatingBarView;
import com.talvalio.homework.adapter.VoiceCommentAdapter2;
import com.talvalio.homework.presenter.HomeworkPresenter;
import com.talvalio.manager_common.OssUploader;
import com.example.layout_homework.TeachCorrectsCallback;
import com.example.layout_homework.TeachCorrectsInput;
import com.melvolor.models.CompleteHWModel;
import com.melvolor.models.LocalSoundCmtModel;
import com.melvolor.models.TeachCorrectsHWModel;

import org.cocos2dx.lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师点评
 */
public class TeachCorrectsHWActivity extends BaseNActivity implements View.OnClickListener, TeachCorrectsCallback {
    /**
     * Created in initView; loads the submission and submits corrections, reporting back through
     * the callbacks set in initListener.
     */
    private HomeworkPresenter homeworkRepository;
    /**
     * Stays "" when the activity was started without an intent; otherwise holds the "hwId" extra,
     * which may be null if that extra is absent.
     */
    private String homeworkId = "";
    private Context context;

    private RelativeLayout rootLayout;
    private RelativeLayout playerContainer;
    private LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleBarLayout;
    private ImageView backButton;
    TextView leftText;
    ImageView rightImage;
    TextView rightText;
    TextView titleText;
    ImageView titleImage;


    private ScrollView scrollView;
    private NewHWPlayer videoPlayer;
    private TextView hwTitleText;
    View separatorView;
    private ImageView avatarImage;
    private TextView timeText;
    private TextView nickNameText;
    private TextView contentText;

    View bottomDivider;

    private RatingBarView ratingBar;
    private TextView ratingText;

    // 教师点评语
    private LinearLayout commentContainer;
    ImageView userAvatarImage;
    TextView userNameText;
    TextView commentTimeText;
    RecyclerView commentRecyclerView;
    /**
     * Bottom input panel; this activity is its TeachCorrectsCallback, so text sends and voice
     * button gestures arrive in sendText and the onVoice* methods.
     */
    private TeachCorrectsInput correctsInput;

    private VoiceCommentAdapter2 commentAdapter;
    /**
     * Local list of every comment accepted by the server, in order; it is re-passed whole to
     * commentAdapter after each addition.
     */
    private List<LocalSoundCmtModel> soundCommentList = new ArrayList<>();

    private RecordSoundShowLayout soundShowLayout;

    private String videoUrl, videoTitle;
    /**
     * playerHeight is derived from screenWidth in initData and fixes the video player's height in
     * initPlayer.
     */
    int screenWidth, playerHeight;
    private RecordSoundManager soundRecorder;
    private OssUploader audioUploader;
    // 上传中的录音文件名 -> 录制时长
    private Map<String, String> pendingSoundTexts;

    /**
     * 当前分辨率宽高
     */
    private int displayWidth, displayHeight;

    /**
     * Records one accepted correction and refreshes the comment block; type 1 means a voice
     * comment whose time is its duration, type 0 a text comment. Called only from the correction
     * success callback.
     */
    private void addTeachComment(int type, String time, String reviewStr) {
        Logger.info("teachCmt", "type:" + type + "  time:" + time + "  reviewStr:" + reviewStr);
        LocalSoundCmtModel cmt = new LocalSoundCmtModel();
        cmt.setType(type);
        cmt.setContent(reviewStr);
        cmt.setTime(time);
        soundCommentList.add(cmt);
        // After the add above the list is non-empty, so the block is shown and the else branch
        // does not run here.
        if (null != soundCommentList && soundCommentList.size() > 0) {
            commentContainer.setVisibility(View.VISIBLE);
            // The teacher header (name, avatar, timestamp) is filled only for the first comment,
            // so its time shows when the first comment arrived, not the latest.
            if (1 == soundCommentList.size()) {
                String teachName = UserPrefs.getInstance().getName();
                userNameText.setText(teachName);
                String headImgUrl = UserPrefs.getInstance().getHeadImg();
                ImageLoader2.loadUrlCircle(context, userAvatarImage, headImgUrl, userAvatarImage.getWidth(), R.drawable.zhanwei_yuan);
                // formatMillis receives the current time in seconds, not milliseconds.
                String stTime = CommonUtils.formatMillis(System.currentTimeMillis() / 1000, "yyyy/MM/dd HH:mm");
                commentTimeText.setText(stTime);
            }
            commentAdapter.setComments(soundCommentList);
        } else {
            commentContainer.setVisibility(View.GONE);
            commentAdapter.setComments(soundCommentList);
        }
        scrollToBottomDelayed();
    }

    /**
     * Resizes the player container to the current display width and height; called once in
     * initView and again whenever the layout listener sees the display size change.
     */
    private void updatePlayerSize() {
        CommonUtils.setRelativeSize(playerContainer, displayWidth, displayHeight);
    }

    /**
     * Sends the correction with the rating bar's current star count; url is either the typed text
     * or the uploaded voice URL, and sound_time is "" for text.
     */
    private void submitStarComment(String url, String sound_time) {
        int starCount = ratingBar.getStarCount();
        String starCountStr = String.valueOf(starCount);
        homeworkRepository.submitCorrection(homeworkId, url, starCountStr, sound_time);
    }

    /**
     * Type 1 takes a local recording path and uploads it; any other type treats url as typed text
     * and submits it at once if stars have been given.
     */
    private void handleSoundComment(int type, String url, String sound_time) {
        if (type == 1) {
            // The remote name is "VR" followed by the current millisecond count plus ".amr", so
            // two recordings saved in the same millisecond would share a key.
            String ossRelaPath = "VR" + String.valueOf(System.currentTimeMillis()) + ".amr";
            if (null == pendingSoundTexts) pendingSoundTexts = new HashMap<>();
            // Maps the remote file name to the recording duration so onSuccess2, which only
            // receives the file name, can submit the matching duration.
            pendingSoundTexts.put(ossRelaPath, sound_time);
            audioUploader.uploadFile(ossRelaPath, url, "");
        } else {
            if (this.hasRating()) {
                submitStarComment(url, sound_time);
            } else {
                ToastUtils.showPlainToast(getString(R.string.hw_comment_start_nocehck));
            }
        }
    }

    /**
     * Fixes the player height, disables autoplay and the battery and network listeners, and sets
     * the first data source; videoUrl is still unset here and is replaced when bindHomeworkData
     * runs.
     */
    private void initPlayer() {
        videoPlayer.setPlayerViewH(playerHeight);
        videoPlayer.setAutoPlayStatus(false);
        CommonUtils.setViewSize(videoPlayer, RelativeLayout.LayoutParams.MATCH_PARENT, playerHeight);
        videoPlayer.setIsNeedBatteryListen(false);
        videoPlayer.setIsNeedNetChangeListen(false);
        videoPlayer.setDataSource(videoUrl, videoTitle);

        videoPlayer.setOnPlayerCreatedListener(new NewHWPlayer.OnPlayerCreatedListener() {
            @Override
            public void onPlayerCreated(boolean flag) {
                // Posted so the scroll to the top runs after the current layout pass.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                if (flag) {
                    //视频播放回调 是全屏 则隐藏标题栏
                    titleRootLayout.setVisibility(View.GONE);
                    correctsInput.setVisibility(View.GONE);
                } else {
                    titleRootLayout.setVisibility(View.VISIBLE);
                    correctsInput.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 教师是否已经打分
     *
     * @return false：无 / true ：有
     */
    private boolean hasRating() {
        // Zero stars means not yet rated; sendText, onVoicePress, onVoiceReset and the text branch
        // of handleSoundComment all refuse to act until this is positive.
        int starRating = ratingBar.getStarCount();
        return starRating > 0;
    }

    /**
     * Builds the title from up to four optional parts, each followed by one space when present.
     * For example, category "Piano", class_name "A" and empty semester and lesson numbers give
     * "Piano A ".
     */
    private void bindHomeworkData(CompleteHWModel.DataBean dataBean) {
        String category = dataBean.getCategory();
        if (TextUtils.isEmpty(category)) category = "";
        else category = category + " ";
        String class_name = dataBean.getClass_name();
        if (TextUtils.isEmpty(class_name)) class_name = "";
        else class_name += " ";
        String semester_number = dataBean.getSemester_number();
        if (TextUtils.isEmpty(semester_number)) semester_number = "";
        else semester_number += " ";
        String lesson_number = dataBean.getLesson_number();
        if (TextUtils.isEmpty(lesson_number)) lesson_number = "";
        else lesson_number += " ";
        String title = category + class_name + semester_number + lesson_number;
        hwTitleText.setText(title);
        String nick_name = dataBean.getNick_name();
        nickNameText.setText(nick_name);
        String u_content = dataBean.getU_content();
        // An empty student explanation hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(u_content)) contentText.setVisibility(View.GONE);
        else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(u_content);
        }
        String u_time = dataBean.getU_time();
        timeText.setText(u_time);
        String head_image = dataBean.getHead_image();
        ImageLoader2.loadUrlCircle(context, avatarImage, head_image, avatarImage.getWidth(), 0);
        String cover = dataBean.getCover();
        // The cover and the real video URL arrive only here, so the player is given its data
        // source a second time.
        videoPlayer.setCoverVideo(cover);
        videoUrl = dataBean.getVideo_url();
        videoPlayer.setDataSource(videoUrl, videoTitle);
    }

    /**
     * 滑动底部
     */
    private void scrollToBottomDelayed() {
        // The 300 ms delay lets a new comment row be laid out before the scroll, so FOCUS_DOWN
        // reaches the new bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 300);
    }

    /**
     * Uses the shared RecordSoundManager instance and points it at this screen's status layout and
     * listener, so this activity takes over the recorder's output.
     */
    public void initSoundRecorder() {
        soundRecorder = RecordSoundManager.getInstance();
        soundRecorder.setShowLayout(soundShowLayout);
        soundRecorder.setListener(new RecordSoundListener() {
            @Override
            public void onRecordStart() {
                Logger.info("录音开始");
                // Recording and video playback are kept exclusive: any playing video is paused
                // when recording starts.
                if (videoPlayer != null && !videoPlayer.isPaused()) {
                    videoPlayer.pause();
                }
            }

            @Override
            public void onRecordError(String err, int code, Bundle flag) {
                Logger.info("录音错误" + err);
            }

            @Override
            public void onRecordSaved(String url, Bundle flag) {
                // The recorder's getRemainingSeconds value is sent as the comment duration string.
                int recorderTime = soundRecorder.getRemainingSeconds();
                Logger.info("录音完成" + url + "录制时间" + recorderTime);
                handleSoundComment(1, url, String.valueOf(recorderTime));
            }
        });
    }

    @Override
    public void initData() {
        // context must be set before initView, which passes it to OssUploader and the image and
        // list helpers.
        context = this;
        displayWidth = ScreenUtils.getDisplayWidth(this);
        displayHeight = ScreenUtils.getDisplayHeight(context);
        Intent intent = getIntent();
        if (null != intent) {
            homeworkId = intent.getStringExtra("hwId");
        }
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Keeps a 375:216 width-to-height ratio; for example, a screen width of 1080 gives 1080 *
        // 216 / 375 = 622 after integer division.
        playerHeight = screenWidth * 216 / 375;

        // ADJUST_RESIZE lets the window shrink for the keyboard so the bottom input stays visible;
        // the screen is also kept awake while the video plays.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts above the input panel collapses it to InputMode.NONE; the event is
        // still dispatched normally so the touched view also reacts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getY() < correctsInput.getTop()) {
                correctsInput.setInputMode(TeachCorrectsInput.InputMode.NONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void loadData() {
        // Shows the loading dialog and starts the fetch; the dialog is dismissed in either branch
        // of the completion callback.
        if (null != homeworkRepository) {
            showLoading(getString(R.string.basetxt_loading_data1218));
            homeworkRepository.loadCompleteHomework(homeworkId);
        }
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);

        // Compares the display size on each layout change and resizes the player only when width
        // or height actually changed, for example after rotation.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int newWidth = ScreenUtils.getDisplayWidth(context);
                int newHeight = ScreenUtils.getDisplayHeight(context);
                if (displayHeight != newHeight || displayWidth != newWidth) {
                    displayWidth = newWidth;
                    displayHeight = newHeight;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updatePlayerSize();
                        }
                    });
                }
            }
        });
        ratingBar.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object obj, int rating) {
                String ratingStr = "";
                // Only 3, 4 and 5 stars have a label; any other rating clears the text to "".
                switch (rating) {
                    case 3:
                        ratingStr = getString(R.string.hw_comment_start3);
                        break;
                    case 4:
                        ratingStr = getString(R.string.hw_comment_start4);
                        break;
                    case 5:
                        ratingStr = getString(R.string.hw_comment_start5);
                        break;
                }
                ratingText.setText(ratingStr);
            }
        });

        // Starting playback of a voice comment pauses a playing video, mirroring onRecordStart.
        commentAdapter.setListener(new VoiceCommentAdapter2.PlayStartListener() {
            @Override
            public void onPlayStarted() {
                if (videoPlayer != null && !videoPlayer.isPaused()) {
                    videoPlayer.pause();
                }
            }
        });

        homeworkRepository.setCompleteCallback(new HomeworkPresenter.CompleteCallback() {
            @Override
            public void onError(String err) {
                dismissLoading();
                ToastUtils.showFailToast(err);
            }

            @Override
            public void onSuccess(CompleteHWModel.DataBean dataBean) {
                dismissLoading();
                bindHomeworkData(dataBean);
            }
        });

        homeworkRepository.setCorrectCallback(new HomeworkPresenter.CorrectCallback() {
            @Override
            public void onSuccess(TeachCorrectsHWModel.DataBean dataBean) {
                // A non-empty voice time marks the returned correction as a voice comment (type
                // 1); otherwise it is shown as text.
                if (null != dataBean) {
                    String userTxt = dataBean.getContent();
                    String stTime = dataBean.getVoice_time();
                    int type = 0;
                    if (!TextUtils.isEmpty(stTime)) {
                        type = 1;
                    }
                    addTeachComment(type, stTime, userTxt);
                } else {
                    ToastUtils.showFailToast(AppContext.emptyDataMessage);
                }
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showFailToast(errMsg);
            }
        });

        // Upload callbacks are switched onto the UI thread because they touch pendingSoundTexts
        // and views.
        audioUploader.setUploadCallback(new OssUploader.UploadCallback() {
            @Override
            public void onSuccess2(final String fileName) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != pendingSoundTexts && pendingSoundTexts.size() > 0) {
                            // Returns null if fileName was never stored, in which case the
                            // correction is submitted with a null duration.
                            String sound_time = pendingSoundTexts.get(fileName);
                            String url = AppConfigHolder.getInstance().getConfig().getVoiceUrlPrefix() + fileName;
                            submitStarComment(url, sound_time);
                        }
                    }
                });
            }

            @Override
            public void onFailure2(final String fileName, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != pendingSoundTexts && pendingSoundTexts.size() > 0) {
                            // A failed upload drops its pending duration entry, so nothing is
                            // submitted for that file.
                            pendingSoundTexts.remove(fileName);
                        }
                        ToastUtils.showFailToast(msg);
                    }
                });
            }
        });
    }

    /**
     * Deletes the cache directory and releases the player before the activity closes; onDestroy
     * repeats the same cleanup.
     */
    @Override
    public void finish() {
        // 逐层删除文件
        FileUtil.deleteRecursively(FileDownloader.getDirectory(AppConfigHolder.getInstance().getConfig().getCacheDirPath(), false, false));
        if (null != videoPlayer) {
            videoPlayer.release();
        }
        super.finish();
    }

    @Override
    public void initView() {
        SoftInputAdjuster.attach(this);
        // Presenter and uploader are created before any views, so the listeners in initListener
        // find them non-null.
        homeworkRepository = new HomeworkPresenter();
        audioUploader = new OssUploader(context);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout_text);
        playerContainer = (RelativeLayout) findViewById(R.id.player_container);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        backButton = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleImage = (ImageView) findViewById(R.id.iv_title);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        videoPlayer = (NewHWPlayer) findViewById(R.id.new_hw_player);
        hwTitleText = (TextView) findViewById(R.id.tv_hw_title);
        separatorView = findViewById(R.id.view_separator);
        avatarImage = (ImageView) findViewById(R.id.iv_student_avatar);
        timeText = (TextView) findViewById(R.id.tv_upload_time);
        nickNameText = (TextView) findViewById(R.id.tv_student_name);
        contentText = (TextView) findViewById(R.id.tv_student_hw_explain);
        bottomDivider = (View) findViewById(R.id.view_bottom_divider);
        ratingBar = (RatingBarView) findViewById(R.id.teach_rating_bar);
        ratingText = (TextView) findViewById(R.id.teach_rating_txt);
        commentContainer = (LinearLayout) findViewById(R.id.teach_my_root_cmt_ll);
        userAvatarImage = (ImageView) findViewById(R.id.teach_my_avatar_iv);
        userNameText = (TextView) findViewById(R.id.teach_my_name_tv);
        commentTimeText = (TextView) findViewById(R.id.teach_my_cmt_date_tv);
        commentRecyclerView = (RecyclerView) findViewById(R.id.teach_my_cmt_rv);

        // The teacher comment block stays hidden until addTeachComment receives the first accepted
        // correction.
        commentContainer.setVisibility(View.GONE);

        videoPlayer.setNeedZoomOutBtn(false);
        correctsInput = (TeachCorrectsInput) findViewById(R.id.tci_corrects);
        correctsInput.setTeachCorrectsView(this);
        soundShowLayout = (RecordSoundShowLayout) findViewById(R.id.ll_tip_layout);
        soundShowLayout.cancel();
        initSoundRecorder();
        String title = getString(R.string.basetxt_job_reviews1112);
        UserInfoUtils.bindUserCard(leftText, null, backButton, R.drawable.iv_back_n, titleText, title,
                rightText, null, rightImage, 0, statusBarView, AppGlobals.statusBarHeight);

        videoTitle = title;
        // Vertical scrolling is turned off in the list so the outer ScrollView scrolls the whole
        // page, including all comment rows.
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentAdapter = new VoiceCommentAdapter2(context);
        commentRecyclerView.setAdapter(commentAdapter);
        commentRecyclerView.addItemDecoration(new LinearDividerDecoration(context, 10, 0));
        // updatePlayerSize needs the display size already measured in initData, and initPlayer
        // needs playerHeight from there too.
        updatePlayerSize();
        initPlayer();
    }

    @Override
    public void onVoiceReset() {
        if (hasRating()) {
            if (soundShowLayout != null) {
                soundShowLayout.refresh();
                soundShowLayout.cancel();
            }
            if (soundRecorder != null) {
                // When the recorder reports more than one second, the stop keeps or discards the
                // file depending on whether the finger ended in the cancel area; otherwise it is
                // discarded as too short and a toast is shown.
                if (soundRecorder.getRemainingSeconds() > 1) {
                    soundRecorder.stopRecord(correctsInput.isInCancelArea());
                } else {
                    soundRecorder.stopRecord(true);
                    ToastUtils.showFailToast(getString(R.string.basetxt_the_re_short3121));
                }
                soundRecorder.cancelTimer();
            }
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teach_corrected_homework;
    }

    @Override
    public void onVoicePress(String text) {
        if (hasRating()) {
            if (soundShowLayout != null) {
                soundShowLayout.show();
                soundShowLayout.setStatusText(context.getResources().getString(R.string.sound_status_cancel_txt));
            }
            if (videoPlayer != null && !videoPlayer.isPaused()) {
                videoPlayer.pause();
            }
            commentAdapter.stopPlaying();
            if (soundRecorder != null) {
                soundRecorder.startRecord();
                soundRecorder.startCountDown(60000L);
            }
        } else {
            ToastUtils.showPlainToast(getString(R.string.hw_comment_start_nocehck));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving within 500 ms of the previous one are ignored.
        if (CommonUtils.isThrottledA(500)) return;
        if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // 逐层删除文件
        FileUtil.deleteRecursively(FileDownloader.getDirectory(AppConfigHolder.getInstance().getConfig().getCacheDirPath(), false, false));
        if (null != videoPlayer) {
            videoPlayer.release();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back is first offered to the player; if the player does not consume it,
        // the player is switched to portrait instead. In both cases the key is consumed and the
        // activity stays open.
        if (KeyEvent.KEYCODE_BACK == keyCode && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (videoPlayer != null) {
                if (videoPlayer.handleBackPressed()) {
                    return true;
                }
                videoPlayer.setPortrait();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video whenever the activity leaves the foreground.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onVoiceReturn(String text) {
        soundRecorder.setInCall(correctsInput.isInCancelArea());
        if (soundShowLayout != null) {
            soundShowLayout.setStatusText(context.getResources().getString(R.string.sound_status_cancel_txt));
        }
    }

    /**
     * Typed text is cleared from the input and submitted as a type 0 comment, but only after stars
     * were given.
     */
    @Override
    public void sendText(String text) {
        if (hasRating()) {
            correctsInput.clearInput();
            handleSoundComment(0, text, "");
        } else {
            ToastUtils.showPlainToast(getString(R.string.hw_comment_start_nocehck));
        }
    }

    @Override
    public void onVoiceCancelPending(String text) {
        soundRecorder.setInCall(correctsInput.isInCancelArea());
        if (soundShowLayout != null) {
            soundShowLayout.setStatusText(context.getResources().getString(R.string.sound_btn_press_cancel_txt));
        }
    }
}
