/*
 * Plays one textbook audio track, from a downloaded file or from the network, and lets the user
 * step through the book's track list, loop playback, and download or delete the current track.
 * initData reads mid, bookId and isLocal from the launching intent. loadData then either binds the
 * stored download record directly, or asks TextbookManager for the book's track list, whose
 * callback builds the flat id list and asks AudioDetailLoader for the track detail. The detail
 * callback feeds bindNetworkDetail, and both bind methods choose a local file path or the remote
 * URL and load it into AudioPlayer, whose prepared callback sets the duration and play state and
 * may open a dialog. Download progress comes back as broadcasts to PlayerReceiver, matched against
 * the shared localKey.
 */
package com.talvalio.book.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.AppInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.SystemUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.models.LoadDataModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.player.AudioPlayer;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.talvalio.ActivityLauncher;
import com.talvalio.BaseApplication;
import com.talvalio.book.adapter.AudioChapterAdapter;
import com.talvalio.book.audiodetail.AudioDetailLoader;
import com.talvalio.localdb.LocalMusicDao;
import com.talvalio.manager_common.TextbookManager;
import com.talvalio.services.LoadLocalMusicService;
import com.google.gson.Gson;
import com.melvolor.models.LibTeachTextBookAudioDetail;
import com.melvolor.models.LibTeachTextBookAudioList;
import com.melvolor.models.LocalMusicModel;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import live.room.bridge.api.AccountNavigator;

