/*
 * Hosts a web page in a WebView and lets that page drive native video and image picking, video
 * compression and uploads to OSS, reporting each stage back through JavaScript strings built by
 * WebJsManager. The page calls in through the JavaScript bridge, and registerJsListener mostly
 * posts those calls to the main thread, where openMediaPicker starts a picker. onActivityResult
 * then routes the chosen file through trimming, preview or cropping screens. Videos pass through
 * handleVideoFile into CompressManager, whose listener in initListener hands the compressed file
 * to uploadFile; cropped images go straight to uploadFile. Shared fields carry the state between
 * these steps: ossObjectKey is fixed when a picker opens, compressedPath marks a running
 * compression, and movieUploading plus the dialog fields decide what back does.
 */
package com.talvalio.match;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.HashUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.match.manager.WebJsManager;

import org.cocos2dx.lib.R;

import java.io.File;
import java.util.Random;

import ffmpeg.ninebeats.com.nineffmpeg.CompressListener;
import ffmpeg.ninebeats.com.nineffmpeg.CompressManager;

/**
 * initView and initWebView read pageTitle and pageUrl, which only initData sets, so initData has
 * to run before them for the title and page to appear.
 */
public class MatchWebCommonActivity extends BaseNActivity {

    /**
     * A Handler built with no looper argument binds to the constructing thread's looper, which for
     * an Activity is the main thread, so every post from a callback here runs on the UI thread.
     */
    private final Handler mainHandler = new Handler();

    private Activity activity;
    /**
     * Serves as both the object the page calls through the bridge and the builder of the script
     * strings that evaluateJs sends back; it is created in initView.
     */
    private WebJsManager webJsManager;

    private LinearLayout titleLayout;
    private RelativeLayout titleRelativeLayout;
    private View statusBarView;
    private ImageView leftImage;
    private ImageView extraImage;
    private ImageView searchImage;
    private ImageView shareImage;
    private TextView titleTextView;
    private ProgressBar progressBar;
    private WebView webView;

    /**
     * Loaded by initWebView and also used as the reference host in shouldOverrideUrlLoading.
     */
    private String pageUrl;
    private String pageTitle;
    /**
     * Filled only by onNavigationBarRight for a non-empty pType other than search, and passed
     * unchanged to ActivityLauncher.openShare.
     */
    private String shareThumb;
    private String shareTitle;
    private String shareDesc;
    private String shareContent;
    /**
     * Duration bounds from the page, in seconds: handleVideoFile multiplies them by 1000 before
     * comparing them with videoDuration in milliseconds.
     */
    private long minDuration;
    private long maxDuration;
    /**
     * Requested crop width and height; only their ratio is used, and it falls back to 1.0 when the
     * height is not positive.
     */
    private double imageWidth;
    private double imageHeight;

    // 压缩
    private int compressProgress = 0;
    /**
     * Holds one of three states: empty means nothing is compressed, the literal "ing" marks a
     * compression in progress for handleBackAction, and any other value is the file that
     * uploadFile or the retry dialog sends.
     */
    private String compressedPath;
    /**
     * Input and output of the last compression, kept so showCompressConfirmDialog can rerun the
     * same job or upload the original.
     */
    private String sourcePath;
    private String targetPath;
    /**
     * Length of the chosen video in milliseconds, as read by MediaPlayer; it is the base for the
     * compression percent and the remaining-time estimate.
     */
    long videoDuration;

    // 上传
    private Random random = new Random();
    private File tempPhotoFile = null;
    private String randomBaseName;
    /**
     * Object name for the next upload, set by openMediaPicker before the picker opens; uploadFile
     * and its callbacks use it, and its suffix tells the callbacks whether the upload is a video
     * or an image.
     */
    private String ossObjectKey;
    private String imageSuffix = ".png";
    private String videoSuffix = ".mp4";
    /**
     * Assigned on a background thread by initOssClient, so uploadFile works only after that thread
     * has finished.
     */
    private OSS ossClient;
    /**
     * Kept so onStop can cancel the running upload when the page is closing.
     */
    private OSSAsyncTask uploadTask;
    private String movieUrl;
    private String imageUrl;
    /**
     * Start time of the current video upload, the base for the speed estimate in the progress
     * callback.
     */
    private long uploadStartTime;
    private long uploadRemainingTime;
    private int uploadPercent;
    /**
     * Set from the start of a video upload until its success, its failure or the user abandoning
     * it; while it is set, handleBackAction shows the leave-confirmation dialog instead of
     * closing.
     */
    private boolean movieUploading;
    private boolean movieUploadDone;
    private boolean movieUploadFailed;
    private boolean imageUploading;
    private boolean imagePending;

    // 状态
    private boolean finishing;
    /**
     * Guards clearCache, so a call made while a deletion thread is still running starts no new
     * one; that thread clears the flag in its finally block.
     */
    boolean cacheClearing;
    /**
     * Compression-cancel dialog; the compression callbacks dismiss it when a job ends so it does
     * not stay over a finished result.
     */
    private CommonDialog2 cancelDialog;
    /**
     * Upload-leave dialog; dismissed when the video upload succeeds or fails.
     */
    CommonDialog2 exitDialog;

    /**
     * The update methods compare these tip strings by text to pick the state code sent to the
     * page, so each must resolve to text different from its siblings, or the earlier branch in
     * updateCompressState, updateImageUploadState or updateMovieUploadState wins.
     */
    private final String movieUploadFailedTip = AppContext.getString(R.string.basetxt_video_uncelled3124);
    private final String movieUploadStartTip = AppContext.getString(R.string.basetxt_video_u_starts2218);
    private final String movieUploadDoneTip = AppContext.getString(R.string.basetxt_video_umpleted2518);

