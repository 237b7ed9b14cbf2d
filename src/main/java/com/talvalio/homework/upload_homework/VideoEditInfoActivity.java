/*
 * Runs the screen where a recorded video is turned into a homework submission: the user gets a
 * cover image and writes a description of up to 100 characters, then taps submit. The submit tap
 * validates the inputs and compresses the video into the video cache directory through the
 * VideoCompressor listener. It then uploads the cover with OssUploader, uploads the video from the
 * path held in compressState, and posts the form through HomeworkSubmitPresenter. Upload and
 * presenter callbacks hop onto the main thread through the shared handler, and isUploading plus
 * compressState decide what submit taps and the back key may do. At load time a separate presenter
 * chain fetches the class category and then its evaluation questions; these decide whether a
 * successful submission opens the evaluation dialog or finishes at once.
 */
package com.talvalio.homework.upload_homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.helper.VideoThumbnailLoader;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.AppDataHolder;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.ItemTitleLayout;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.view_common.MProgressBar;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.dorlelor.views.view_dialog.CycleProgressDialog;
import com.talvalio.homework.dialog.AnonymousEvaluationDialog;
import com.talvalio.homework.presenter.HomeworkSubmitPresenter;
import com.talvalio.homework.upload_homework.media.OssUploader;
import com.talvalio.manager_common.OssClientManager;
import com.melvolor.models.AnonymousEvaluationQuestionModel;
import com.melvolor.models.ClassTeachCategoryModel;
import com.melvolor.models.SubmitHWModel;