import org.cocos2dx.lib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BAPlayerActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * panelHeight is 428dp in pixels and is the off-screen translationY of the list panel.
     * currentIndex is the position of mid in audioIds, or -1 until a match is found.
     */
    private int panelHeight, currentIndex = -1;
    /**
     * mid is the current track id as a string and is rewritten whenever the user changes track.
     * lessonName is set only by bindNetworkDetail and is used to preselect a row in the list
     * panel.
     */
    private String mid, title, bookId, lessonName = "";
    private Context context;
    /**
     * isAudioPlaying follows the play button's selected state as the user last toggled it.
     * autoPlay becomes true once the user changes track, so the next prepared callback starts
     * playback by itself.
     */
    private boolean isLocal, isAudioPlaying = false, autoPlay = false;
    private RelativeLayout rootLayout, titleBarRoot, bottomBar, playerPanel;
    private LinearLayout titleRoot, playerContent;
    private View statusBarView;
    private ImageView leftIcon, rightIcon, titleIcon, loopButton, previousButton, nextButton, listButton, playButton, downloadButton, coverImage;
    private TextView leftText, rightText, titleText, bookNameText, lessonText, audioNameText, currentTimeText, durationText;
    private SeekBar progressBar;
    private RecyclerView audioListView;
    private AudioChapterAdapter audioListAdapter;
    private AudioDetailLoader presenter;
    private TextbookManager bookAudioManager;
    private List<LibTeachTextBookAudioList.DataBean> bookAudioList;
    /**
     * Ids of every item in every group of the book list, flattened in list order; previous and
     * next index into this list.
     */
    private List<Integer> audioIds = new ArrayList<>();
    private PlayerReceiver receiver;
    private Handler handler = new Handler();
    /**
     * Set when a download record exists but its file is gone, so the remote URL is played instead;
     * the prepared callback then offers to download again.
     */
    private boolean useNetworkSource = false;
    /**
     * Set when the downloaded copy's URL differs from the server's current URL; the prepared
     * callback then offers to download again.
     */
    private boolean needRedownload = false;
    private Gson gson = new Gson();
    /**
     * Key of the current track in the local download database and in download broadcasts, built as
     * textbookId-audioId, e.g. textbook 12 and audio 345 give "12-345".
     */
    private String localKey = "";
    /**
     * Last server detail that had data. It is serialized to JSON as the download payload, and
     * while it is null checkStoragePermissionAndDownload does nothing after its space check.
     */
    private LibTeachTextBookAudioDetail detail = null;
    private AudioPlayer audioPlayer;

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_audio_player;
    }

    @Override
    public void initData() {
        context = this;
        // Converted once so that showing and hiding the panel slide it by the same pixel distance.
        panelHeight = DensityUtil.dp2px(this, 428F);
        Intent intent = getIntent();
        // With no intent, mid and bookId stay null and isLocal stays false, so loadData takes the
        // network path.
        if (intent != null) {
            mid = intent.getStringExtra("mid");
            bookId = intent.getStringExtra("bookId");
            isLocal = intent.getBooleanExtra("isLocal", false);

        }
    }

    @Override
    public void loadData() {
        // Local mode never requests the track list, so audioIds stays empty and refreshControls
        // keeps previous, next and the list button off.
        if (isLocal) {
            showLoading(context.getString(R.string.basetxt_floading_tag1), false);
            bindLocalAudio(bookId, mid);
        } else {
            showLoading(context.getString(R.string.basetxt_floading_tag1), false);
            if (bookAudioManager != null) {
                // This call only fetches the list. The list callback, on success or failure, then
                // starts the detail request, so the detail is loaded even when the list fails.
                bookAudioManager.fetchAudioList(String.valueOf(bookId));
            }
        }
    }


    @Override
    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        loopButton.setOnClickListener(this);//循环
        previousButton.setOnClickListener(this);//上一个
        playButton.setOnClickListener(this);//播放
        nextButton.setOnClickListener(this);//下一个
        listButton.setOnClickListener(this);//列表
        downloadButton.setOnClickListener(this);//下载
        playerPanel.setOnClickListener(this);//关闭面板
        // bindListeners uses presenter, audioPlayer, audioListAdapter and bookAudioManager, so
        // initViews must already have created them. Each callback below moves to the UI thread
        // before it touches views.
        presenter.setCallback(new AudioDetailLoader.Callback() {
            @Override
            public void onEmpty() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserPrefs.getInstance().clear();
                        AccountNavigator.reset();
                        ActivityLauncher.openSplash(context, "main", "ss");
                        finish();
                    }
                });
            }

            @Override
            public void onError(final String toastMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.showShortToastWithAppContext(toastMessage);
                    }
                });
            }

            @Override
            public void onSuccess(final LibTeachTextBookAudioDetail audioDetail, final String audioUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindNetworkDetail(audioDetail);
                    }
                });
            }
        });
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onError3(final int what, final int extra) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For error code -38 the player is only told to play again, and only if
                        // the user had playback on. Any other code hides the loading view and
                        // shows the code and extra value in a toast.
                        if (what == -38) {
                            Logger.error("tag", "onPlayError i == -38！isAudioPlaying:" + isAudioPlaying);
                            if (isAudioPlaying)
                                audioPlayer.play();
                        } else {
                            hideLoading();
                            ToastUtils.showShortToastWithAppContext("PlayError！\nErrorCode：" + what + "  ErrorInfo:" + extra);
                        }
                    }
                });
            }

            @Override
            public void onSeekTo(int percent) {
            }

            @Override
            public void onProgress(int position) {
            }

            @Override
            public void onPrepared3() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        int seconds = audioPlayer.getDurationSeconds();
                        // Zero-padded minutes and seconds, e.g. 125 seconds gives 02:05. Minutes
                        // are not wrapped into hours, so 3725 seconds gives 62:05.
                        String duration = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
                        durationText.setText(duration);
                        Logger.error("tag", "baPlayer 准备完成！isAudioPlaying:" + isAudioPlaying);
                        // The first load after opening only prepares the track. Playback starts
                        // here only after a track change (autoPlay) while the user's last toggle
                        // was play.
                        if (autoPlay && isAudioPlaying) {
                            audioPlayer.play();
                        }
                        playButton.setSelected(isAudioPlaying);
                        // The two checks are independent, so a single prepare can create both the
                        // retry dialog and the redownload dialog.
                        if (useNetworkSource) {
                            showRetryDialog();
                        }
                        if (needRedownload && detail != null) {
                            showRedownloadDialog();
                        }
                    }
                });
            }

            @Override
            public void onCompletion() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the track ends, the button and the flag are cleared so that the
                        // next press of play calls play again, and resetProgress is called on the
                        // player.
                        playButton.setSelected(false);
                        isAudioPlaying = false;
                        audioPlayer.resetProgress();
                    }
                });
            }
        });
        audioListAdapter.setListener(new AudioChapterAdapter.AudioChapterListener() {
            @Override
            public void onChapterSelected(int position) {
                // The value the adapter passes becomes the current track id string.
                // updateCurrentIndex then looks it up in audioIds; if no id matches, currentIndex
                // keeps its old value.
                mid = String.valueOf(position);
                updateCurrentIndex();
                // The panel slides away, the old track stops and the new detail loads; autoPlay
                // makes that track start once it is prepared if the user had playback on.
                togglePlayerPanel();
                autoPlay = true;
                refreshControls();
                if (audioPlayer != null)
                    audioPlayer.stopPlayback();
                loadAudioDetail();
            }
        });
        bookAudioManager.setAudioListListener(new TextbookManager.AudioListListener() {
            @Override
            public void onFailure(final String message) {
                ToastUtils.showShortToastWithAppContext(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the list is cleared, and refreshControls disables stepping
                        // because audioIds was never filled; the track from the launch intent
                        // still loads.
                        refreshControls();
                        audioListAdapter.setChapters(null);
                        loadAudioDetail();
                    }
                });
            }

            @Override
            public void onSuccess(final List<LibTeachTextBookAudioList.DataBean> list) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The order matters: rebuildAudioIds fills audioIds, updateCurrentIndex
                        // reads it to find mid, and refreshControls reads both to enable the
                        // buttons.
                        bookAudioList = list;
                        rebuildAudioIds();
                        updateCurrentIndex();
                        refreshControls();
                        audioListAdapter.setChapters(bookAudioList);
                        loadAudioDetail();
                    }
                });
            }
        });
    }

    /**
     * With data, localKey is built from the detail's own textbook and audio ids and the download
     * database decides between file and URL. With no data, it falls back to a stored record under
     * bookId-mid.
     */
    public void bindNetworkDetail(LibTeachTextBookAudioDetail audioDetail) {
        // Cleared first so that the flag from the previous track does not open the redownload
        // dialog for this one.
        needRedownload = false;
        // When downloads are turned off for the app, the button is disabled and dimmed to 30%
        // opacity.
        if (!AppInfoUtils.isDownloadEnabled(context)) {
            downloadButton.setEnabled(false);
            downloadButton.setAlpha(0.3F);
        } else {
            downloadButton.setEnabled(true);
            downloadButton.setAlpha(1F);
        }
        LibTeachTextBookAudioDetail.DataBean dataBean = audioDetail.getData();
        try {
            if (dataBean != null) {
                detail = audioDetail;
                String textbookId = String.valueOf(dataBean.getTextbook_id());
                String audioId = String.valueOf(dataBean.getId());
                localKey = textbookId + "-" + audioId;
                Logger.error("tag", "教材音频 网络播放:" + dataBean.toString());
                Logger.error("ceshi=" + dataBean.toString());
                /*封面*/
                LibTeachTextBookAudioDetail.DataBean.TextbookBean textbookBean = dataBean.getTextbook();
                // The book name is the textbook's name, else textbook_title. The cover is the
                // square cover URL, else textbook_cover, loaded 180dp wide without caching, with a
                // placeholder drawable.
                if (textbookBean != null) {
                    String bookname = textbookBean.getName();
                    if (!TextUtils.isEmpty(bookname)) {
                        bookNameText.setText(bookname);
                    } else {
                        String textbook_title = dataBean.getTextbook_title();
                        if (!TextUtils.isEmpty(textbook_title)) {
                            bookNameText.setText(textbook_title);
                        }
                    }
                    String square_url = textbookBean.getSquare_cover_url();
                    if (!TextUtils.isEmpty(square_url)) {
                        int width = DensityUtil.dp2px(context, 180F);
                        ImageLoader2.loadUrlNoCache(context, coverImage, square_url, width, R.drawable.zhanwei_fang);
                    } else {
                        String textbook_cover = dataBean.getTextbook_cover();
                        if (!TextUtils.isEmpty(textbook_cover)) {
                            int width = DensityUtil.dp2px(context, 180F);
                            ImageLoader2.loadUrlNoCache(context, coverImage, textbook_cover, width, R.drawable.zhanwei_fang);
                        }
                    }
                } else {
                    String textbook_title = dataBean.getTextbook_title();
                    if (!TextUtils.isEmpty(textbook_title)) {
                        bookNameText.setText(textbook_title);
                    }
                    String textbook_cover = dataBean.getTextbook_cover();
                    if (!TextUtils.isEmpty(textbook_cover)) {
                        int width = DensityUtil.dp2px(context, 180F);
                        ImageLoader2.loadUrlNoCache(context, coverImage, textbook_cover, width, R.drawable.zhanwei_fang);
                    }
                }
                /*lessonName*/
                String dataLessonName = dataBean.getLesson_name();
                // The lesson label is lesson_name, else "Lesson N" when relation_unit is positive
                // (3 gives "Lesson 3"), else the lesson field. lessonName follows the label so the
                // list panel can select the matching row.
                if (!TextUtils.isEmpty(dataLessonName)) {
                    lessonText.setText(dataLessonName);
                    lessonName = dataLessonName;
                } else {
                    int unit_number = dataBean.getRelation_unit();
                    if (unit_number > 0) {
                        String lesson = "Lesson " + unit_number;
                        lessonText.setText(lesson);
                        lessonName = lesson;
                    } else {
                        String lesson = dataBean.getLesson();
                        if (!TextUtils.isEmpty(lesson)) {
                            lessonText.setText(lesson);
                            lessonName = lesson;
                        }
                    }
                }
                /*title*/
                title = dataBean.getName();
                // With no name, the audio label joins no and title, e.g. "3" and "Hello" give
                // "3Hello", while the title bar shows the title alone. The title field keeps the
                // empty name in that case.
                if (!TextUtils.isEmpty(title)) {
                    audioNameText.setText(title);
                    titleText.setText(title);
                } else {
                    if (!TextUtils.isEmpty(dataBean.getTitle())) {
                        String titleName = dataBean.getNo() + dataBean.getTitle();
                        audioNameText.setText(titleName);
                        titleText.setText(dataBean.getTitle());
                    }
                }
                String audio_url = dataBean.getRes_url();
                Logger.info("audio_url" + audio_url);
                Logger.error("tag", "教材音频 audio_url:" + audio_url);
                if (audioPlayer != null) {
                    if (!TextUtils.isEmpty(localKey)) {
                        LocalMusicModel localMusicModel = LocalMusicDao.getInstance(context).queryDownloadedData(localKey);
                        // A record counts as downloaded only when it has a path and status "1";
                        // otherwise the server URL is streamed and the button shows not
                        // downloaded.
                        if (localMusicModel == null || TextUtils.isEmpty(localMusicModel.getAudio_path()) || !CommonUtils.isEqualOrBothEmpty("1", localMusicModel.getJson_load_status())) {
                            downloadButton.setSelected(false);
                            useNetworkSource = false;
                            Logger.error("tag", "教材音频 网络数据:" + audio_url);
                            audioPlayer.load(audio_url);
                        } else {
                            String json_data = localMusicModel.getJson_data();
                            // The detail JSON saved at download time is parsed so its URL can be
                            // compared with the URL the server sends now.
                            LibTeachTextBookAudioDetail audioDetail1 = gson.fromJson(json_data, LibTeachTextBookAudioDetail.class);
                            LibTeachTextBookAudioDetail.DataBean dataBean1 = audioDetail1.getData();
                            String audioUrl = dataBean1.getRes_url();
                            // Same URL: the saved file is played if it still exists. If it is
                            // missing, the URL is streamed, the stale record is deleted, and
                            // useNetworkSource makes the prepared callback offer a new download.
                            if (CommonUtils.isEqualOrBothEmpty(audioUrl, dataBean.getRes_url())) {
                                needRedownload = false;
                                String filePath = localMusicModel.getAudio_path();
                                boolean exits = FileUtil.fileExists(filePath);
                                Logger.error("tag", "教材音频 本地数据 是否存在:" + exits + "  " + filePath);
                                if (exits) {
                                    downloadButton.setSelected(true);
                                    useNetworkSource = false;
                                    Logger.error("tag", "教材音频 本地数据:" + filePath);
                                    audioPlayer.load(filePath);
                                } else {
                                    downloadButton.setSelected(false);
                                    useNetworkSource = true;
                                    Logger.error("tag", "教材音频 网络数据:" + audio_url);
                                    audioPlayer.load(audio_url);
                                    LocalMusicDao.getInstance(context).deleteDownloadData(localKey);
                                }
                            } else {
                                // Changed URL: the record is marked via updateUpdateStatus with
                                // "1", the button stays selected, and the new URL is streamed.
                                // needRedownload makes the prepared callback offer to replace the
                                // old copy.
                                needRedownload = true;
                                LocalMusicDao.getInstance(context).updateUpdateStatus(localKey, "1");
                                downloadButton.setSelected(true);
                                useNetworkSource = false;
                                Logger.error("tag", "教材音频 网络数据:" + audio_url);
                                audioPlayer.load(audio_url);
                            }
                        }
                    } else {
                        downloadButton.setSelected(false);
                        useNetworkSource = false;
                        Logger.error("tag", "教材音频 网络数据:" + audio_url);
                        audioPlayer.load(audio_url);
                    }
                }
            } else {
                // With no data, detail is cleared, which blocks downloading, and the key falls
                // back to the ids from the launch intent.
                detail = null;
                localKey = bookId + "-" + mid;
                LocalMusicModel localMusicModel = LocalMusicDao.getInstance(context).queryDownloadedData(localKey);
                // A record without a path or without status "1" loads nothing. Only a missing
                // record hides the loading view here.
                if (localMusicModel != null) {
                    String local_path = localMusicModel.getAudio_path();
                    String load_status = localMusicModel.getJson_load_status();
                    if (!TextUtils.isEmpty(local_path) && CommonUtils.isEqualOrBothEmpty("1", load_status)) {
                        downloadButton.setSelected(true);
                        useNetworkSource = false;
                        Logger.error("tag", "教材音频 本地数据:" + local_path);
                        audioPlayer.load(local_path);
                    }
                } else {
                    hideLoading();//隐藏加载中的
                }
            }
        } catch (Exception e) {
            // Any exception, such as bad saved JSON, is printed and swallowed, and the views keep
            // whatever was set before it.
            e.printStackTrace();
        }

    }

    /**
     * Binds a track only from its download record, with no server request. Unlike
     * bindNetworkDetail, it sets neither detail nor lessonName.
     */
    public void bindLocalAudio(String textbookId, String audioId) {
        if (!AppInfoUtils.isDownloadEnabled(context)) {
            downloadButton.setEnabled(false);
            downloadButton.setAlpha(0.3F);
        } else {
            downloadButton.setEnabled(true);
            downloadButton.setAlpha(1F);
        }

        try {
            localKey = textbookId + "-" + audioId;
            Logger.error("tag", "教材音频 本地音乐");
            // The button starts as downloaded and is corrected below when the file or the record
            // turns out to be missing.
            downloadButton.setSelected(true);
            // isLocal is true on this path, so refreshControls disables previous and next and
            // hides the list button.
            refreshControls();
            LocalMusicModel localMusicModel = LocalMusicDao.getInstance(context).queryDownloadedData(localKey);
            // Only a record with status "1" is used. Any other record, or none, marks the track
            // not downloaded and hides the loading view.
            if (localMusicModel != null && CommonUtils.isEqualOrBothEmpty("1", localMusicModel.getJson_load_status())) {
                LibTeachTextBookAudioDetail audioDetail = gson.fromJson(localMusicModel.getJson_data(), LibTeachTextBookAudioDetail.class);
                // Stays empty when the saved detail has no data, so the fallback below can only
                // show a toast.
                String audioUrl = "";
                LibTeachTextBookAudioDetail.DataBean dataBean = audioDetail.getData();
                if (dataBean != null) {
                    /*封面*/
                    LibTeachTextBookAudioDetail.DataBean.TextbookBean textbookBean = dataBean.getTextbook();
                    if (textbookBean != null) {
                        String bookname = textbookBean.getName();
                        if (!TextUtils.isEmpty(bookname)) {
                            bookNameText.setText(bookname);
                        } else {
                            String textbook_title = dataBean.getTextbook_title();
                            if (!TextUtils.isEmpty(textbook_title)) {
                                bookNameText.setText(textbook_title);
                            }
                        }
                        String square_url = textbookBean.getSquare_cover_url();
                        int width = DensityUtil.dp2px(context, 180F);
                        if (!TextUtils.isEmpty(square_url)) {
                            ImageLoader2.loadUrlNoCache(context, coverImage, square_url, width, R.drawable.zhanwei_fang);
                        } else {
                            String textbook_cover = dataBean.getTextbook_cover();
                            if (!TextUtils.isEmpty(textbook_cover)) {
                                width = DensityUtil.dp2px(context, 180F);
                                ImageLoader2.loadUrlNoCache(context, coverImage, textbook_cover, width, R.drawable.zhanwei_fang);
                            }
                        }
                    } else {
                        String textbook_title = dataBean.getTextbook_title();
                        if (!TextUtils.isEmpty(textbook_title)) {
                            bookNameText.setText(textbook_title);
                        }
                        String textbook_cover = dataBean.getTextbook_cover();
                        if (!TextUtils.isEmpty(textbook_cover)) {
                            int width = DensityUtil.dp2px(context, 180F);
                            ImageLoader2.loadUrlNoCache(context, coverImage, textbook_cover, width, R.drawable.zhanwei_fang);
                        }
                    }
                    /*lessonName*/
                    String dataLessonName = dataBean.getLesson_name();
                    if (!TextUtils.isEmpty(dataLessonName)) {
                        lessonText.setText(dataLessonName);
                    } else {
                        int unit_number = dataBean.getRelation_unit();
                        if (unit_number > 0) {
                            String lesson = "Lesson " + unit_number;
                            lessonText.setText(lesson);
                        } else {
                            String lesson = dataBean.getLesson();
                            if (!TextUtils.isEmpty(lesson)) {
                                lessonText.setText(lesson);
                            }
                        }
                    }
                    /*title*/
                    String title = dataBean.getName();
                    if (!TextUtils.isEmpty(title)) {
                        audioNameText.setText(title);
                        titleText.setText(title);
                    } else {
                        if (!TextUtils.isEmpty(dataBean.getTitle())) {
                            String titleName = dataBean.getNo() + dataBean.getTitle();
                            audioNameText.setText(titleName);
                            titleText.setText(dataBean.getTitle());
                        }
                    }
                    audioUrl = dataBean.getRes_url();
                }
                String filePath = localMusicModel.getAudio_path();
                if (audioPlayer != null) {
                    // With a saved path the file is loaded. If the file no longer exists, the
                    // saved URL is loaded instead, useNetworkSource is set and the record is
                    // deleted.
                    if (!TextUtils.isEmpty(filePath)) {
                        audioPlayer.load(filePath);
                        boolean exits = FileUtil.fileExists(filePath);
                        Logger.error("tag", "本地音乐 本地数据 是否存在:" + exits + "  " + filePath);
                        if (exits) {
                            useNetworkSource = false;
                            downloadButton.setSelected(true);
                            Logger.error("tag", "本地音乐 本地数据:" + filePath);
                            audioPlayer.load(filePath);
                        } else {
                            useNetworkSource = true;
                            downloadButton.setSelected(false);
                            Logger.error("tag", "本地音乐 网络数据:" + audioUrl);
                            audioPlayer.load(audioUrl);
                            LocalMusicDao.getInstance(context).deleteDownloadData(localKey);
                        }
                    } else {
                        // With no saved path, the saved URL is streamed if there is one, otherwise
                        // a toast is shown. The record is deleted in both cases.
                        if (!TextUtils.isEmpty(audioUrl)) {
                            useNetworkSource = true;
                            downloadButton.setSelected(false);
                            Logger.error("tag", "本地音乐 网络数据:" + audioUrl);
                            audioPlayer.load(audioUrl);
                        } else {
                            ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_the_do_again6145));
                        }
                        LocalMusicDao.getInstance(context).deleteDownloadData(localKey);
                    }
                }
            } else {
                downloadButton.setSelected(false);
                hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        // These objects must exist before bindListeners attaches callbacks to them and before
        // loadData uses bookAudioManager.
        presenter = new AudioDetailLoader();
        bookAudioManager = new TextbookManager();
        receiver = new PlayerReceiver();
        rootLayout = findViewById(R.id.rl_root);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarRoot = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        bottomBar = findViewById(R.id.bottom_bar);
        bookNameText = findViewById(R.id.tv_book_name);
        lessonText = findViewById(R.id.tv_lesson);
        audioNameText = findViewById(R.id.tv_audio_name);
        loopButton = findViewById(R.id.iv_loop);
        previousButton = findViewById(R.id.iv_previous);
        playButton = findViewById(R.id.iv_play);
        nextButton = findViewById(R.id.iv_next);
        listButton = findViewById(R.id.iv_list);
        currentTimeText = findViewById(R.id.tv_total_time);
        durationText = findViewById(R.id.tv_one_time);
        progressBar = findViewById(R.id.progressBar_bk);
        downloadButton = findViewById(R.id.iv_download);
        coverImage = findViewById(R.id.iv_cover);
        playerPanel = findViewById(R.id.rl_player_panel);
        playerContent = findViewById(R.id.ll_panel_content);
        audioListView = findViewById(R.id.lv_audio_list);
        // The list panel starts hidden; showPlayerPanel and togglePlayerPanel switch it.
        playerPanel.setVisibility(View.GONE);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, context.getString(R.string.basetxt_audio_book), rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
        audioListView.setLayoutManager(new LinearLayoutManager(this));
        audioListAdapter = new AudioChapterAdapter(context);
        audioListView.setAdapter(audioListAdapter);
        // The player is given the seek bar and both time views, which it drives itself; this
        // screen only writes the duration text.
        audioPlayer = new AudioPlayer(progressBar, currentTimeText, durationText);
        audioPlayer.setFullPlay(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConfigHolder.getInstance().getConfig().getMusicDownloadAction());
        // Listens for the download action named in the app config. onDestroy unregisters it, so
        // the register and unregister calls must stay paired.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Linear scan comparing mid with each id as a string. With duplicate ids the last match wins,
     * and with no match currentIndex keeps its old value, e.g. ids [5, 8, 9] and mid "8" give 1.
     */
    private void updateCurrentIndex() {
        if (audioIds.size() > 0) {
            for (int i = 0; i < audioIds.size(); i++) {
                if (CommonUtils.isEqualOrBothEmpty(mid, String.valueOf(audioIds.get(i)))) {
                    currentIndex = i;
                }
            }
        }
    }

    /**
     * Stepping is off in local mode, with no ids, or when currentIndex is out of range. Otherwise
     * the list button shows and each arrow is enabled only if a neighbour exists, e.g. 3 ids at
     * index 2 enable previous and disable next.
     */
    private void refreshControls() {
        if (isLocal || audioIds == null || audioIds.size() <= 0 || currentIndex < 0 || currentIndex >= audioIds.size()) {
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
            listButton.setVisibility(View.INVISIBLE);
        } else {
            listButton.setVisibility(View.VISIBLE);
            if (audioIds.size() <= 1) {
                previousButton.setEnabled(false);
                nextButton.setEnabled(false);
            } else if (currentIndex == 0) {
                previousButton.setEnabled(false);
                nextButton.setEnabled(true);
            } else if (currentIndex == audioIds.size() - 1) {
                previousButton.setEnabled(true);
                nextButton.setEnabled(false);
            } else {
                previousButton.setEnabled(true);
                nextButton.setEnabled(true);
            }
        }
    }

    /**
     * Marks the row by id and by lessonName before showing the panel, then slides the content up
     * from panelHeight to 0 over 250ms.
     */
    private void showPlayerPanel() {
        if (audioListAdapter != null) {
            Logger.error("tag", "音乐在列表的位置 mid:" + mid + "  lessonName:" + lessonName);
            audioListAdapter.setSelectedId(mid);
            audioListAdapter.selectByTitle(lessonName, true);
        }
        playerPanel.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(playerContent, "translationY", panelHeight, 0F);
        animator.setDuration(250);
        animator.start();
    }

    /**
     * Despite its name this only hides the panel: it slides the content down by panelHeight over
     * 250ms and sets the panel GONE when the animation ends or is cancelled.
     */
    private void togglePlayerPanel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(playerContent, "translationY", 0F, panelHeight);
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                playerPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                playerPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * The loading view stays up until a callback hides it, from prepare, a player error, a detail
     * error or a missing record.
     */
    private void loadAudioDetail() {
        if (presenter != null) {
            showLoading(context.getString(R.string.basetxt_floading_tag1), false);
            presenter.loadAudioDetail(mid, bookId);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initViews.
        context.unregisterReceiver(receiver);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // If the panel is still open, it starts the closing animation before the player is
        // destroyed.
        if (playerPanel.isShown()) {
            togglePlayerPanel();
        }
        if (audioPlayer != null)
            audioPlayer.destroy();
        useNetworkSource = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the panel is open, back closes the panel and consumes the key instead of leaving
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && playerPanel.isShown()) {
            togglePlayerPanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Every action is gated by isThrottledA(500), so taps that come too close together do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_left:
                if (!CommonUtils.isThrottledA(500))
                    finish();
                break;
            case R.id.iv_loop:
                if (!CommonUtils.isThrottledA(500)) {
                    // The loop state is read from the player and the button's selected state
                    // mirrors it.
                    if (!audioPlayer.getLoop()) {
                        audioPlayer.setLoop(true);
                        loopButton.setSelected(true);
                    } else {
                        audioPlayer.setLoop(false);
                        loopButton.setSelected(false);
                    }
                }
                break;
            case R.id.iv_previous:
                if (!CommonUtils.isThrottledA(500)) {
                    autoPlay = true;
                    // Moves one step back in audioIds. Stepping relies on refreshControls, which
                    // enables this button only when a previous id exists.
                    currentIndex -= 1;
                    mid = String.valueOf(audioIds.get(currentIndex));
                    refreshControls();
                    if (audioPlayer != null)
                        audioPlayer.stopPlayback();
                    loadAudioDetail();
                }
                break;
            case R.id.iv_play:
                if (!CommonUtils.isThrottledA(500)) {
                    // With no URL loaded, a toast is shown and the play state is left as it is.
                    if (TextUtils.isEmpty(audioPlayer.getUrl())) {
                        ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_playba_exist3122));
                        return;
                    }
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                    } else {
                        audioPlayer.play();
                    }
                    // The button flips whether play or pause was called, and isAudioPlaying copies
                    // it so that error retries and autoPlay follow the user's choice.
                    playButton.setSelected(!playButton.isSelected());
                    isAudioPlaying = playButton.isSelected();
                }
                break;
            case R.id.iv_next:
                if (!CommonUtils.isThrottledA(500)) {
                    autoPlay = true;
                    // Moves one step forward in audioIds. refreshControls enables this button only
                    // when a next id exists.
                    currentIndex += 1;
                    mid = String.valueOf(audioIds.get(currentIndex));
                    refreshControls();
                    if (audioPlayer != null)
                        audioPlayer.stopPlayback();
                    loadAudioDetail();
                }
                break;
            case R.id.iv_list:
                if (!CommonUtils.isThrottledA(500))
                    showPlayerPanel();
                break;
            case R.id.iv_download:
                if (!CommonUtils.isThrottledA(500)) {
                    boolean isSelected = downloadButton.isSelected();
                    // A selected button means the track counts as downloaded, so tapping offers to
                    // delete it. Otherwise, if the running service reports isParsed for localKey,
                    // only a toast is shown; else the download flow starts.
                    if (isSelected) {
                        showDeleteDialog();
                    } else {
                        if (LoadLocalMusicService.getInstance() != null) {
                            if (LoadLocalMusicService.getInstance().isParsed(localKey)) {
                                CommonUtils.showCustomToast(context, 0, context.getString(R.string.downloading_audio));
                            } else {
                                checkStoragePermissionAndDownload();
                            }
                        } else {
                            checkStoragePermissionAndDownload();
                        }
                    }
                }
                break;
            // Tapping the dimmed area around the panel content closes the panel.
            case R.id.rl_player_panel:
                if (!CommonUtils.isThrottledA(500))
                    togglePlayerPanel();
                break;
        }
    }

    /**
     * Cleared first so that a repeated list success does not append duplicates. Null groups and
     * empty groups are skipped, e.g. groups [3, 4] and [7] give [3, 4, 7].
     */
    private void rebuildAudioIds() {
        if (audioIds.size() > 0) {
            audioIds.clear();
        }
        if (bookAudioList != null && bookAudioList.size() > 0) {
            for (int i = 0; i < bookAudioList.size(); i++) {
                LibTeachTextBookAudioList.DataBean dataBean = bookAudioList.get(i);
                if (dataBean != null) {
                    List<LibTeachTextBookAudioList.DataBean.ListBean> list = dataBean.getList();
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            LibTeachTextBookAudioList.DataBean.ListBean item = list.get(j);
                            audioIds.add(item.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Confirming deletes the saved file and the record, then reloads the detail so the source is
     * chosen again, now from the network.
     */
    private void showDeleteDialog() {
        CommonDialog2 commonDialog2 = new CommonDialog2(context);
        commonDialog2.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        commonDialog2.setContentText(context.getString(R.string.basetxt_the_aud_file6948));
        commonDialog2.setCancelText(context.getString(R.string.cancel));
        commonDialog2.setSureText(context.getString(R.string.basetxt_delete66));
        commonDialog2.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                if (!CommonUtils.isThrottledA(500)) {
                    LocalMusicModel models = LocalMusicDao.getInstance(context).queryDownloadedData(localKey);
                    if (models != null) {
                        String path = models.getAudio_path();
                        FileUtil.deleteRecursively(path);
                    }
                    LocalMusicDao.getInstance(context).deleteDownloadData(localKey);
                    downloadButton.setSelected(false);
                    loadAudioDetail();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        commonDialog2.showWithSize();
    }

    /**
     * Either choice clears useNetworkSource; confirming starts the permission and download flow
     * again.
     */
    private void showRetryDialog() {
        CommonDialog2 commonDialog2 = new CommonDialog2(context);
        commonDialog2.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        commonDialog2.setContentText(context.getString(R.string.basetxt_the_lo_again11387));
        commonDialog2.setCancelText(context.getString(R.string.basetxt_oh_i_see812));
        commonDialog2.setSureText(context.getString(R.string.basetxt_redownload1012));
        commonDialog2.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                if (!CommonUtils.isThrottledA(500)) {
                    useNetworkSource = false;
                    checkStoragePermissionAndDownload();
                }
            }

            @Override
            public void onCancel() {
                useNetworkSource = false;
            }
        });
        commonDialog2.showWithSize();
    }

    /**
     * Confirming deletes the old record before downloading, and clears the button so it shows not
     * downloaded until progress reaches 1.
     */
    private void showRedownloadDialog() {
        CommonDialog2 commonDialog2 = new CommonDialog2(context);
        commonDialog2.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        commonDialog2.setContentText(context.getString(R.string.basetxt_audio__again4445));
        commonDialog2.setCancelText(context.getString(R.string.basetxt_next_time912));
        commonDialog2.setSureText(context.getString(R.string.basetxt_redownload1012));
        commonDialog2.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                if (!TextUtils.isEmpty(localKey)) {
                    LocalMusicDao.getInstance(context).deleteDownloadData(localKey);
                }
                downloadButton.setSelected(false);
                useNetworkSource = false;
                checkStoragePermissionAndDownload();
            }

            @Override
            public void onCancel() {
            }
        });
        commonDialog2.showWithSize();
    }

    /**
     * Falls back to the generic failure text when the service gives no message; only the confirm
     * button text is set.
     */
    private void showDownloadError(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getString(R.string.audio_download_fail_str);
        }
        CommonDialog2 commonDialog2 = new CommonDialog2(context);
        commonDialog2.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        commonDialog2.setContentText(errorMsg + "");
        commonDialog2.setCancelText(null);
        commonDialog2.setSureText(context.getString(R.string.basetxt_oh_i_see812));
        commonDialog2.showWithSize();
    }

    /**
     * Confirming saves setNetCheck(true), so later downloads on a mobile network skip this prompt,
     * and then starts the download.
     */
    private void showDownloadConfirm() {
        CommonDialog2 commonDialog2 = new CommonDialog2(context);
        commonDialog2.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        commonDialog2.setContentText(context.getString(R.string.basetxt_please_state5140));
        commonDialog2.setCancelText(context.getString(R.string.basetxt_downloading1112));
        commonDialog2.setSureText(context.getString(R.string.basetxt_continoading2012));
        commonDialog2.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                if (!CommonUtils.isThrottledA(500)) {
                    UserPrefs.getInstance().setNetCheck(true);
                    startDownloadService(localKey, gson.toJson(detail));
                }
            }

            @Override
            public void onCancel() {
            }
        });
        commonDialog2.showWithSize();
    }

    /**
     * Asks for write-storage permission; a denial only shows a toast. After it is granted, the
     * download needs enough free space, a non-null detail and a network connection.
     */
    private void checkStoragePermissionAndDownload() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
            @Override
            public void onPermissionDenied(Permission[] permissionBeans) {
                ToastUtils.showPlainToast(context.getString(R.string.permission_no_need_storage));
            }

            @Override
            public void onAllPermissionOk(Permission[] permissionBeans) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info("下载音乐：" + localKey);
                        boolean hasSpace = FileUtil.hasEnoughSpace(context);
                        if (!hasSpace) {
                            ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_insuff_space2621));
                            return;
                        }
                        if (detail != null) {
                            boolean isNetConnected = SystemUtil.isNetworkAvailable(BaseApplication.appContext);
                            if (!isNetConnected) {
                                ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_at_prestatus6237));
                            } else {
                                boolean netCheck = SystemUtil.isMobileNetwork(context); /*当前网络状态*/
                                // On a mobile network the user is asked first, unless they already
                                // confirmed once in showDownloadConfirm.
                                if (netCheck && !UserPrefs.getInstance().isNetCheck()) {
                                    showDownloadConfirm();
                                } else {
                                    startDownloadService(localKey, gson.toJson(detail));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Wraps the detail JSON in a LoadDataModel of type "localmusic". A running service receives it
     * through enqueue; otherwise the service is started with the key and the model as extras.
     */
    private void startDownloadService(final String dataKey, String data) {
        LoadDataModel loadDataModel = new LoadDataModel();
        loadDataModel.setType("localmusic");
        loadDataModel.setData(data);
        ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_downlo_added2921));
        if (LoadLocalMusicService.getInstance() != null) {
            ToastUtils.showShortToastInDebug(context.getString(R.string.basetxt_the_doopened3521));
            LoadLocalMusicService.getInstance().enqueue(dataKey, loadDataModel);
        } else {
            Intent service = new Intent(context, LoadLocalMusicService.class);
            service.putExtra("key", dataKey);
            service.putExtra("data", loadDataModel);
            context.startService(service);
        }
    }

    /**
     * Handles download broadcasts on the UI thread and reacts only to those whose key equals the
     * current localKey.
     */
    class PlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (intent != null) {
                            String action = intent.getAction();
                            String key = intent.getStringExtra("key");
                            float persent = intent.getFloatExtra("progress", 0);
                            boolean isErr = intent.getBooleanExtra("error", false);
                            Logger.info("action" + action + "key=" + key + "pr=" + persent + "err" + isErr);
                            if (CommonUtils.isEqualOrBothEmpty(action, AppConfigHolder.getInstance().getConfig().getMusicDownloadAction())) { // 下载进度广播
                                if (CommonUtils.isEqualOrBothEmpty(key, localKey)) {  // 是否为当前音频
                                    if (!isErr) {
                                        // Only a progress of exactly 1 marks the track downloaded;
                                        // any lower value, e.g. 0.5, shows it as not downloaded.
                                        if (persent == 1) {
                                            downloadButton.setSelected(true);
                                        } else {
                                            downloadButton.setSelected(false);
                                        }
                                    } else {
                                        // On error, the message is read from the service instance
                                        // for this key and shown in a dialog, and the track is
                                        // marked not downloaded.
                                        String err = LoadLocalMusicService.getInstance().getError(localKey);
                                        showDownloadError(err);
                                        downloadButton.setSelected(false);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