    private final String movieCompressStartTip = AppContext.getString(R.string.basetxt_video_cression1715);
    private final String movieCompressFailedTip = AppContext.getString(R.string.basetxt_video_mression3324);
    private final String movieCompressAbortTip = AppContext.getString(R.string.basetxt_video_callback3830);
    private final String movieCompressDoneTip = AppContext.getString(R.string.basetxt_video_callback4130);
    private final String movieCompressingTip = AppContext.getString(R.string.basetxt_video_sression2318);

    private final String imageUploadFailedTip = AppContext.getString(R.string.basetxt_manual__upload3124);
    private final String imageUploadingTip = AppContext.getString(R.string.basetxt_upload_pictures1518);
    private final String imageUploadDoneTip = AppContext.getString(R.string.basetxt_picturempleted2418);

    /**
     * Used only inside handleVideoFile to read the video's duration, and released there.
     */
    MediaPlayer mediaPlayer;

    @Override
    public void initData() {
        // The anonymous callbacks below use this reference as the Context for dialogs and screen
        // launches.
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            // The actionUrl and mName extras give the page to load and an initial title; with no
            // intent both stay null.
            pageUrl = intent.getStringExtra("actionUrl");
            pageTitle = intent.getStringExtra("mName");
        }
        // Started here so the client is built while the page loads, because every upload depends
        // on it.
        initOssClient();
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_web_common;
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void initListener() {
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button acts only when CommonUtils.isThrottled(500) returns false; the
                // same gate guards search and several bridge calls.
                if (!CommonUtils.isThrottled(500)) {
                    showShareDialog();
                }
            }
        });

        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isThrottled(500)) {
                    // Search has no native action: it asks the page to handle the tap through a
                    // script from WebJsManager.
                    evaluateJs(webJsManager.getNavigationBarSearchClick());
                }
            }
        });

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back arrow follows the same checks as the hardware back key.
                handleBackAction();
            }
        });
        //设置监听回调
        CompressManager.getInstance().setCompressListener(new CompressListener() {
            // onResult, onProgress and onFinish post their UI work to mainHandler because it
            // touches dialogs and the WebView; onStart does not post and calls updateCompressState
            // directly.
            @Override
            public void onResult(final int status, final String message, final String inputPath, final String outputPath) {
                //压缩结果回调 status 小于0为失败
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A negative status is a failure: the cancel dialog closes, compressedPath
                        // is cleared so back no longer treats compression as running, and the
                        // paths are saved so the confirm dialog can recompress or upload the
                        // original.
                        if (status < 0) {
                            if (cancelDialog != null && cancelDialog.isShowing()) {
                                cancelDialog.dismiss();
                            }
                            compressedPath = "";
                            sourcePath = inputPath;
                            targetPath = outputPath;
                            showCompressConfirmDialog();
                        } else {
                            // A non-negative result only shows its message as a toast.
                            ToastUtils.showShortToastWithAppContext("" + message);
                        }
                    }
                });
            }

            @Override
            public void onStart() {
                //准备开始压缩
                compressedPath = "ing";
                // Besides the "ing" marker set just above, the stored percent restarts at 0, so
                // any later non-zero percent counts as a change and reaches the page.
                compressProgress = 0;
                updateCompressState(movieCompressingTip);
            }

            @Override
            public void onProgress(final int progress, final long elapsedMillis) {
                //耗时 进度
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //总时长（秒）
                        int allTime = (int) (videoDuration / 1000);
                        //当前实际进程消耗的时长
                        float runTime = elapsedMillis / (float) 1000;
                        // Remaining seconds for the page; it stays 0 when either the duration or
                        // the progress is unknown.
                        float surplusTime = 0;
                        // progress is treated as seconds of video already processed. Example:
                        // videoDuration 60000 gives allTime 60; a progress of 15 after an
                        // elapsedMillis of 5000 gives runTime 5.0, 45 seconds left, a speed of 3,
                        // surplusTime 15, runProgress 0.25 and percent 25.
                        if (allTime > 0 && progress > 0) {
                            //当前的进度（秒）
                            float runPress = progress;
                            //剩余的进度（秒）
                            surplusTime = allTime - runPress;
                            //如果已结束，剩余时间强制改为0
                            if (surplusTime < 0) {
                                surplusTime = 0;
                            }
                            // Dividing the remaining video seconds by the processing speed turns
                            // them into estimated wall-clock seconds.
                            float pressSpeed = progress / runTime;
                            surplusTime = surplusTime / pressSpeed;
                            Logger.printInfo("总时长" + allTime + "当前进度" + progress + "运行时长" + runTime + "剩余" + surplusTime);

                            //当前的进度 0-1
                            float runProgress = (float) progress / (float) allTime;

                            // Clamped so the page never receives more than 1, even if progress
                            // passes allTime.
                            if (runProgress > 1) runProgress = 1;
                            final int percent = (int) (runProgress * 100);

                            // Only a change in the whole percent triggers a JavaScript call, which
                            // limits WebView traffic to about one call per percent.
                            if (compressProgress != percent) {
                                evaluateJs(webJsManager.getMovieCompressingProgress(runProgress, surplusTime));
                            }
                            compressProgress = percent;
                        } else {
                            // Without a usable duration or progress the stored percent drops to 0,
                            // which then fails the over-90 check in onFinish.
                            compressProgress = 0;
                        }
                    }
                });
            }

            @Override
            public void onFinish(final int status, final String inputPath, final String outputPath) {
                // 取消或者结束 status是返回值  2 取消  其他结束
                sourcePath = inputPath;
                targetPath = outputPath;
                // The paths are stored on the listener's calling thread before posting, so
                // showCompressConfirmDialog can reuse them.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancel clears the marker and reports -1 to the page through
                        // updateCompressState.
                        if (status == 2) {
                            compressedPath = "";
                            updateCompressState(movieCompressAbortTip);
                        } else {
                            Logger.error("tag", "compress p:" + compressProgress);
                            // A finish counts as success only if the output file exists and the
                            // last stored percent is above 90; for a 60-second video that needs a
                            // progress of at least 55 seconds, since 54 gives exactly 90. Success
                            // uploads the compressed file as a video; otherwise the user decides
                            // in showCompressConfirmDialog.
                            if (FileUtil.fileExists(outputPath) && compressProgress > 90) {
                                compressedPath = outputPath;
                                updateCompressState(movieCompressDoneTip);
                                if (cancelDialog != null && cancelDialog.isShowing()) {
                                    cancelDialog.dismiss();
                                }
                                uploadFile(compressedPath, true);
                            } else {
                                if (cancelDialog != null && cancelDialog.isShowing()) {
                                    cancelDialog.dismiss();
                                }
                                compressedPath = "";
                                showCompressConfirmDialog();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        // Keeps the screen on while this window is showing, including during compression and
        // upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created before initWebView, which registers it as the JavaScript bridge.
        webJsManager = new WebJsManager();
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleRelativeLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        extraImage = (ImageView) findViewById(R.id.iv_extra);
        searchImage = (ImageView) findViewById(R.id.iv_right);
        shareImage = (ImageView) findViewById(R.id.iv_share);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView = (WebView) findViewById(R.id.wv_match);

        // A zero AppGlobals.statusBarHeight hides the spacer; otherwise the spacer takes exactly
        // that height.
        if (AppGlobals.statusBarHeight != 0) {
            statusBarView.setVisibility(View.VISIBLE);
            //通过代码改变状态栏的高度
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, AppGlobals.statusBarHeight));
        } else {
            statusBarView.setVisibility(View.GONE);
        }

        // An empty title keeps the layout's text until onPageFinished replaces it with the page's
        // own title.
        if (!TextUtils.isEmpty(pageTitle)) {
            titleTextView.setText(pageTitle);
        }
        initWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with RESULT_OK and data go to the picker and camera branches; everything else
        // falls through to the custom result codes of the trimming, preview and crop screens, or
        // ends in a toast.
        if (resultCode == RESULT_OK && data != null) {
            //选择视频
            if (requestCode == 991) {
                Uri vUri = data.getData();
                // The _data column holds the file path; the projection also asks for the duration,
                // but it is never read, so duration stays 0 in the log.
                String vPath = "_data";//这里是写_data
                if (!android.text.TextUtils.isEmpty(vPath) && vUri != null) {
                    try {
                        String filePath = null;
                        long duration = 0;
                        // 指定我们想要返回的字段
                        String[] projection = {vPath, MediaStore.Video.Media.DURATION};
                        // With a cursor the path comes from its first row; with no cursor the
                        // URI's own path is used instead.
                        Cursor cursor = activity.getContentResolver().query(vUri, projection, null, null, null);
                        if (cursor != null) {
                            // 获取视频文件的路径
                            cursor.moveToFirst();
                            filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                            cursor.close();
                        } else {
                            filePath = vUri.getPath();
                        }
                        Logger.info("TAG", "Photo Path:" + filePath + "  duration:" + duration);
                        if (!TextUtils.isEmpty(filePath)) {
                            // Only .mp4 paths without spaces go on; handleVideoFile is called with
                            // selectFromAlbum true, so long videos go to trimming and the rest to
                            // preview.
                            if (filePath.endsWith(".mp4")) {
                                if (filePath.contains(" ")) {
                                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_no_spact_again8163));
                                } else {
                                    handleVideoFile(filePath, true);
                                }
                            } else {
                                ToastUtils.showShortToastWithAppContext(getString(R.string.cur_only_support_mp4));
                            }
                        } else {
                            ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_video_essful2321));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_video_essful2321));
                }
            } else if (requestCode == 993) {
                //拍照
                String tempPath = "";
                // The camera branch needs tempPhotoFile to hold the capture target; with none, the
                // path stays empty and the failure toast is shown.
                if (tempPhotoFile != null) {
                    tempPath = tempPhotoFile.getPath();
                }
                Logger.error("msg", "拍照结果：" + tempPath + "  :" + resultCode + " tempFile:" + tempPhotoFile);
                if (!TextUtils.isEmpty(tempPath) && resultCode == RESULT_OK) {
                    // The crop aspect is imageWidth over imageHeight, so 750 by 500 gives 1.5; a
                    // zero height keeps 1.0.
                    float ratio = 1.0f;
                    if (imageHeight > 0f) {
                        ratio = (float) imageWidth / (float) imageHeight;
                    }
                    // The crop screen reports back under request code 994 with a picUrl extra.
                    ActivityLauncher.openPicCrop(activity, "editPersonalData", 994, tempPath, ratio);
                } else {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_pictursfully3121));
                }
            } else if (requestCode == 992) {
                //选择相册
                Logger.error("msgmsg", "xiangce" + requestCode + "request" + requestCode);
                if (resultCode == RESULT_OK && data != null) {
                    Uri tempUri = data.getData();
                    String vPath = "_data";
                    if (!TextUtils.isEmpty(vPath) && tempUri != null) {
                        try {
                            String filePath = null;
                            long sizeMax = 0;
                            // 指定我们想要返回的字段
                            String[] projection = {vPath, MediaStore.Images.Media.SIZE};
                            Logger.error("TAG", "图片裁剪：" + vPath);
                            Logger.error("TAG", "图片裁剪：" + tempUri.toString());
                            // Path and size both come from the first cursor row; with no cursor
                            // only the URI path is known, and sizeMax stays 0, which passes the
                            // size check.
                            Cursor cursor = getContentResolver().query(tempUri, projection, null, null, null);
                            if (cursor != null) {
                                // 获取图片文件的路径和大小
                                cursor.moveToFirst();
                                filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                                sizeMax = cursor.getLong(cursor.getColumnIndex(projection[1]));
                                cursor.close();
                            } else {
                                filePath = tempUri.getPath();
                            }
                            Logger.info("tag", "Photo Path:" + filePath + "  size:" + sizeMax);
                            if (!TextUtils.isEmpty(filePath)) {
                                // 1048576 bytes is 1024 × 1024, so images larger than 1 MiB are
                                // rejected before cropping.
                                if (sizeMax > 1048576) {
                                    ToastUtils.showShortToastWithAppContext(getString(R.string.upload_pic_requirements));
                                } else {
                                    // Same ratio rule as the camera branch.
                                    float ratio = 1.0f;
                                    if (imageHeight > 0f) {
                                        ratio = (float) imageWidth / (float) imageHeight;
                                    }
                                    ActivityLauncher.openPicCrop(activity, "editPersonalData", 994, filePath, ratio);
                                }
                            } else {
                                ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_pictursfully3121));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_pictursfully3121));
                    }
                } else {
                    Logger.info("msg", "no load pic fh");
                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_pictursfully3121));
                }
            }
        } else if (requestCode == 301 && resultCode == 222 && data != null) {
            String path = data.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                handleVideoFile(path, false);
            }
        } else if (requestCode == 302) {
            if (resultCode == 200) {
                if (data != null) {
                    String resultPath = data.getStringExtra("resultPath");
                    if (!TextUtils.isEmpty(resultPath)) {
                        handleVideoFile(resultPath, false);
                    } else {
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_no_videbtained2924));
                    }
                } else {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_no_videbtained2924));
                }
            } else {
                ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_the_selanceled3624));
            }
        } else if (requestCode == 994 && resultCode == 200 && data != null) {
            String picUrl = data.getStringExtra("picUrl");
            if (!TextUtils.isEmpty(picUrl)) {
                uploadFile(picUrl, false);
            } else {
                ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_failed_ictures2318));
            }
        } else if (requestCode == 992) {
            ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_picturecessful2521));
        } else if (requestCode == 991) {
            ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_video_essful2321));
        } else {
            ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_resourcsucceed2721));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the WebView after the base class has run its own destroy steps.
        releaseWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the activity closes only through handleBackAction's
        // checks.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBackAction();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that follows closePage drops the dialog references and cancels a running
        // upload; a stop from merely leaving the app keeps both.
        if (finishing) {
            if (exitDialog != null) {
                exitDialog = null;
            }
            if (cancelDialog != null) {
                cancelDialog = null;
            }
            if (uploadTask != null) {
                uploadTask.cancel();
            }
        }
    }

    private void showUploadCancelDialog() {
        // Asks whether to abandon the video upload; confirming only clears movieUploading and
        // reports -1 to the page, while the OSS task keeps running until onStop cancels it on
        // close.
        exitDialog = new CommonDialog2(activity, getString(R.string.basetxt_dtitle_tag1));
        exitDialog.setContentText(getString(R.string.basetxt_your_vo_quit5351));
        exitDialog.setSureText(getString(R.string.basetxt_sure_tag));
        exitDialog.setCancelText(getString(R.string.cancel));
        exitDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                movieUploading = false;
                updateMovieUploadState(movieUploadFailedTip, null);
            }

            @Override
            public void onCancel() {
            }
        });
        exitDialog.showWithSize();
    }

    private void showCompressCancelDialog() {
        // Shown by back while compression runs: the sure button just dismisses the dialog and
        // compression continues, while cancel stops CompressManager, reports -1 and closes the
        // page.
        cancelDialog = new CommonDialog2(activity, getString(R.string.basetxt_dtitle_tag1));
        cancelDialog.setContentText(getString(R.string.basetxt_the_viressed2921));
        cancelDialog.setSureText(getString(R.string.basetxt_continmpress2012));
        cancelDialog.setCancelText(getString(R.string.basetxt_cancelession2112));
        cancelDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
            }

            @Override
            public void onCancel() {
                compressedPath = "";
                CompressManager.getInstance().cancelCompress();
                updateCompressState(movieCompressFailedTip);
                // Closing is posted so the dialog callback returns before finish and the cache
                // deletion start.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closePage();
                    }
                });
            }
        });
        cancelDialog.showWithSize();
    }

    /**
     * Reads the video's duration, then picks the next step: an album pick longer than maxDuration
     * goes to trimming (301), other album picks that meet minDuration go to preview (302), and
     * files coming back from those screens are compressed. With min 5 and max 60, a 90000 ms album
     * video is trimmed, a 30000 ms one is previewed and a 3000 ms one is rejected with a toast.
     */
    private void handleVideoFile(String tempPath, boolean selectFromAlbum) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(tempPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            // getDuration gives milliseconds; if preparing throws, videoDuration keeps whatever
            // value the previous video left in it.
            videoDuration = mediaPlayer.getDuration();
            System.out.println(getString(R.string.basetxt_music_length1212) + videoDuration);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception es) {
            es.printStackTrace();
        } finally {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }

        if (videoDuration > maxDuration * 1000 && selectFromAlbum) {
            ActivityLauncher.openMatchVideoCupWithRange(activity, "JoinMatch", tempPath, (int) minDuration, (int) maxDuration, 301);
        } else {
            // The minimum also applies to files returning from trimming or preview.
            if (videoDuration < minDuration * 1000) {
                ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_video_r_than3124) + minDuration + getString(R.string.basetxt_second_again3325));
            } else {
                if (selectFromAlbum) {
                    ActivityLauncher.openVideoPreview(activity, "jma", 302, tempPath);
                } else {
                    //生成输入输出路径
                    String mCacheDir = getVideoCacheDir();
                    //视频名
                    String videoName = "rec_" + System.currentTimeMillis() + ".mp4";
                    // The output is a timestamped rec_ file in the cache directory, which
                    // clearCache wipes when the page closes.
                    String videoFile = mCacheDir + "/" + videoName;
                    //输入文件地址
                    sourcePath = tempPath;
                    //输出文件地址
                    targetPath = videoFile;
                    // The page learns which file was picked before compression starts; progress
                    // and results then arrive through the listener set in initListener.
                    evaluateJs(webJsManager.getMoviePickerDidFinishPickingMovie(tempPath));
                    //开始压缩
                    CompressManager.getInstance().compress(sourcePath, targetPath);
                }
            }
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // File access, JavaScript and DOM storage are turned on and caching is off, so each visit
        // loads the page fresh.
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, mixed HTTP and HTTPS content follows the compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The bridge and its listener are installed only on API 17 and up; below that the page
            // reaches none of the native features here.
            registerJsListener();
            // The page reaches the bridge under the name WeTalvaLio.
            webView.addJavascriptInterface(webJsManager, "WeTalvaLio");
        }
        webView.loadUrl(pageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view != null) {
                    // After each finished load the title bar shows the loaded page's title.
                    String title = view.getTitle().toString();
                    Logger.error("tag", "finish url1:" + url + "   title" + title);
                    if (titleTextView != null) {
                        titleTextView.setText(title);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.error("tag", "onPageStarted url1:" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.error("tag", "url action:" + url);
                // Returning true cancels any navigation whose host differs from pageUrl's, and any
                // where either URL is null; same-host links load in this WebView as usual.
                if (url == null || pageUrl == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The bar is shown on every progress tick and hidden once progress reaches 100.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                progressBar.postInvalidate();
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void closePage() {
        // finishing must be set before finish so onStop knows this stop ends the page; clearCache
        // runs on its own thread and may still be deleting after the activity is gone.
        finishing = true;
        clearCache();
        finish();
    }

    private void releaseWebView() {
        try {
            if (webView != null) {
                // Child views are removed before destroy; any failure is only printed, since the
                // activity is already going away.
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearCache() {
        if (!cacheClearing) {
            cacheClearing = true;
            // The deletion runs off the main thread and targets the same directory that
            // getVideoCacheDir returns, so compressed videos do not outlive the page.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileUtil.deleteRecursively(FileUtil.createExternalDir(
                                AppConfigHolder.getInstance().getConfig().getCacheDirName()).getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        cacheClearing = false;
                    }
                }
            }).start();
        }
    }

    private String getVideoCacheDir() {
        try {
            // Returns the absolute path of the directory that FileUtil.createExternalDir yields
            // for the configured cache name, or null if that throws.
            return FileUtil.createExternalDir(AppConfigHolder.getInstance().getConfig().getCacheDirName()).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String generateRandomName() {
        // Hashes the current time in milliseconds, so two calls in the same millisecond give the
        // same name and therefore the same OSS key.
        return HashUtil.hash((System.currentTimeMillis() + "").getBytes());
    }

    private void registerJsListener() {
        // Each bridge callback here, except onFinishPage, posts its work to mainHandler, which
        // moves it onto the main thread before it touches views or starts screens.
        webJsManager.setWebJsManagerListener(new WebJsManager.WebJsListener() {
            @Override
            public void onShareRequested() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog();
                    }
                });
            }

            @Override
            public void onNavigationBarRight(final String pType, final String shareTh, final String shareT, final String shareD, final String shareC) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webJsManager != null) {
                            if (TextUtils.isEmpty(pType)) {
                                if (shareImage != null) {
                                    shareImage.setVisibility(View.INVISIBLE);
                                }
                                if (searchImage != null) {
                                    searchImage.setVisibility(View.GONE);
                                }
                                if (extraImage != null) {
                                    extraImage.setVisibility(View.GONE);
                                }
                            } else {
                                if (CommonUtils.isEqualOrBothEmpty("search", pType)) {
                                    if (shareImage != null) {
                                        shareImage.setVisibility(View.GONE);
                                    }
                                    if (searchImage != null) {
                                        searchImage.setVisibility(View.VISIBLE);
                                    }
                                    if (extraImage != null) {
                                        extraImage.setVisibility(View.GONE);
                                    }
                                } else if (CommonUtils.isEqualOrBothEmpty("share", pType)) {
                                    shareThumb = shareTh;
                                    shareTitle = shareT;
                                    shareDesc = shareD;
                                    shareContent = shareC;

                                    if (shareImage != null) {
                                        shareImage.setVisibility(View.VISIBLE);
                                    }
                                    if (searchImage != null) {
                                        searchImage.setVisibility(View.GONE);
                                    }
                                    if (extraImage != null) {
                                        extraImage.setVisibility(View.GONE);
                                    }
                                } else {
                                    shareThumb = shareTh;
                                    shareTitle = shareT;
                                    shareDesc = shareD;
                                    shareContent = shareC;
                                    if (shareImage != null) {
                                        shareImage.setVisibility(View.VISIBLE);
                                    }
                                    if (searchImage != null) {
                                        searchImage.setVisibility(View.VISIBLE);
                                    }
                                    if (extraImage != null) {
                                        extraImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onMatchDetailRequested(final String matchId) {
                // The throttle check runs on the calling thread before posting, unlike
                // onMoviePickerRequested, which checks inside the posted runnable.
                if (!CommonUtils.isThrottled(500)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ActivityLauncher.openRoyalMatchDetail(activity, "MWCA", 0, matchId);
                        }
                    });
                }
            }

            @Override
            public void onWebViewJump(final String url) {
                if (!CommonUtils.isThrottled(500)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The URL's query parameters are copied into the AppGlobals jump
                                // fields for ActivityLauncher.dispatchPendingJump; a missing
                                // parameter becomes null.
                                Uri uri = Uri.parse(url);
                                if (uri != null) {
                                    String userId = uri.getQueryParameter("user_id");
                                    String typeId = uri.getQueryParameter("type_id");
                                    String way = uri.getQueryParameter("way");
                                    String id = uri.getQueryParameter("id");
                                    String index = uri.getQueryParameter("index");

                                    AppGlobals.jumpUserId = userId;
                                    AppGlobals.jumpTypeId = typeId;
                                    AppGlobals.jumpWay = way;
                                    AppGlobals.jumpId = id;
                                    AppGlobals.jumpIndex = index;
                                    ActivityLauncher.dispatchPendingJump(activity);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onMoviePickerRequested(final long minD, final long maxD) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonUtils.isThrottled(500)) {
                            // The bounds are stored before the picker opens because
                            // handleVideoFile reads them when the result comes back.
                            minDuration = minD;
                            maxDuration = maxD;
                            openMediaPicker(activity, true);
                        }
                    }
                });
            }

            @Override
            public void onImagePickerRequested(final double imgW, final double imgH) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The crop dimensions are kept for the 992 and 993 result branches, which
                        // compute the crop ratio from them.
                        imageWidth = imgW;
                        imageHeight = imgH;
                        openMediaPicker(activity, false);
                    }
                });
            }

            @Override
            public void onFinishPage() {
                // Not posted, so closePage runs on whichever thread delivers the bridge call.
                closePage();
            }
        });
    }

    private void initOssClient() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The credentials, endpoint and bucket all come from AppConfigHolder; the
                    // client is built on a new thread and assigned to ossClient when done.
                    com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AppConfigHolder.getInstance().getConfig().getOssAccessKeyId(), AppConfigHolder.getInstance().getConfig().getOssAccessKeySecret());
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSSLog.enableLog(); // 开启日志
                    ossClient = new OSSClient(activity.getApplicationContext(), AppConfigHolder.getInstance().getConfig().getOssEndpoint(), credentialProvider, conf);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //媒体状态回调
    private void updateCompressState(String state) {
        // Translates a tip string into the state code the page expects: start and done give 1,
        // failed and abort give -1, in progress gives 0, and any other string sends nothing.
        if (CommonUtils.isEqualOrBothEmpty(state, movieCompressStartTip)) {
            evaluateJs(webJsManager.getMovieCompressingState(1));
        } else if (CommonUtils.isEqualOrBothEmpty(state, movieCompressFailedTip)) {
            evaluateJs(webJsManager.getMovieCompressingState(-1));
        } else if (CommonUtils.isEqualOrBothEmpty(state, movieCompressAbortTip)) {
            evaluateJs(webJsManager.getMovieCompressingState(-1));
        } else if (CommonUtils.isEqualOrBothEmpty(state, movieCompressDoneTip)) {
            evaluateJs(webJsManager.getMovieCompressingState(1));
        } else if (CommonUtils.isEqualOrBothEmpty(state, movieCompressingTip)) {
            evaluateJs(webJsManager.getMovieCompressingState(0));
        }
    }

    private void updateImageUploadState(String state, String mOssImgUrl) {
        // Failure sends -1 and progress sends 0, both with an empty URL; only success passes the
        // uploaded image's URL.
        if (CommonUtils.isEqualOrBothEmpty(state, imageUploadFailedTip)) {
            evaluateJs(webJsManager.getImageUploadingState(-1, ""));
        } else if (CommonUtils.isEqualOrBothEmpty(state, imageUploadingTip)) {
            evaluateJs(webJsManager.getImageUploadingState(0, ""));
        } else if (CommonUtils.isEqualOrBothEmpty(state, imageUploadDoneTip)) {
            evaluateJs(webJsManager.getImageUploadingState(1, mOssImgUrl));
        }
    }

    private void updateMovieUploadState(String state, String mOssImgUrl) {
        // Mirrors updateImageUploadState for video: -1 failed, 0 started, 1 done with the full
        // video URL.
        if (CommonUtils.isEqualOrBothEmpty(state, movieUploadFailedTip)) {
            evaluateJs(webJsManager.getMovieUploadingState(-1, ""));
        } else if (CommonUtils.isEqualOrBothEmpty(state, movieUploadStartTip)) {
            evaluateJs(webJsManager.getMovieUploadingState(0, ""));
        } else if (CommonUtils.isEqualOrBothEmpty(state, movieUploadDoneTip)) {
            evaluateJs(webJsManager.getMovieUploadingState(1, mOssImgUrl));
        }
    }

    private void evaluateJs(String js) {
        // Scripts run only on API 19 and up, where evaluateJavascript exists; on older devices
        // every update to the page is skipped, and script results are ignored.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    private void handleBackAction() {
        // The order matters: a running compression asks about cancelling it, then a running video
        // upload asks about abandoning it, then the WebView history is walked back, and only at
        // its start is the compressor released and the page closed.
        if (CommonUtils.isEqualOrBothEmpty(compressedPath, "ing")) {
            showCompressCancelDialog();
        } else if (movieUploading) {
            //显示确认关闭当前界面会话框
            showUploadCancelDialog();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                Logger.printInfo("jieshu111111");
                //关闭媒体压缩服务
                CompressManager.getInstance().release();
                Logger.printInfo("jieshu22222");
                closePage();
            }
        }
    }

    private void showImageUploadErrorDialog(String errStr) {
        // Has only a sure button, which closes the page once the callback has returned.
        CommonDialog2 dialog = new CommonDialog2(activity, getString(R.string.basetxt_dtitle_tag1));
        dialog.setContentText(errStr);
        dialog.setSureText(getString(R.string.basetxt_sure_tag));
        dialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closePage();
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.showWithSize();
    }

    private void showShareDialog() {
        // The chosen platform and the share fields stored by onNavigationBarRight go to
        // ActivityLauncher.openShare; fields the page never sent stay null.
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String platform) {
                if (!CommonUtils.isThrottled(500)) {
                    Logger.info("tag", "分享数据 cShareContent：" + shareContent + "  cShareTitle:" + shareTitle + "  cShareThumb:" + shareThumb + "  cShareDes:" + shareDesc);
                    ActivityLauncher.openShare(activity, platform, shareContent, shareTitle, shareDesc, shareThumb, 0);
                }
            }
        });
        dialog.showDialog();
    }

    //选择压缩提醒
    private void showCompressConfirmDialog() {
        // Needs the source of a previous compression; without it only a toast is shown, while a
        // missing target gets a fresh timestamped name in the cache directory.
        if (TextUtils.isEmpty(sourcePath)) {
            ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_please_again2924));
            return;
        }
        if (TextUtils.isEmpty(targetPath)) {
            String mCacheDir = getVideoCacheDir();
            //视频名
            String videoName = "rec_" + System.currentTimeMillis() + ".mp4";
            String videoFile = mCacheDir + "/" + videoName;
            targetPath = videoFile;
        }
        CommonDialog2 dialog = new CommonDialog2(activity, getString(R.string.basetxt_dtitle_tag1));
        dialog.setContentText(getString(R.string.basetxt_your_viress_it5051));
        dialog.setSureText(getString(R.string.basetxt_recompress1012));
        dialog.setCancelText(getString(R.string.basetxt_re_selection1212));
        dialog.setExtraText(getString(R.string.basetxt_direct_upload1312));
        // Not cancelable, so the user must pick: sure recompresses the same files, cancel reports
        // failure and closes the page, and extra uploads the original uncompressed video.
        dialog.setCancelable(false);
        dialog.setCallback(new CommonDialog2.ExtraCallback() {
            @Override
            public void onSure() {
                CompressManager.getInstance().compress(sourcePath, targetPath);
            }

            @Override
            public void onCancel() {
                //重新选择
                updateCompressState(movieCompressFailedTip);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closePage();
                    }
                });
            }

            @Override
            public void onExtra() {
                // For a direct upload compressedPath points at the original, so the retry dialog
                // can resend it, and the page gets state 1, the same code a finished compression
                // sends.
                compressedPath = sourcePath;
                if (cancelDialog != null && cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                //直接上传
                updateCompressState(movieCompressStartTip);
                //开启上传
                uploadFile(compressedPath, true);
            }
        });
        dialog.showWithSize();
    }

    private void showUploadRetryDialog(String msg) {
        CommonDialog2 dialog = new CommonDialog2(activity, getString(R.string.basetxt_dtitle_tag1));
        dialog.setContentText(msg);
        dialog.setSureText(getString(R.string.basetxt_re__upload1012));
        dialog.setCancelText(getString(R.string.basetxt_sign_out86));
        // Not cancelable; retry resends compressedPath only when it names an existing file,
        // otherwise nothing is uploaded, and cancel closes the page.
        dialog.setCancelable(false);
        dialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                if (!TextUtils.isEmpty(compressedPath) && FileUtil.fileExists(compressedPath)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadFile(compressedPath, true);
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closePage();
                    }
                });
            }
        });
        dialog.showWithSize();
    }

    private void openMediaPicker(Activity activity, boolean isVideo) {
        //随机名
        randomBaseName = generateRandomName();
        //文件名
        if (isVideo) {
            // The OSS key is fixed here, before the picker opens, so each upload of this pick,
            // retries included, writes to the same object until the next pick; the upload
            // callbacks use the suffix to tell video from image.
            ossObjectKey = randomBaseName + videoSuffix;
        } else {
            ossObjectKey = randomBaseName + imageSuffix;
        }

        Intent intent;
        // Before API 19 a generic content chooser filtered by MIME type is used; from 19 on, the
        // media store's own pick screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            if (isVideo) {
                intent.setType("video/*");
            } else {
                intent.setType("image/*");
            }
        } else {
            if (isVideo) {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
        }
        // If no app can handle the intent, a toast is shown and no request starts.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            CommonUtils.showSimpleToast(activity, getString(R.string.basetxt_unable_album2021));
            return;
        }
        if (isVideo) {
            // 991 and 992 are the request codes that onActivityResult routes to its video and
            // image branches.
            activity.startActivityForResult(intent, 991);
        } else {
            activity.startActivityForResult(intent, 992);
        }
    }

    /**
     * Starts an asynchronous OSS put of oldPath under ossObjectKey and reports progress and
     * results to the page; an exception while building the request is only printed, after the
     * start state has already been sent.
     */
    public void uploadFile(String oldPath, final boolean isVideo) {
        try {
            String imagePath = oldPath;
            if (isVideo) {
                // Set before the request exists, so back already shows the leave dialog while the
                // upload is starting.
                movieUploading = true;
                uploadStartTime = System.currentTimeMillis();
                updateMovieUploadState(movieUploadStartTip, null);
            } else {
                updateImageUploadState(imageUploadingTip, null);
            }
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(AppConfigHolder.getInstance().getConfig().getOssBucketName(), ossObjectKey, imagePath);
            // The callbacks decide between video and image from the object key's suffix, not from
            // isVideo.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    String key = request.getObjectKey();
                    Logger.error("tag", "oss  objectKey:" + key);
                    if (key.endsWith("mp4")) {
                        movieUploading = true;
                        Logger.info("tag", "currentSize: " + currentSize + " totalSize: " + totalSize + "  " + ((currentSize / totalSize) * 100));
                        // Worked numbers: 2,000,000 of 8,000,000 bytes after 4000 ms gives
                        // progress 0.25, a speed of 500 bytes per ms, 6,000,000 bytes left and
                        // 12000 ms remaining, which is sent as 12.0 seconds.
                        double progress = (double) currentSize / (double) totalSize;
                        uploadPercent = (int) (progress * 100);
                        //剩余大小 （bytes）
                        long surplusSize = totalSize - currentSize;
                        long curUploadTime = System.currentTimeMillis();
                        double uploadSpeed = 0.0d;
                        // A zero elapsed time would divide by zero, so speed and remaining time
                        // stay 0 until some time has passed.
                        if ((curUploadTime - uploadStartTime) > 0) {
                            uploadSpeed = (double) currentSize / (double) (curUploadTime - uploadStartTime);
                        }
                        if (uploadSpeed > 0) {
                            uploadRemainingTime = (long) (surplusSize / uploadSpeed);
                        } else {
                            uploadRemainingTime = 0;
                        }
                        // The page update moves to the UI thread because evaluateJs touches the
                        // WebView.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJs(webJsManager.getMovieUploadingProgress(progress, uploadRemainingTime / 1000.0f));
                            }
                        });
                    } else {
                        //图片上传
                        imageUploading = true;
                    }
                }
            });
            // The returned task is kept in uploadTask, and a new upload replaces the reference to
            // the previous one.
            uploadTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String key = request.getObjectKey();
                    Logger.error("tag", "onSuccess:" + ossObjectKey + "  objectKey:" + key);

                    // Success marks the video as done and builds its address from the OSS base URL
                    // and the key; the exit dialog is dismissed because nothing is left to
                    // abandon.
                    if (key.endsWith("mp4")) {
                        movieUploading = false;
                        movieUploadDone = true;
                        movieUploadFailed = false;
                        //存储地址
                        movieUrl = ossObjectKey;
                        if (!movieUrl.startsWith("http://") || !movieUrl.startsWith("https://")) {
                            movieUrl = AppConfigHolder.getInstance().getConfig().getOssBaseUrl() + movieUrl;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (exitDialog != null && exitDialog.isShowing()) {
                                    exitDialog.dismiss();
                                }
                                updateMovieUploadState(movieUploadDoneTip, movieUrl);
                            }
                        });
                    } else {
                        //存储地址
                        imageUrl = ossObjectKey;
                        if (!imageUrl.startsWith("http://") || !imageUrl.startsWith("https://")) {
                            imageUrl = AppConfigHolder.getInstance().getConfig().getOssBaseUrl() + imageUrl;
                        }
                        // The image URL reaches the page with state 1 on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageUploading = false;
                                updateImageUploadState(imageUploadDoneTip, imageUrl);
                            }
                        });
                    }

                    // Logs the ETag, request id and server callback body of the finished put.
                    Logger.info("ETag", result.getETag());
                    Logger.info("RequestId", result.getRequestId());
                    Logger.info("ReturnBody", result.getServerCallbackReturnBody());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    String key = request.getObjectKey();
                    Logger.error("msgmsg", "oss error:" + key);
                    // Failure matches on .mp4 and .png: a video failure offers a retry, an image
                    // failure offers only closing the page, and any failure also ends in the toast
                    // below.
                    if (key.endsWith(".mp4")) {
                        movieUploading = false;
                        movieUploadFailed = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (exitDialog != null && exitDialog.isShowing()) {
                                    exitDialog.dismiss();
                                }
                                showUploadRetryDialog(getString(R.string.basetxt_your_vit_again5045));
                            }
                        });
                    } else if (key.endsWith(".png")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageUploading = false;
                                imagePending = false;
                                showImageUploadErrorDialog(getString(R.string.basetxt_your_upd_again4145));
                            }
                        });
                    }
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    // Service errors carry the OSS error code, request id, host id and raw
                    // message, and all of them are written to the log.
                    if (serviceException != null) {
                        // 服务异常
                        Logger.error("ErrorCode", serviceException.getErrorCode());
                        Logger.error("RequestId", serviceException.getRequestId());
                        Logger.error("HostId", serviceException.getHostId());
                        Logger.error("RawMessage", serviceException.getRawMessage());
                    }
                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_uploadfailed2218));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