import org.cocos2dx.lib.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEditInfoActivity extends BaseNActivity {


    private Context context;
    private TitleLayout titleLayout;
    private RelativeLayout coverLayout;
    private ImageView coverImage;
    TextView hintView;
    private EditText descEdit;
    private TextView wordCountView;
    ItemTitleLayout descItemLayout;

    private MProgressBar progressBar;
    private TextView progressText;
    /**
     * Last compression percentage, truncated to two decimals in the range 0 to 100. onStart resets
     * it, and onFinish accepts the compressed output only once it is above 90.
     */
    private float lastProgress = 0f;
    /**
     * Grows in steps of 0.01 while consecutive progress reports give the same percentage, so the
     * dialog value keeps creeping up; it resets to 0 as soon as the percentage changes.
     */
    private float progressOffset = 0f;
    private TextView submitView;

    private HomeworkSubmitPresenter presenter;
    private Handler handler = new Handler();
    TextWatcher textWatcher;

    private String videoPath;
    private String homeworkId;

    private VideoThumbnailLoader frameExtractor;
    private OssUploader uploader;

    private boolean isExtractingFrames;
    /**
     * Set by a submit tap and cleared on every validation failure, upload failure, cancel and
     * final outcome; while true, a second submit is refused and the back key asks before leaving.
     */
    private boolean isUploading;
    /**
     * Local file of the cover, set either by frame extraction or by the cover picker result;
     * submit is refused while it is empty.
     */
    private String coverPath;
    /**
     * Both URLs are the OSS base URL plus "/" plus the uploaded file name, and each submit clears
     * them first.
     */
    private String coverUrl;
    private String videoUrl;
    private String description;

    private int classId;
    /**
     * Filled only by the category-then-questions chain started in loadData; a null or empty result
     * clears both fields so submission success finishes directly.
     */
    private List<AnonymousEvaluationQuestionModel.DataBean> evaluationQuestions;
    private boolean hasEvaluationQuestions;
    private AnonymousEvaluationDialog evaluationDialog;

    private String outputVideoPath;
    private String sourceVideoPath;
    /**
     * Three-way state: "ing" while compressing, empty when nothing is ready or compression was
     * abandoned, otherwise the path of the file to upload as the video (the compressed output, or
     * the original when the user picks direct upload).
     */
    private String compressState;
    /**
     * Video length in milliseconds from loadDuration; it stays 0 when the player cannot read the
     * file, which keeps compression progress at 0.
     */
    private int duration;
    private MediaPlayer mediaPlayer;
    private CycleProgressDialog progressDialog;
    CommonDialog2 quitDialog;
    private CommonDialog2 compressDialog;
    /**
     * Set by finishWithResult so that onStop knows the screen is closing and can drop its dialog
     * references.
     */
    private boolean finishRequested;
    /**
     * Stops clearCache from starting a second deletion thread while one is still running.
     */
    boolean cacheCleaning;

    @Override
    public void initParams() {
        context = this;
        // The video path and homework id have no defaults here; classId falls back to 0 and is
        // used both for the category lookup and for the evaluation dialog.
        videoPath = getIntent().getStringExtra("path");
        homeworkId = getIntent().getStringExtra("hwid");
        classId = getIntent().getIntExtra("classId", 0);

        // Resize mode lets the layout shrink when the keyboard opens, so the description field and
        // submit button stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_edit_info;
    }

    @Override
    public View getContentLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        //防锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // One presenter instance serves the category lookup, the evaluation questions and the
        // homework submission, and every callback is registered on it in initListener.
        presenter = new HomeworkSubmitPresenter();
        titleLayout = findViewById(R.id.title_this);
        coverLayout = findViewById(R.id.layout_cover);
        coverImage = findViewById(R.id.img_cover);
        hintView = findViewById(R.id.txt_cover_hint);
        descEdit = findViewById(R.id.edt_desc);
        wordCountView = findViewById(R.id.txt_word_count);
        progressBar = findViewById(R.id.progressbar);
        // Both progress widgets stay hidden until showUploadProgress reveals them when an upload
        // starts.
        progressBar.setVisibility(View.GONE);
        progressText = findViewById(R.id.txt_up_progress);
        progressText.setVisibility(View.GONE);
        descItemLayout = findViewById(R.id.layout_desc);
        descItemLayout.setRightTag(false);
        descItemLayout.setTxtTitle(getString(R.string.basetxt_job_description1512));
        submitView = findViewById(R.id.txt_submit);

        titleLayout.setTitleLayoutContent("", R.drawable.fanhuijiantou,
                getString(R.string.basetxt_edit46), "", 0);

        // Kept in a field so releaseResources can detach exactly this listener; each text change
        // recomputes the remaining-character label.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateWordCount();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // The callbacks given here do nothing; cover frames arrive through the separate callback
        // passed to loadThumbnail in extractFrames.
        frameExtractor = new VideoThumbnailLoader(videoPath, new VideoThumbnailLoader.ThumbnailCallback() {
            @Override
            public void onSizeComputed(int displayWidth, int displayHeight, int rotation) {
            }

            @Override
            public void onThumbnailReady(String path, long time) {
            }

            @Override
            public void onError(String error) {
            }
        });

        uploader = new OssUploader();

        // Reads the duration up front because the compression progress math divides by it.
        loadDuration(videoPath);

        // Shows the label for the empty field, i.e. 100 characters remaining.
        updateWordCount();
    }

    @Override
    public void loadData() {
        // The cover frame is extracted in the background; the evaluation data arrives later
        // through the category and evaluation callbacks.
        extractFrames();

        if (presenter != null) {
            presenter.loadTeachCategories(String.valueOf(classId));
        }
    }

    @Override
    public void initListener() {

        // The title back icon finishes directly, skipping the compression and upload checks that
        // the hardware back key goes through handleExit for.
        titleLayout.leftIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        descEdit.addTextChangedListener(textWatcher);

        // Opens the cover picker with request code 300; onActivityResult takes the chosen image
        // from its "path" extra.
        coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoEditPicActivity.class);
                intent.putExtra("path", videoPath);
                startActivityForResult(intent, 300);
            }
        });

        // In these callbacks, onFailure(fileName) is the branch that turns the uploaded name into
        // videoUrl and posts the homework form; onSuccess ends the upload with a toast and
        // onCancel shows the progress again. Each one posts to the handler before touching views.
        uploader.setLegacyCallback(new OssClientManager.OssCallback() {
            @Override
            public void onFailure(String fileName) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setStatusText(getString(R.string.basetxt_video_e_wait5452));
                        videoUrl = AppConfigHolder.getInstance().getConfig().getOssBaseUrl() + "/" + fileName;

                        // description is captured at the submit tap and coverUrl by the cover
                        // upload success, so both are already set when this map is built.
                        Map<String, String> map = new HashMap<>();
                        map.put("msg_id", homeworkId);
                        map.put("user_id", UserPrefs.getInstance().getUserId());
                        map.put("token", UserPrefs.getInstance().getToken());
                        map.put("content", description);
                        map.put("cover", coverUrl);
                        map.put("video_url", videoUrl);

                        presenter.submitHomework(map);
                    }
                });
            }

            @Override
            public void onCancel() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUploadProgress(getString(R.string.basetxt_video_uploading1518));
                    }
                });
            }

            @Override
            public void onSuccess() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isUploading = false;
                        hideProgress();

                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_video_ailure2418));
                    }
                });
            }
        });

        // The same percentage drives the bar and the status text, which also shows the
        // remaining-time string from the uploader.
        uploader.setProgressListener(new OssUploader.ProgressListener() {
            @Override
            public void onProgressUpdate(float progress, String timeRemain) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setCurNum(progress);
                        }
                        setStatusText(getString(R.string.basetxt_video_ogress2118) + progress + "% \n剩余时间" + timeRemain);
                    }
                });
            }
        });

        // Cover upload callbacks. The image always goes first, and its success is what starts the
        // video upload.
        uploader.setCallback(new OssUploader.UploadCallback() {
            @Override
            public void onUploadStart() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUploadProgress(getString(R.string.basetxt_picture_upload1418));
                        isUploading = true;
                    }
                });
            }

            @Override
            public void onUploadSuccess(String fileName) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        coverUrl = AppConfigHolder.getInstance().getConfig().getOssBaseUrl() + "/" + fileName;
                        setStatusText(getString(R.string.basetxt_uploadmoment7252));

                        // compressState holds the video file to send; if it is empty the chain
                        // stops here with a toast and the submission is never posted.
                        if (!TextUtils.isEmpty(compressState)) {
                            uploader.uploadVideo(compressState);
                        } else {
                            isUploading = false;
                            hideProgress();

                            ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_lack_oddress2118));
                        }
                    }
                });
            }

            @Override
            public void onUploadFailed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isUploading = false;
                        hideProgress();

                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_image_ailure2418));
                    }
                });
            }
        });

        // Submission result: on success either the evaluation dialog opens or the screen finishes
        // with RESULT_OK; on error the server message is shown and the user may tap submit again.
        presenter.setSubmitCallback(new HomeworkSubmitPresenter.SubmitCallback() {
            @Override
            public void onSuccess(SubmitHWModel.DataBean data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_job_supleted2418));

                        isUploading = false;
                        hideProgress();

                        // hasEvaluationQuestions is whatever the asynchronous chain from loadData
                        // had produced by now; if it has not answered yet, the screen just
                        // finishes.
                        if (hasEvaluationQuestions) {
                            showEvaluationDialog();
                        } else {
                            finishWithResult(1);
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        isUploading = false;
                        hideProgress();

                        ToastUtils.showShortToastWithAppContext(msg);
                    }
                });
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap is ignored when isThrottledA(500) returns true.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }

                if (isUploading) {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_video_loaded2121));
                    return;
                }

                // Marked busy before validating, so each failed check below has to clear the flag
                // again.
                isUploading = true;
                description = descEdit.getText().toString();

                if (TextUtils.isEmpty(homeworkId)) {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_lack_ometers1812));
                    isUploading = false;
                    return;
                }

                if (TextUtils.isEmpty(coverPath)) {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_pictur_empty2418));
                    isUploading = false;
                    return;
                }

                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_the_vi_empty2618));
                    isUploading = false;
                    return;
                }

                // Clears URLs from an earlier attempt so a failed run cannot submit stale
                // addresses.
                coverUrl = "";
                videoUrl = "";

                String cacheDirPath = getCacheDirPath();
                // A timestamped name gives each attempt its own output file in the video cache
                // directory, which clearCache deletes when the screen finishes.
                String fileName = "rec_" + System.currentTimeMillis() + ".mp4";
                String outputPath = cacheDirPath + "/" + fileName;

                sourceVideoPath = videoPath;
                outputVideoPath = outputPath;

                // Compression runs asynchronously; start, progress, error and finish are reported
                // to the listener registered below.
                ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor.getInstance().compress(sourceVideoPath, outputVideoPath);
            }
        });

        ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor.getInstance().setCompressListener(new ffmpeg.ninebeats.com.nineffmpeg.CompressListener() {
            @Override
            public void onStart() {
                // Marks compression as running, which makes the back key and the dialog back key
                // ask before cancelling.
                compressState = "ing";
                lastProgress = 0f;

                showProgressDialog();
            }

            @Override
            public void onProgress(int elapsed, long startTime) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Worked example: duration 60000 gives totalSeconds 60; elapsed 30 with
                        // startTime 10000 gives runTime 10.0, remaining 30, speed 3, remainingTime
                        // 10 and progress 0.5.
                        int totalSeconds = duration / 1000;
                        float runTime = startTime / 1000f;

                        // Guards the divisions below: an unknown duration or no elapsed time yet
                        // leaves progress at 0.
                        if (totalSeconds <= 0 || elapsed <= 0) {
                            lastProgress = 0;
                            return;
                        }

                        float remaining = totalSeconds - elapsed;
                        if (remaining < 0) {
                            remaining = 0;
                        }

                        // Speed is seconds of video processed per second of run time;
                        // remainingTime from it is only logged.
                        float processedSpeed = (elapsed / runTime);
                        float remainingTime = remaining / processedSpeed;

                        float progress = (float) elapsed / (float) totalSeconds;
                        if (progress > 1) {
                            progress = 1;
                        }

                        // Truncates to a percentage with two decimals, e.g. 0.123456 becomes
                        // 12.34.
                        float progress1 = ((int) (progress * 10000)) / 100f;
                        // A repeated percentage adds 0.01 to the offset so the shown value still
                        // advances; a new percentage drops the offset.
                        if (lastProgress == progress1) {
                            progressOffset += 0.01f;
                            setProgress(progress1 + progressOffset);
                        } else {
                            progressOffset = 0;
                        }

                        // Truncates the sum back to two decimals before showing it, e.g. 50.0 plus
                        // 0.02 shows about 50.02.
                        float pppp = ((int) ((progress1 + progressOffset) * 100)) / 100f;

                        Logger.info("总时长" + totalSeconds + "当前进度" + elapsed + "运行时长" + runTime + "剩余" + remainingTime + "cp" + progress1 + "p" + progress + "ccc" + pppp + "extrp" + progressOffset);

                        setProgress(pppp);
                        lastProgress = progress1;
                    }
                });
            }

            @Override
            public void onError(final int errorType, final String errorMsg, String sourcePath, String outPath) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A negative error type closes the compress question and offers the
                        // recompress, upload-original or quit dialog; any other type only shows
                        // the message.
                        if (errorType < 0) {
                            if (compressDialog != null && compressDialog.isShowing()) {
                                compressDialog.dismiss();
                            }

                            compressState = "";
                            sourceVideoPath = sourcePath;
                            outputVideoPath = outPath;

                            showUploadConfirm();

                        } else {
                            ToastUtils.showShortToastWithAppContext("" + errorMsg);
                        }
                    }
                });
            }

            @Override
            public void onFinish(final int endType, String sourcePath, String outPath) {
                // Paths are stored before posting so that showUploadConfirm and the retry can
                // reuse them.
                sourceVideoPath = sourcePath;
                outputVideoPath = outPath;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // End type 2 clears the state and closes the progress dialog without
                        // uploading anything.
                        if (endType == 2) {
                            compressState = "";

                            dismissProgressDialog();

                        } else {
                            Logger.error("tag", "compress p:" + lastProgress);
                            // The output counts as usable only if the file exists and the last
                            // percentage was above 90: a last report of 95.5 uploads, while 80
                            // falls through to the confirm dialog.
                            if (FileUtil.fileExists(outPath) && lastProgress > 90) {
                                compressState = outPath;

                                dismissProgressDialog();

                                if (compressDialog != null && compressDialog.isShowing()) {
                                    compressDialog.dismiss();
                                }

                                // Starts the upload chain with the cover; the video follows in
                                // onUploadSuccess using compressState.
                                uploader.uploadImage(coverPath);

                            } else {

                                if (compressDialog != null && compressDialog.isShowing()) {
                                    compressDialog.dismiss();
                                }
                                compressState = "";
                                showUploadConfirm();
                            }
                        }
                    }
                });
            }
        });

        presenter.setCategoryCallback(new HomeworkSubmitPresenter.CategoryCallback() {
            @Override
            public void onSuccess(ClassTeachCategoryModel.DataBean category) {
                // A null category means no question lookup, so a successful submission finishes
                // directly.
                if (category != null) {
                    int category_id = category.getCategory_id();
                    presenter.loadEvaluationQuestions(String.valueOf(category_id));
                } else {
                    hasEvaluationQuestions = false;
                    evaluationQuestions = null;
                }
            }

            @Override
            public void onError(String error) {
                hasEvaluationQuestions = false;
                evaluationQuestions = null;
            }
        });

        presenter.setEvaluationCallback(new HomeworkSubmitPresenter.EvaluationCallback() {
            @Override
            public void onSuccess(List<AnonymousEvaluationQuestionModel.DataBean> questions) {
                // An empty list counts the same as no questions.
                if (questions != null && questions.size() > 0) {
                    hasEvaluationQuestions = true;
                    evaluationQuestions = questions;
                } else {
                    hasEvaluationQuestions = false;
                    evaluationQuestions = null;
                }
            }

            @Override
            public void onError(String error) {
                hasEvaluationQuestions = false;
                evaluationQuestions = null;
            }
        });
    }

    /**
     * Shows the remaining count out of 100 followed by a fixed resource text, e.g. 37 characters
     * gives "63" plus that text.
     */
    private void updateWordCount() {

        if (wordCountView == null) {
            return;
        }

        String text = descEdit != null ? descEdit.getText().toString() : "";
        int length = !TextUtils.isEmpty(text) ? text.length() : 0;
        String remain = "" + getString(R.string.basetxt_within_the_word159);
        // Over 100 characters the label shows 0 and the text is cut to its first 100 characters.
        // The cut is posted rather than done inside the text-change callback, and the setText
        // triggers this method again, which then lands in the else branch with 0 remaining.
        if (length > 100) {
            remain = 0 + remain;
            String truncated = text.substring(0, 100);
            wordCountView.setText(remain);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    descEdit.setText(truncated);
                }
            });
        } else {
            remain = (100 - length) + remain;

            wordCountView.setText(remain);
        }
    }

    /**
     * Has an effect only while the compression dialog is on screen; progress reported after it is
     * dismissed is dropped.
     */
    private void setProgress(float pppp) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setCurrentProgress(pppp);
        }
    }

    /**
     * The flag blocks overlapping extractions; every outcome of the thread below clears it.
     */
    private void extractFrames() {
        if (isExtractingFrames) {
            return;
        }

        isExtractingFrames = true;

        // Runs loadThumbnail on a worker thread; only the results are posted back to the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    frameExtractor.loadThumbnail(videoPath, 3000L, 0, 0, new VideoThumbnailLoader.ThumbnailCallback() {
                        @Override
                        public void onSizeComputed(int displayWidth, int displayHeight, int rotation) {

                        }

                        @Override
                        public void onThumbnailReady(final String path, final long time) {
                            isExtractingFrames = false;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The frame is looked up in the shared bitmap store under the
                                    // path joined with the time, then written to a cache file
                                    // whose path becomes the cover.
                                    Bitmap bm = AppDataHolder.getInstance().getManager().getBitmap(path + time);
                                    coverPath = FileUtil.saveBitmapToCache(bm, true, context);
                                    showCover();
                                }
                            });
                        }

                        @Override
                        public void onError(final String error) {
                            isExtractingFrames = false;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToastWithAppContext(error);
                                }
                            });
                        }
                    });

                } catch (Exception ex) {
                    isExtractingFrames = false;
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Does nothing while no cover file is known, so the placeholder stays.
     */
    private void showCover() {
        if (!TextUtils.isEmpty(coverPath)) {
            ImageLoader2.loadFileNoCache(context, coverImage, new File(coverPath), R.drawable.zhanwei_juxing);
        }
    }

    /**
     * Replaces any open evaluation dialog; its "close" action finishes with RESULT_OK. With no
     * questions nothing is shown.
     */
    private void showEvaluationDialog() {
        if (evaluationDialog != null) {
            evaluationDialog.dismiss();
            evaluationDialog = null;
        }

        if (evaluationQuestions != null && evaluationQuestions.size() > 0) {
            evaluationDialog = new AnonymousEvaluationDialog(context, classId, evaluationQuestions);
            evaluationDialog.setActionListener(new AnonymousEvaluationDialog.ActionListener() {
                @Override
                public void onAction(String ac) {
                    if (CommonUtils.isEqualOrBothEmpty("close", ac)) {
                        finishWithResult(1);
                    }
                }
            });
            evaluationDialog.showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker request 300 answered with result code 200 counts, and an empty "path"
        // keeps the current cover.
        if (requestCode == 300 && resultCode == 200) {
            if (data != null) {
                String coverPath = data.getStringExtra("path");
                if (!TextUtils.isEmpty(coverPath)) {
                    this.coverPath = coverPath;
                    showCover();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Resources go before super.onDestroy so the frame loader and handler stop while the views
        // still exist.
        releaseResources();
        super.onDestroy();
    }

    private void releaseResources() {

        if (frameExtractor != null) {
            frameExtractor.release();
        }
        frameExtractor = null;
        if (presenter != null) {
            // trackSubmitVideo is called on every destroy, whether or not a submission was made.
            presenter.trackSubmitVideo();
        }

        if (descEdit != null && textWatcher != null) {
            descEdit.removeTextChangedListener(textWatcher);
        }

        if (handler != null) {
            // The null token removes every pending runnable, so posted upload or progress work
            // cannot reach views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed through handleExit; other keys keep default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * While compressing, it asks whether to cancel; while uploading, it asks whether to quit;
     * otherwise it releases the compressor and finishes without RESULT_OK.
     */
    private void handleExit() {

        if (CommonUtils.isEqualOrBothEmpty(compressState, "ing")) {
            showCompressDialog();
        } else if (isUploading) {
            showQuitDialog();
        } else {
            Logger.info("jieshu111111");
            ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor.getInstance().release();
            Logger.info("jieshu22222");
            finishWithResult(0);
        }
    }

    /**
     * Offers three ways out after compression fails or yields an unusable file: recompress, quit,
     * or upload the original video. Without a source path only a toast is shown.
     */
    private void showUploadConfirm() {

        if (TextUtils.isEmpty(sourceVideoPath)) {
            isUploading = false;

            ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_please_again2924));
            return;
        }

        // Gives a retry a fresh output file when the compressor reported none.
        if (TextUtils.isEmpty(outputVideoPath)) {
            String cacheDirPath = getCacheDirPath();
            String fileName = "rec_" + System.currentTimeMillis() + ".mp4";

            outputVideoPath = cacheDirPath + "/" + fileName;
        }

        CommonDialog2 dialog = new CommonDialog2(context, getString(R.string.basetxt_dtitle_tag1));
        dialog.setContentText(getString(R.string.basetxt_your_vrectly9578));
        dialog.setSureText(getString(R.string.basetxt_recompress1012));
        dialog.setCancelText(getString(R.string.basetxt_sign_out86));
        dialog.setExtraText(getString(R.string.basetxt_upload_video2115));

        // Not cancelable, so the user must pick one of the three buttons.
        dialog.setCancelable(false);

        dialog.setCallback(new CommonDialog2.ExtraCallback() {
            @Override
            public void onSure() {// 重新压缩
                ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor.getInstance().compress(sourceVideoPath, outputVideoPath);
            }

            @Override
            public void onCancel() {// 放弃

                isUploading = false;
                dismissProgressDialog();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult(0);
                    }
                });
            }

            @Override
            public void onExtra() {// 直接上传

                // Makes the original video the upload source, skipping compression.
                compressState = sourceVideoPath;

                if (compressDialog != null && compressDialog.isShowing()) {
                    compressDialog.dismiss();
                }

                dismissProgressDialog();
                uploader.uploadImage(coverPath);
            }
        });

        dialog.showWithSize();
    }

    /**
     * Always builds a new dialog, dismissing any previous one, so each compression run starts from
     * a clean display.
     */
    private void showProgressDialog() {

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }

        progressDialog = new CycleProgressDialog(context);

        progressDialog.setCancelable(false);
        progressDialog.showDialog();

        progressDialog.setOnProgressDialogListener(new CycleProgressDialog.OnProgressDialogListener() {
            @Override
            public void onDismissed() {

            }

            @Override
            public void onBackKey() {

                if (CommonUtils.isEqualOrBothEmpty(compressState, "ing")) {
                    showCompressDialog();
                }
            }
        });
    }

    private void dismissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissDialog();
        }
    }

    /**
     * Confirming finishes without RESULT_OK even if an upload is in progress; cancelling leaves
     * everything running.
     */
    private void showQuitDialog() {

        quitDialog = new CommonDialog2(context, getString(R.string.basetxt_dtitle_tag1));
        quitDialog.setContentText(getString(R.string.basetxt_your_vo_quit5351));
        quitDialog.setSureText(getString(R.string.basetxt_sure_tag));
        quitDialog.setCancelText(getString(R.string.cancel));

        quitDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                finishWithResult(0);
            }
        });

        quitDialog.showWithSize();
    }

    /**
     * Cancel stops the compressor and leaves the screen; the confirm button only closes the
     * question, so compression carries on.
     */
    private void showCompressDialog() {

        compressDialog = new CommonDialog2(context, getString(R.string.basetxt_dtitle_tag1));
        compressDialog.setContentText(getString(R.string.basetxt_the_viressed2921));
        compressDialog.setSureText(getString(R.string.basetxt_continmpress2012));
        compressDialog.setCancelText(getString(R.string.basetxt_cancelession2112));

        compressDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onCancel() {
                // Cleared first so that handleExit and the dialog back key no longer treat
                // compression as running.
                compressState = "";
                ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor.getInstance().cancelCompress();

                isUploading = false;
                dismissProgressDialog();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult(0);
                    }
                });
            }

            @Override
            public void onSure() {
            }
        });

        compressDialog.showWithSize();
    }

    /**
     * Any result above 0 reports RESULT_OK; 0 sets nothing, so the caller gets Android's default
     * RESULT_CANCELED. The cache is cleared on every exit path.
     */
    public void finishWithResult(int result) {

        finishRequested = true;

        clearCache();
        if (result > 0) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After finishWithResult, the dialog fields are dropped and a showing progress dialog is
        // dismissed so none outlives the closing screen.
        if (finishRequested) {
            if (quitDialog != null) {
                quitDialog = null;
            }
            if (compressDialog != null) {
                compressDialog = null;
            }

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismissDialog();
                }
                progressDialog = null;
            }
        }
    }

    /**
     * Deletes the whole configured video cache directory on a worker thread, including any
     * compressed output of this session; the flag keeps a second call from starting another
     * deletion meanwhile.
     */
    private void clearCache() {

        if (!cacheCleaning) {
            cacheCleaning = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        String cacheDirPath = FileUtil.createExternalDir(
                                AppConfigHolder.getInstance().getConfig().getVideoCacheDir()
                        ).getAbsolutePath();

                        FileUtil.deleteRecursively(cacheDirPath);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        // Reset in finally so a failed deletion does not block later calls.
                        cacheCleaning = false;
                    }
                }
            }).start();
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (progressText != null) {
            progressText.setVisibility(View.GONE);
        }
    }

    private void setStatusText(String text) {
        if (progressText != null) {
            progressText.setText(text);
        }
    }

    /**
     * Resets the bar to 0 each time, so a new upload phase starts from an empty bar.
     */
    private void showUploadProgress(String text) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setCurNum(0f);
        }
        if (progressText != null) {
            progressText.setVisibility(View.VISIBLE);
        }
        setStatusText(text);
    }

    /**
     * Returns the absolute path of the directory FileUtil.createExternalDir gives for the
     * configured video cache name, or null if that call throws.
     */
    private String getCacheDirPath() {
        try {
            return FileUtil.createExternalDir(AppConfigHolder.getInstance().getConfig().getVideoCacheDir()).getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Prepares a MediaPlayer synchronously only to read the length in milliseconds, then releases
     * it in finally. If the file cannot be read, duration stays 0, onProgress keeps reporting 0,
     * and onFinish then goes to the confirm dialog instead of uploading.
     */
    private void loadDuration(String videoPath) {

        try {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();// 缓冲

            duration = mediaPlayer.getDuration();
            Logger.info("tag", "音乐长度" + duration);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }

    }
}
