/*
 * Lets the user choose a start and end inside the video named by the "path" extra, preview that
 * range in a looping player, and save it as a trimmed clip. initData reads the extras that
 * initView then relies on, so it must run before initView. Once the thumbnail loader reports the
 * video's length, the cut bar is laid out after a one-second delay and thumbnails are fetched one
 * at a time on a worker thread. Range changes update the cut fields, the duration label and the
 * player's repeat window. The finish button validates the range and crops on a worker thread.
 * Worker threads hand UI work back through mainHandler.
 */
package com.talvalio.match;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.VideoThumbnailLoader;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.video.VideoCropper;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.mvideos.VideoCutProgressLayout;
import com.dorlelor.views.view_common.MCutViderPlayer;

import java.util.List;

import org.cocos2dx.lib.R;

public class MatchVideoCupAcitivity extends BaseNActivity {
    private TitleLayout titleLayout;
    private Context context;
    private VideoCutProgressLayout cutProgressLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomLayout;
    private TextView durationText;
    private String videoPath;
    private MCutViderPlayer videoPlayer;
    private VideoThumbnailLoader thumbnailLoader;
    /**
     * Index into the cut bar's id list, shared between the thumbnail worker loop and the thumbnail
     * callbacks that advance it.
     */
    private int thumbIndex;
    private boolean thumbsLoading;
    private int totalDuration;
    /**
     * cutStart and cutEnd hold the last range reported by onPositionChanged and are passed
     * unchanged to the cropper and to the player's repeat window.
     */
    private int cutStart;
    private int cutEnd;
    /**
     * Length of the selection in milliseconds, since it is divided by 1000 to get whole seconds;
     * it stays 0 until the cut bar first reports a range.
     */
    private int selectedDuration;
    private TextView hintText;
    /**
     * Created on the thread that constructs the activity, so every post and postDelayed below runs
     * on the UI thread.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Set while a crop is running so a second tap on the finish button starts no second crop; each
     * outcome of saveCutVideo clears it again.
     */
    private boolean saving;
    private String fromSource;
    private int minSeconds;
    private int maxSeconds;
    /**
     * When non-empty, playPreview plays this path first, labelled as an ad; the completion
     * listener clears it so the next call picks the main video.
     */
    private String adPath = "";


    /**
     * Picks the ad path first, then the main video, and shows a toast when both are empty; any
     * exception from the player is printed and swallowed.
     */
    private void playPreview() {
        try {
            if (!TextUtils.isEmpty(adPath)) {
                videoPlayer.setFirstVedioImg(adPath);
                videoPlayer.playVideo(adPath, "广告", true);
            } else if (!TextUtils.isEmpty(videoPath)) {
                videoPlayer.setFirstVedioImg(videoPath);
                videoPlayer.playVideo(videoPath, "主视频", false);
            } else {
                ToastUtils.showShortToastWithAppContext("无视频可加载");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off the player's battery and network listeners and points it at the chosen video
     * before any playback starts.
     */
    private void initPlayer() {
        videoPlayer.setIsNeedBatteryListen(false);
        videoPlayer.setIsNeedNetChangeListen(false);
        videoPlayer.setDataSource(videoPath, "标题2");
        videoPlayer.setOnCompletionListener(new MCutViderPlayer.OnPlayCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp, boolean hasAdPlayed) {
                Logger.info("msgmsg", "播放完成----");
                // Only a finished ad clears adPath and restarts playback, so the main video
                // follows the ad; the end of the main video triggers nothing here.
                if (hasAdPlayed) {
                    adPath = "";
                    playPreview();
                }
            }
        });
        AppGlobals.playerFlag = false;
        videoPlayer.setOnPlayerCreatedListener(new MCutViderPlayer.OnPlayerCreatedListener() {
            @Override
            public void onPlayerCreated() {
                // The throttle result is ignored here; the same 500 ms throttle call also guards
                // the finish button.
                CommonUtils.isThrottledA(500);
            }

            @Override
            public void onAdChecked(boolean hasAd) {
            }

            @Override
            public void onPlayerReset() {
                CommonUtils.isThrottledA(500);
            }

        });
    }

    /**
     * Returns at once while a load is running, so only one worker thread fetches thumbnails at a
     * time.
     */
    private void loadThumbnails() {
        if (thumbsLoading)
            return;
        thumbsLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Integer> ids;

                    ids = cutProgressLayout.getIds();
                    // Id most recently requested; an id equal to it is not requested again while
                    // the loop waits for that request's callback.
                    int curIds = -1;
                    // thumbIndex advances only when a thumbnail callback reports back
                    for (thumbIndex = 0; thumbIndex < ids.size() && thumbnailLoader != null; ) {
                        int id = ids.get(thumbIndex);
                        Logger.error("msgmsg", "ids" + id + "count" + thumbIndex + "curIds" + curIds);
                        // For example, with ids [a, b]: index 0 requests a and sets curIds to a;
                        // later passes see a again and only sleep until a callback advances the
                        // index, after which b is requested.
                        if (curIds != id) {
                            thumbnailLoader.loadThumbnail(videoPath + "", id, 0, 0, new VideoThumbnailLoader.ThumbnailCallback() {
                                @Override
                                public void onSizeComputed(int pWidth, int pHeight, int dWidth) {

                                }

                                @Override
                                public void onThumbnailReady(String fileUrl, long time) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Advancing the index on the UI thread lets the worker
                                            // loop move to the next id on a later 300 ms pass.
                                            thumbIndex++;
                                            if (cutProgressLayout != null) {
                                                // The cut bar receives the file URL with the frame
                                                // time appended as the image key for this id.
                                                cutProgressLayout.setImageToView(id, fileUrl + time);
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onError(String error) {
                                    // On error the index advances right away on the callback's
                                    // thread, so the loop moves on without showing an image for
                                    // this id.
                                    thumbIndex++;
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showShortToastWithAppContext(error);
                                        }
                                    });
                                }
                            });
                            curIds = id;
                        }
                        // Polls every 300 ms instead of blocking on the callback.
                        Thread.sleep(300);
                    }
                    // Clearing the flag on normal exit and on exception allows a later call to
                    // load the thumbnails again.
                    thumbsLoading = false;
                } catch (Exception e) {
                    thumbsLoading = false;
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Crops cutStart to cutEnd of the source video into a new file in the configured video
     * directory, working off the UI thread and reporting back through mainHandler.
     */
    private void saveCutVideo() {
        if (saving) return;
        saving = true;
        showLoading("视频正在处理中...", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String dir = FileUtil.createExternalDir(AppConfigHolder.getInstance().getConfig().getVideoDir()).getAbsolutePath();
                    // The millisecond timestamp gives each save its own file name, for example
                    // rec_1700000000000.mp4.
                    String outName = "rec_" + System.currentTimeMillis() + ".mp4";
                    String outputPath = dir + "/" + outName;
                    VideoCropper cropper = new VideoCropper();
                    cropper.setInputPath(videoPath);
                    cropper.setOutputDir(dir);
                    cropper.setStartTime(cutStart);
                    cropper.setEndTime(cutEnd);
                    cropper.setOutputName(outName);
                    cropper.start(new VideoCropper.Callback() {
                        @Override
                        public void onSuccess() {
                            saving = false;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    Intent intent = new Intent();
                                    intent.putExtra("path", outputPath);
                                    // Result code 222 with the "path" extra carries the new clip's
                                    // full path back to the calling screen.
                                    setResult(222, intent);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg) {
                            // Clearing the flag before the toast lets the user tap finish again
                            // after a failure.
                            saving = false;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    ToastUtils.showShortToastWithAppContext(msg);
                                }
                            });
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                    saving = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            ToastUtils.showShortToastWithAppContext("保存视频失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 释放资源（Activity销毁时调用）
     */
    public void releaseResources() {
        // Releases the player and the thumbnail loader, then drops every pending post, including
        // the delayed cut bar setup, so no queued work reaches released views.
        if (this.videoPlayer != null) {
            this.videoPlayer.release();
        }
        if (this.thumbnailLoader != null) {
            this.thumbnailLoader.release();
        }
        // Nulling the loader also ends the thumbnail worker loop, whose condition checks it.
        this.thumbnailLoader = null;
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_video_cup;
    }

    @Override
    public void initData() {
        context = this;
        videoPath = getIntent().getStringExtra("path");
        fromSource = getIntent().getStringExtra("from");
        // Minimum and maximum clip length in seconds, defaulting to 60 and 360 when the caller
        // passes none.
        minSeconds = getIntent().getIntExtra("minS", 60);
        maxSeconds = getIntent().getIntExtra("maxS", 360);
    }

    @Override
    public void initLoad() {
        Logger.error("msgmsg", "initLoad");
    }

    @Override
    public void initListener() {
        titleLayout.leftIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchVideoCupAcitivity.this.finish();
            }
        });
        titleLayout.rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive within 500 ms of the last throttle call are ignored.
                boolean isThrottled = CommonUtils.isThrottledA(500);
                if (isThrottled) return;
                // A zero selection means the cut bar has not reported a range yet.
                if (selectedDuration == 0) {
                    ToastUtils.showShortToastWithAppContext("请稍等视频加载后再次尝试下一步");
                    return;
                }
                if (cutEnd <= cutStart) {
                    ToastUtils.showShortToastWithAppContext("请选取裁剪片段");
                    return;
                }
                if (CommonUtils.isEqualOrBothEmpty(fromSource, "JoinMatch")) {
                    // Integer division truncates, so 59,999 ms gives 59 s and fails a 60 s
                    // minimum, while 360,999 ms gives 360 s and passes a 360 s maximum.
                    if (selectedDuration / 1000 > maxSeconds || selectedDuration / 1000 < minSeconds) {
                        ToastUtils.showShortToastWithAppContext("视频时长请控制在" + minSeconds + "-" + maxSeconds + "秒内");
                        return;
                    }
                }
                // Playback is paused before cropping starts so the preview stops while the clip is
                // saved.
                if (videoPlayer != null && !videoPlayer.isPaused()) {
                    videoPlayer.pause();
                }
                saveCutVideo();

            }
        });
        cutProgressLayout.setVideoCutProgressLayoutListener(new VideoCutProgressLayout.OnCutChangeListener() {
            @Override
            public void onRangeChanged() {
                Logger.debug("pause" + videoPlayer.isPaused());
                // Dragging the range pauses playback so the preview does not run past the
                // selection as it changes.
                if (videoPlayer != null && !videoPlayer.isPaused()) {
                    videoPlayer.pause();
                }
            }

            @Override
            public void onPositionChanged(int start, int end, int selected) {
                // The fields are stored on the listener's thread; only the label and the player
                // update are posted to the UI thread.
                cutStart = start;
                cutEnd = end;
                selectedDuration = selected;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (durationText != null) {
                            durationText.setText((selectedDuration / 1000) + "秒");
                            if (videoPlayer != null) {
                                // Restricts looping playback to the selected range.
                                videoPlayer.setRepeateTime(cutStart, cutEnd);
                            }
                        }
                    }
                });

            }
        });
        videoPlayer.setSeekBackListener(new MCutViderPlayer.OnSeekBackListener() {
            @Override
            public void onSeekBack(final int curTime, final int mid) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cutProgressLayout != null) {
                            // Passes the player's position back to the cut bar so its marker
                            // follows playback.
                            cutProgressLayout.setCurTimeMid(curTime, mid);
                        }
                    }
                });
            }

            @Override
            public void onMinWidth(final int width) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The player reports the minimum width, and the cut bar applies it on the
                        // UI thread.
                        cutProgressLayout.setMinW(width);
                    }
                });
            }
        });


    }

    @Override
    public void initView() {
        titleLayout = findViewById(R.id.title);
        contentLayout = findViewById(R.id.rl_content);
        cutProgressLayout = findViewById(R.id.cutProgress);
        // The cut bar takes milliseconds, so a 60 s minimum becomes 60000.
        cutProgressLayout.setMinSecond(minSeconds * 1000);
        bottomLayout = findViewById(R.id.bottom);
        durationText = findViewById(R.id.duration);
        videoPlayer = findViewById(R.id.player);
        hintText = findViewById(R.id.hint);
        // The length hint is shown only for the same "JoinMatch" source whose length rule the
        // finish button enforces.
        if (CommonUtils.isEqualOrBothEmpty(fromSource, "JoinMatch")) {
            hintText.setText("视频时长请控制在" + minSeconds + "-" + maxSeconds + "秒内");
        }
        titleLayout.setTitleLayoutContent("", R.drawable.fanhuijiantou, "剪辑", "完成", 0);
        titleLayout.rightTextView.setTextColor(0xffda6666);
        // initPlayer needs videoPlayer, so it runs after the player view is bound.
        initPlayer();
        thumbnailLoader = new VideoThumbnailLoader(videoPath, new VideoThumbnailLoader.ThumbnailCallback() {
            @Override
            public void onSizeComputed(int pWidth, int pHeight, final int dWidth) {
                // The third size value is stored as the total duration that lays out the cut bar.
                totalDuration = dWidth;
                // The cut bar is built first because loadThumbnails reads its id list; the
                // JoinMatch flag selects the layout variant.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isEqualOrBothEmpty(fromSource, "JoinMatch")) {
                            cutProgressLayout.setupThumbnails(totalDuration, true);
                        } else {
                            cutProgressLayout.setupThumbnails(totalDuration, false);
                        }
                        loadThumbnails();
                    }
                }, 1000);
            }

            @Override
            public void onThumbnailReady(String fileUrl, long time) {

            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Resources are freed before the base class tears down the activity.
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground; it does not restart by itself
        // on return.
        if (this.videoPlayer != null) {
            this.videoPlayer.pause();
        }
    }

}
