/*
 * Runs a three-step contest entry: a video on step one, personal details on step two, and a
 * picture with a short story on step three. A picked video is measured with MediaPlayer, routed to
 * trimming or preview screens by length, then compressed by the shared VideoCompressor, whose
 * listener starts the OSS upload when a compressed file is ready. uploadFile sends videos and
 * pictures under the objectKey field set by PickMediaRunnable before each picker opens, and its
 * callbacks tell them apart by key suffix. Shared flags such as compressState, videoUploading,
 * videoUploaded and iconUploading let the buttons and back handling choose the next dialog or
 * page.
 */
package com.talvalio.match;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.HashUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_dialog.CityPicker;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.dorlelor.views.view_dialog.SingleSelectDialog2;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;

import java.io.File;

import ffmpeg.ninebeats.com.nineffmpeg.CompressListener;
import ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class JoinMatchActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * The activity itself, assigned in initData; initViews and most dialogs and launchers use it
     * as context, so they depend on initData having run first.
     */
    private Activity activity;
    /**
     * Exit confirmation shown while a video upload runs; the upload success and failure callbacks
     * dismiss it if it is still showing, and onDestroy drops the reference.
     */
    private CommonDialog2 uploadDialog;
    /**
     * Compression cancel dialog, kept as a field so the compression callbacks and the
     * direct-upload choice can dismiss it when compression ends.
     */
    private CommonDialog2 compressDialog;
    private LoadingDialog loadingDialog;
    /**
     * Bound to the main thread's looper because the activity is constructed there; compressor
     * callbacks post through it to touch views, and initLogic uses it for the delayed notice.
     */
    private Handler handler=new Handler();
    private LinearLayout contentLayout;
    private View statusBar;
    private RelativeLayout titleLayout;
    private LinearLayout titleRoot;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView leftText;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private LinearLayout stepOnePage;
    private ProgressBar uploadProgress;
    private TextView statusText;
    private LinearLayout videoStatusLayout;
    private RelativeLayout uploadVideoButton;
    /**
     * One picker serves both the region and the birth date; its listener in setListeners copies
     * the chosen text into regionText or birthDateText.
     */
    private CityPicker pickerDialog;
    private ImageView picIcon;
    private RelativeLayout stepTwoPage;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText emailInput;
    private EditText addressInput;
    private TextView birthDateText;
    private TextView regionText;
    private TextView submitButton;
    private LinearLayout stepThreePage;
    private RelativeLayout uploadPicButton;
    private ImageView picImage;
    private TextView picStatusText;
    private TextView wordCount;
    private EditText storyInput;
    private TextView confirmButton;
    /**
     * Set true only by a successful upload of an mp4 key and reset to false whenever a video
     * upload starts; the submit button refuses to continue while it is false.
     */
    private boolean videoUploaded;
    /**
     * True from the start of a video upload until its success or failure callback; while true,
     * back and the title's left icon ask before leaving.
     */
    private boolean videoUploading;
    /**
     * True while a picture upload is running; pressing confirm during that time defers the
     * submission through submitPending instead of proceeding.
     */
    private boolean iconUploading;
    /**
     * Copied from the step-two form when submit is pressed; address is the region text followed
     * directly by the typed detail address, with no separator.
     */
    private String userName, address, phone, email;
    /**
     * Public addresses of the uploaded files, formed by prefixing the configured image base URL to
     * the object key after a successful upload.
     */
    private String picUrl,videoUrl;
    private String birthDate;
    private String drumStory;
    /**
     * Four dp converted to pixels in initData, used to round the corners of the uploaded picture
     * preview.
     */
    private int cornerRadius;
    private String matchTitle;
    /**
     * Used only inside processVideo to read a file's duration, then released there.
     */
    MediaPlayer mediaPlayer;
    /**
     * Duration in milliseconds of the last video read by processVideo; the compression progress
     * estimate also divides by it, so it must describe the video being compressed.
     */
    long videoDuration;
    /**
     * Source and target of compression; the compressor's error and finish callbacks overwrite both
     * with the paths they report, and showCompressFailDialog reuses them to retry.
     */
    private String videoPath,compressedPath;
    /**
     * Compression state as a string: null before any video, "ing" from the compressor's onStart,
     * "" after a failure, cancel or restart notice, or the path of the file to upload once it is
     * ready (the compressed output, or the original when the user picks direct upload). The submit
     * button treats null and "" alike as failed compression.
     */
    private String compressState ;
    /**
     * Set when confirm is pressed while the picture is still uploading; the picture success
     * callback then dismisses the loading dialog and calls trySubmit. Cleared when confirm
     * proceeds directly.
     */
    private boolean submitPending;
    /**
     * Set once a gallery picture within the size limit is accepted and cleared if its upload
     * fails; confirm requires it.
     */
    private boolean picSelected;
    /**
     * While videoSubmitted is false, trySubmit shows the submit-failed dialog and the submit
     * button checks compression state. videoUploadFailed is set by a failed mp4 upload and cleared
     * by a successful one; submit then offers a retry before any field checks.
     */
    private boolean videoSubmitted,videoUploadFailed;
    /**
     * Assigned on the background thread started by initOssClient; it stays null until that thread
     * finishes.
     */
    private OSS ossClient;
    /**
     * Set by PickMediaRunnable before each picker opens: fileName is a random name and objectKey
     * is that name plus the video or image suffix. uploadFile reads objectKey at call time, so it
     * names whichever media was picked most recently, and the success callbacks build URLs from
     * this field.
     */
    String objectKey,fileName;
    /**
     * oss上传及状态监听
     */
    private OSSAsyncTask uploadTask;

    /**
     * Whole percent from 0 to 100, computed from byte counts in the OSS progress callback and
     * applied to the progress bar on the main thread.
     */
    private int uploadPercent;//视频上传进度
    /**
     * uploadStartTime is taken when a video upload starts; remainingTime is the estimated
     * milliseconds left, computed from the average bytes per millisecond since then.
     */
    private long uploadStartTime, remainingTime;
    /**
     * Slide distance for page changes: pages enter from the right going forward and from the left
     * when returning to step one.
     */
    private int screenWidth;
    /**
     * 临时文件地址
     */
    private File tempFile = null;
    /**
     * These suffixes end every object key; the upload callbacks use the "mp4" and ".png" endings
     * to decide whether a result belongs to the video or the picture.
     */
    String imageSuffix=".png";
    String videoSuffix=".mp4";
    /**
     * Stops a second cleanup thread from starting while one is deleting; the worker resets it in
     * finally, so a failed delete still allows later cleanups.
     */
    private boolean cleaningCache;

    /**
     * Shows a single-button notice; both callbacks are empty, so closing it leads to no further
     * action.
     */
    private void showErrorDialog(String message){
        CommonDialog2 dialog = new CommonDialog2(activity, "提示");
        dialog.setContentText(message);
        dialog.setSureText("确定");
        dialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showWithSize();
    }

    /**
     * Shows step two alone and slides it in from the right edge, translationX from screenWidth to
     * 0 over 150 ms.
     */
    private void showStepTwoPage(){
        stepOnePage.setVisibility(View.GONE);
        stepThreePage.setVisibility(View.GONE);
        stepTwoPage.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(stepTwoPage, "translationX", screenWidth, 0);
        objectAnimator4.setDuration(150);
        objectAnimator4.start();
    }

    /**
     * Same slide-in as step two, but for the step-three picture and story page reached after the
     * form passes its checks.
     */
    private void showConfirmPage(){
        stepOnePage.setVisibility(View.GONE);
        stepTwoPage.setVisibility(View.GONE);
        stepThreePage.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(stepThreePage, "translationX", screenWidth, 0);
        objectAnimator2.setDuration(150);
        objectAnimator2.start();
    }

    /**
     * Shown 600 ms after initLogic, telling the user each account may enter once and the uploaded
     * entry cannot be changed afterwards.
     */
    private void showNoticeDialog(){
        CommonDialog2 dialog = new CommonDialog2(JoinMatchActivity.this);
        dialog.setTitleText("提示");
        dialog.setTitleIconVisible(true);
        dialog.setContentText("每个账号仅有一次参与比赛的机会，参赛作品上传后不可更改");
        dialog.setCancelText("我知道了");
        dialog.showWithSize();
    }

    /**
     * Offers only the gallery; choosing it asks for storage permission with isVideo false, so the
     * picker that follows is for images and the key gets the image suffix. The cancel entry
     * triggers nothing here.
     */
    private void showPickImageDialog(){
        SingleSelectDialog2 selectDialog = new SingleSelectDialog2(activity, "请选择要上传的图片",
                new String[]{"相册"}, new String[]{"取消"});
        selectDialog.setOnItemSelectedListener(new SingleSelectDialog2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String value) {
                if (CommonUtils.isEqualOrBothEmpty("相册", value)){
                    requestStoragePermission(activity,false);
                }
            }
        });
        selectDialog.showDialog();
    }

    /**
     * Video counterpart of showPickImageDialog: the gallery choice requests storage permission
     * with isVideo true, leading to the video picker and an mp4 object key.
     */
    private void showPickVideoDialog(){
        SingleSelectDialog2 selectDialog = new SingleSelectDialog2(activity, "请选择要上传的视频",
                new String[]{"相册"}, new String[]{"取消"});
        selectDialog.setOnItemSelectedListener(new SingleSelectDialog2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String value) {
                if (CommonUtils.isEqualOrBothEmpty("相册", value)){
                    requestStoragePermission(activity,true);
                }
            }
        });
        selectDialog.showDialog();
    }

    /**
     * Offers three ways out of a failed compression: compress the same source again, go back to
     * step one to pick another video, or upload the original file uncompressed. Without a source
     * path there is nothing to retry, so it only asks the user to upload again. The submit button
     * also opens it when compressState is null or empty.
     */
    private void showCompressFailDialog(){
        if (TextUtils.isEmpty(videoPath)){
            ToastUtils.showShortToastWithAppContext("请重新上传视频吧");
            return;
        }
        // A missing target gets a fresh name, rec_ plus the current millisecond time with an mp4
        // extension, inside the storage directory.
        if (TextUtils.isEmpty(compressedPath)){
            String cacheDir = getTempDirPath();
            String name = "rec_" + System.currentTimeMillis() + ".mp4";
            compressedPath = cacheDir + "/" + name;
        }
        CommonDialog2 compressFailDialog = new CommonDialog2(activity, "提示");
        compressFailDialog.setContentText("您的视频压缩失败，请重新重新压缩！");
        compressFailDialog.setSureText("重新压缩");
        compressFailDialog.setCancelText("重新选择");
        compressFailDialog.setExtraText("直接上传");
        compressFailDialog.setCallback(new CommonDialog2.ExtraCallback() {
            @Override
            public void onSure() {
                // Restarts compression with the same paths; progress and the outcome arrive
                // through the listener set in setListeners.
                VideoCompressor.getInstance().compress(videoPath,compressedPath);
            }

            @Override
            public void onCancel() {
                // Going back to step one also clears the storage directory, removing earlier
                // compressed files.
                showFormPage();
            }

            @Override
            public void onExtra() {
                //不压缩直接上传原文件
                compressState = videoPath;
                // Setting compressState to the original path marks the video as ready, so later
                // checks treat it like a finished compression and retries re-upload the original.
                statusText.setText("视频不压缩,上传即将开始");
                if (compressDialog!=null&&compressDialog.isShowing()){
                    compressDialog.dismiss();
                }
                // The video upload of the original starts right away under the current objectKey.
                uploadFile(compressState,true);
            }
        });
        compressFailDialog.showWithSize();
    }

    /**
     * Returns silently when videoSubmitted is true; otherwise reports a failed submission and lets
     * the user upload again or resubmit.
     */
    private void trySubmit(){
        if (!videoSubmitted){
            showSubmitFailedDialog();
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through the permission library; the
     * StoragePermissionCallback carries the media kind and activity so its b method can open the
     * matching picker via PickMediaRunnable.
     */
    private void requestStoragePermission(final Activity activity, final boolean isVideo){
        com.qw.soul.permission.c_2.l().f(
                com.qw.soul.permission.bean.b.b(Manifest.permission.WRITE_EXTERNAL_STORAGE),new StoragePermissionCallback(this,isVideo, activity));
    }

    /**
     * Retry uploads compressState again as a video under the current objectKey; reselect returns
     * to step one, which also clears the temp files. The submit button shows this when the last
     * video upload failed.
     */
    private void showUploadRetryDialog(String content) {
        CommonDialog2 submitFailedDialog = new CommonDialog2(activity,"提示");
        submitFailedDialog.setContentText(content);
        submitFailedDialog.setSureText("再试一次");
        submitFailedDialog.setCancelText("重新选择");
        submitFailedDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure(){
                uploadFile(compressState, true);
            }
            @Override
            public void onCancel(){
                showFormPage();
            }
        });
        submitFailedDialog.showWithSize();
    }

    /**
     * The sure button, labelled to upload again, returns to step one; the cancel button, labelled
     * to resubmit, shows a non-cancelable loading message and then calls onUploadFinished.
     */
    private void showSubmitFailedDialog(){
        CommonDialog2 submitFailedDialog = new CommonDialog2(activity,"提示");
        submitFailedDialog.setContentText("您的视频提交失败，请重新提交或重新上传！");
        submitFailedDialog.setSureText("重新上传");
        submitFailedDialog.setCancelText("重新提交");
        submitFailedDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure(){
                showFormPage();
            }
            @Override
            public void onCancel(){
                loadingDialog.showMessageCancelable("视频信息提交中...",false);
                onUploadFinished();
            }
        });
        submitFailedDialog.showWithSize();
    }

    private void onUploadFinished(){
    }

    /**
     * Shows step one alone, clears cached files in the background, and slides the page in from the
     * left, translationX from -screenWidth to 0 over 150 ms.
     */
    private void showFormPage(){
        stepOnePage.setVisibility(View.VISIBLE);
        stepTwoPage.setVisibility(View.GONE);
        stepThreePage.setVisibility(View.GONE);
        clearTempFiles();
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(stepOnePage, "translationX", -screenWidth, 0);
        objectAnimator2.setDuration(150);
        objectAnimator2.start();
    }

    /**
     * Confirming clears videoUploading and leaves the page; the running upload task itself is
     * cancelled in onDestroy once the activity finishes. Cancel keeps the upload going.
     */
    private void showExitConfirm() {
        uploadDialog = new CommonDialog2(activity,"提示");
        uploadDialog.setContentText("您的视频正在上传中，确定要退出吗！");
        uploadDialog.setSureText("确定");
        uploadDialog.setCancelText("取消");
        uploadDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                videoUploading = false;
                exitPage();
            }
            @Override
            public void onCancel() {

            }
        });
        uploadDialog.showWithSize();
    }

    /**
     * Continue leaves compression running; cancel empties compressState, stops the compressor and
     * returns to step one, so a later submit sees empty state and opens the compression-failed
     * dialog.
     */
    private void showCompressCancelDialog(){
        compressDialog = new CommonDialog2(activity,"提示");
        compressDialog.setContentText("视频正在压缩中");
        compressDialog.setSureText("继续压缩");
        compressDialog.setCancelText("取消压缩");
        compressDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onCancel() {
                compressState = "";
                VideoCompressor.getInstance().cancel();
                showFormPage();
            }
            @Override
            public void onSure() {

            }
        });
        compressDialog.showWithSize();
    }

    /**
     * Reads the duration in milliseconds and routes the video: a gallery pick (formPicker true)
     * over 365000 ms opens the trim screen with request code 301; anything under 60000 ms is
     * rejected with a toast; other gallery picks open the preview with code 302. Videos returned
     * from those screens (formPicker false) skip both redirects and go to compression, so 400000
     * ms from the trimmer is compressed as it is.
     */
    private void processVideo(String videoPhotoPath, boolean formPicker) {
        try {
            // 获取视频的Mate信息
            mediaPlayer = new MediaPlayer();
            // If any step throws, the exception is only printed and videoDuration keeps the
            // previous video's value, or 0 the first time, which falls into the under-one-minute
            // branch.
            mediaPlayer.setDataSource(videoPhotoPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            videoDuration = mediaPlayer.getDuration();
            System.out.println("音乐长度" + videoDuration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The player serves only for metadata, so it is stopped if playing and released in
            // every case to free its resources.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        if (videoDuration> 365 * 1000 && formPicker) {
            ActivityLauncher.openMatchVideoCup(activity, "JoinMatch", videoPhotoPath, 301);
        }else if (videoDuration < 60 * 1000){
            ToastUtils.showShortToastWithAppContext("视频时间必须大于1分钟,请重新选择视频");
        }else {
            if (formPicker) {
                ActivityLauncher.openVideoPreview(activity,"jma", 302,videoPhotoPath);
            } else {
                // Step two appears before compression starts, so the user fills in the form while
                // the video compresses in the background.
                showStepTwoPage();
                String cacheDir = getTempDirPath();
                // Each compression writes to a new rec_ file named by the current millisecond
                // time; videoPath and compressedPath are stored so the failure dialog can retry
                // with the same pair.
                String name = "rec_" + System.currentTimeMillis() + ".mp4";
                String localPath = cacheDir + "/" + name;
                videoPath = videoPhotoPath;
                compressedPath = localPath;
                VideoCompressor.getInstance().compress(videoPath,compressedPath);
            }
        }
    }

    /**
     * Deletes the whole storage directory on a new thread; it is the same directory compression
     * writes into, so any compressed output there is removed. The flag stops overlapping runs.
     */
    private void clearTempFiles(){
            if (!cleaningCache){
                cleaningCache = true;
                //清除旧的缓存文件
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Exceptions from resolving or deleting the directory are printed, and
                            // finally clears the flag either way.
                            File dir = FileUtil.createExternalDir(AppConfigHolder.getManager().getConfig().getStorageDirName());
                            FileUtil.deleteRecursively(dir.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            cleaningCache = false;
                        }
                    }
                }).start();
        }
    }

    /**
     * Cleanup starts before finish, and its thread keeps running while the activity is finishing.
     */
    private void exitPage() {
        clearTempFiles();
        finish();
    }

    /**
     * Returns the absolute path of the directory that FileUtil.createExternalDir gives for the
     * configured storage name, or null if that call throws.
     */
    private String getTempDirPath(){
        String cacheDir = null;
        try {
            File dir = FileUtil.createExternalDir(AppConfigHolder.getManager().getConfig().getStorageDirName());
            cacheDir = dir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDir;
    }

    /**
     * Formats milliseconds for status text: above one minute as whole minutes and seconds, e.g.
     * 125000 gives "2 分 5 秒"; otherwise as seconds with two decimals, e.g. 42500 gives "42.50 秒".
     * Exactly 60000 takes the second branch and shows "60.00 秒".
     */
    private String formatDuration(long milSeconds) {
        String duration;
        if (milSeconds > 1 * 60 * 1000) {
            Logger.error("tag", "time:" + milSeconds);
            int min = (int) (milSeconds / (60 * 1000));
            int sec = (int) (milSeconds % (60 * 1000) / 1000);
            duration = min + " 分 " + sec + " 秒";
        } else {
            double second = milSeconds / 1000.0;
            duration = String.format("%.2f", second) + " 秒";
        }
        return duration;
    }

    /**
     * 随机文件名称
     */
    final String createRandomName() {
        // Hashes the text of the current millisecond time, so two calls within the same
        // millisecond return the same name and therefore the same object key.
        String base = "" + System.currentTimeMillis();
        return HashUtil.digest(base.getBytes());
    }

    /**
     * Builds the OSS client on a new thread with 15-second connection and socket timeouts, at most
     * 5 concurrent requests and 2 retries after failure, using the access key pair and endpoint
     * from the app config. The try only guards starting the thread; exceptions inside run are not
     * caught by it. An upload started before the thread assigns ossClient ends in the catch of
     * uploadFile.
     */
    private void initOssClient() {
        try {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AppConfigHolder.getManager().getConfig().getAccessKeyId(), AppConfigHolder.getManager().getConfig().getAccessKeySecret());
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSSLog.enableLog();
                    ossClient = new OSSClient(activity.getApplicationContext(), AppConfigHolder.getManager().getConfig().getOssEndpoint(), credentialProvider, conf);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up what the views depend on: the activity reference, screen width, corner radius and
     * OSS client. The fixed title assigned last replaces any title read from the intent, and that
     * is what initViews places in the title bar.
     */
    @Override
    public void initData() {
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        cornerRadius = DensityUtil.dpToPx(activity, 4.0F);
        Intent intent = getIntent();
        if (intent != null){
            matchTitle = intent.getStringExtra("matchTitle");
        }
        initOssClient();
        matchTitle = "女子爵士鼓比赛";
    }

    /**
     * The layout holding the title bar and the three step pages.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_join_match;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    /**
     * Delays the one-entry notice by 600 ms on the main handler.
     */
    @Override
    public void initLogic() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNoticeDialog();
            }
        },600);
    }

    /**
     * Wires the clicks, the story character counter, the picker results and the compressor
     * listener; the compressor is reached through getInstance, and its callbacks here update this
     * activity's state.
     */
    @Override
    public void setListeners() {
        leftIcon.setOnClickListener(this);
        uploadVideoButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        birthDateText.setOnClickListener(this);
        regionText.setOnClickListener(this);
        uploadPicButton.setOnClickListener(this);

        storyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows how many of 300 characters are left: 120 typed gives "180", 300 or more
                // gives "0". An emptied field fails the length check, so the counter keeps its
                // last value.
                if (editable != null && editable.length() > 0) {
                    if (editable.length() < 300) {
                        int count = 300 - editable.length();
                        wordCount.setText(String.valueOf(count));
                    } else {
                        wordCount.setText("0");
                    }
                }
            }
        });

        // Region and date choices are written straight into their TextViews, where the submit
        // handler reads them back.
        pickerDialog.setListener(new CityPicker.CityPickerListener() {
            @Override
            public void onCitySelected() {
                String address = pickerDialog.getAreaText();
                regionText.setText(address);
            }

            @Override
            public void onDateSelected() {
                String date = pickerDialog.getDateText();
                birthDateText.setText(date);
            }
        });

        // Compression callbacks; onError, onProgress and onFinish post their view work through the
        // handler so it runs on the main thread.
        VideoCompressor.getInstance().setListener(new CompressListener() {
            @Override
            public void onError(final int errorCode, final String msg, final String originPath, final String compressPath) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A negative code counts as a failed compression: the cancel dialog
                        // closes, the state empties, the reported paths are kept and the retry
                        // choices are offered. Other codes only show the message.
                        if (errorCode < 0) {
                            if (compressDialog!=null&&compressDialog.isShowing()){
                                compressDialog.dismiss();
                            }
                            compressState = "";
                            videoPath = originPath;
                            compressedPath = compressPath;
                            showCompressFailDialog();
                        } else {
                            ToastUtils.showShortToastWithAppContext("" + msg);
                        }
                    }
                });
            }

            // Marks compression as running, which makes back and the left icon ask before leaving
            // and makes submit wait.
            @Override
            public void onStart() {
                compressState = "ing";
            }

            // Estimates time left from three values: videoTime is the duration in seconds, percent
            // is compared against it, and en is the elapsed time in milliseconds. Example:
            // videoTime 120, percent 30, en 10000 gives length 10, rTime 90, speed 3, about 30
            // seconds left, and the bar at 25.
            @Override
            public void onProgress(int percent, final long en) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int videoTime =(int) (videoDuration/1000);
                        float length = en/1000f;
                        if (videoTime>0&&percent>0){
                            // rTime is clamped at zero so a percent past the duration cannot give
                            // a negative estimate; the bar is capped at 100 for the same reason.
                            float rTime = videoTime - percent;
                            if (rTime<0f){
                                rTime = 0f;
                            }
                            float speed = percent / length;
                            float yuTime = rTime / speed;

                            Logger.debug("总时长"+videoTime+"当前进度"+percent+"运行时长"+length+"剩余"+yuTime);

                            int uploadPercent = (int)((float)percent/videoTime*100);
                            if (uploadPercent>100){
                                uploadPercent =100;
                            }
                            uploadProgress.setProgress(uploadPercent);
                            statusText.setText("视频压缩中，预计还需要 "+formatDuration((long)(yuTime*1000)));

                        }else {
                            // A zero duration or zero percent gives no rate, so only the preparing
                            // message appears.
                            statusText.setText("视频压缩正在准备中,马上开始");
                        }
                    }
                });
            }

            // Flag 2 resets the state and shows the preparing message; any other flag counts as
            // success only if the output file exists and the bar has passed 90. Example: a file
            // present with the bar at 85 still leads to the failure dialog.
            @Override
            public void onFinish(final int flag, String originPath, final String outputPath) {
                // The paths are stored on the callback's thread before posting, so the failure
                // dialog can reuse them.
                videoPath = originPath;
                compressedPath = outputPath;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (flag == 2) {
                            compressState ="";
                            statusText.setText("视频压缩正在准备中,马上开始");
                        } else {
                            int startProgress = uploadProgress.getProgress();
                            Logger.error("tag", "compress p:" + startProgress);
                            // On success compressState becomes the output path and the video
                            // upload starts at once under the current objectKey.
                            if (FileUtil.fileExists(outputPath) && startProgress>90) {
                                compressState =outputPath;
                                statusText.setText("视频压缩完成");
                                if (compressDialog!=null&&compressDialog.isShowing()){
                                    compressDialog.dismiss();
                                }
                                uploadFile(compressState,true);
                            } else {
                                if (compressDialog!=null&&compressDialog.isShowing()){
                                    compressDialog.dismiss();
                                }
                                compressState = "";
                                showCompressFailDialog();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pickerDialog = new CityPicker(activity);
        loadingDialog = new LoadingDialog(activity);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        titleRoot = (LinearLayout)findViewById(R.id.ll_title_root);
        statusBar = (View)findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout)findViewById(R.id.rl_title_root);
        leftIcon = (ImageView)findViewById(R.id.iv_left);
        leftText = (TextView)findViewById(R.id.tv_left);
        rightIcon = (ImageView)findViewById(R.id.iv_right);
        rightText = (TextView)findViewById(R.id.tv_right);
        titleText = (TextView)findViewById(R.id.tv_title);
        titleIcon = (ImageView)findViewById(R.id.iv_title);
        stepOnePage = (LinearLayout) findViewById(R.id.ll_step1);
        uploadVideoButton = (RelativeLayout) findViewById(R.id.rl_upload_video);
        picIcon = (ImageView) findViewById(R.id.iv_health);
        stepTwoPage = (RelativeLayout) findViewById(R.id.rl_step2);
        nameInput = (EditText) findViewById(R.id.et_name);
        birthDateText = (TextView) findViewById(R.id.tv_birth);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        emailInput = (EditText) findViewById(R.id.et_email);
        regionText = (TextView) findViewById(R.id.tv_region);
        addressInput = (EditText) findViewById(R.id.et_address);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        uploadProgress = (ProgressBar) findViewById(R.id.pb_upload);
        statusText = (TextView) findViewById(R.id.tv_upload_status);
        videoStatusLayout = (LinearLayout) findViewById(R.id.ll_video_status);
        stepThreePage = (LinearLayout) findViewById(R.id.ll_step3);
        uploadPicButton = (RelativeLayout) findViewById(R.id.rl_update_pic);
        picImage = (ImageView) findViewById(R.id.iv_pic);
        picStatusText = (TextView) findViewById(R.id.tv_pic_status);
        wordCount = (TextView) findViewById(R.id.tv_wordcount);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        storyInput = (EditText) findViewById(R.id.et_story);

        // Progress values set elsewhere are percentages, so the bar's maximum is 100.
        uploadProgress.setMax(100);

        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n, titleText,matchTitle,rightText,null,rightIcon,0,statusBar, AppGlobals.statusBarHeight);
    }

    /**
     * 视频／图片上传
     *
     * @param picPath
     * @param isVideo
     */
    public void uploadFile(final String picPath, final boolean isVideo) {
        // Starts an asynchronous OSS put of the local file under the current objectKey in the
        // configured bucket. The video flag resets upload state, stamps the start time and swaps
        // the finished-status view for the progress text; a picture hides its status text. The
        // callbacks decide the kind from the request's key, not from isVideo.
        try {
            if (isVideo) {
                videoUploading =true;
                videoUploaded = false;
                uploadStartTime = System.currentTimeMillis();
                statusText.setVisibility(View.VISIBLE);
                videoStatusLayout.setVisibility(View.GONE);
            } else {
                picStatusText.setVisibility(View.GONE);
                iconUploading = true;
            }
            PutObjectRequest put = new PutObjectRequest(AppConfigHolder.getManager().getConfig().getBucketName(), objectKey, picPath);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                    String objectKey = request.getObjectKey();
                    Logger.error("tag", "oss  objectKey:" + objectKey);
                    // Only video progress is shown. Example: 3,000,000 of 12,000,000 bytes after
                    // 10,000 ms gives 25 percent, a rate of 300 bytes per ms, and 9,000,000 / 300
                    // = 30,000 ms left, shown as "30.00 秒".
                    if (objectKey.endsWith("mp4")) {
                        videoUploading =true;
                        Logger.info("tag", "currentSize: " + currentSize + " totalSize: " + totalSize + "  " + currentSize / totalSize * 100L);
                        uploadPercent = (int) (((double) currentSize / totalSize) * 100); // 计算百分比
                        long now = System.currentTimeMillis();
                        double speed =0;
                        // The elapsed check avoids dividing by zero when the first progress
                        // arrives in the same millisecond as the start; with no rate yet the
                        // estimate is 0.
                        if (now - uploadStartTime > 0) {
                            speed = currentSize / (double) (now - uploadStartTime);
                        }
                        if (speed > 0) {
                            remainingTime = (long) ((totalSize - currentSize) / speed);
                        } else{
                            remainingTime = 0;
                        }
                        // View changes go through runOnUiThread so they run on the main thread
                        // whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadProgress.setProgress(uploadPercent);
                                statusText.setText("视频上传中，预计还需要 " + formatDuration(remainingTime));
                            }
                        });
                    }else {
                        iconUploading = true;
                    }
                }
            });
            // The task is kept so onDestroy can cancel it; a new upload replaces the reference, so
            // only the most recent task is cancelled there.
            uploadTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
                    String objectKey = request.getObjectKey();
                    Logger.error("tag", "onSuccess:" + JoinMatchActivity.this.objectKey + "  objectKey:" + objectKey);
                    // A key ending in "mp4" marks the video; every other key is handled as the
                    // picture.
                    if (objectKey.endsWith("mp4")){
                        videoUploading =false;
                        videoUploaded = true;
                        videoUploadFailed = false;
                        // The URL is built from the activity's objectKey field at completion time,
                        // which a later picker launch may already have replaced, with the
                        // configured base URL in front.
                        videoUrl = JoinMatchActivity.this.objectKey;
                        if (!videoUrl.startsWith("http://")||!videoUrl.startsWith("https://")){
                            videoUrl = AppConfigHolder.getManager().getConfig().getImageBaseUrl() + videoUrl;
                        }
                        // On the main thread the progress text gives way to the finished-status
                        // layout and any open exit confirmation is closed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                statusText.setVisibility(View.GONE);
                                videoStatusLayout.setVisibility(View.VISIBLE);
                                if (uploadDialog!=null&&uploadDialog.isShowing()){
                                    uploadDialog.dismiss();
                                }
                                onUploadFinished();
                            }
                        });
                    }else {
                        picUrl = JoinMatchActivity.this.objectKey;
                        if (!picUrl.startsWith("http://")||!picUrl.startsWith("https://")){
                            picUrl = AppConfigHolder.getManager().getConfig().getImageBaseUrl() + picUrl;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Loads the uploaded picture from its URL into picImage with the
                                // rounded-corner radius, then shows its status and clears
                                // iconUploading.
                                ImageLoader2.loadUrlCenterRounded(activity,picImage,picUrl,cornerRadius, RoundedCornersTransformation.CornerType.ALL,screenWidth/2,0);
                                picStatusText.setVisibility(View.VISIBLE);
                                iconUploading =false;
                                // A confirm press that arrived during the upload resumes here.
                                if (submitPending){
                                    loadingDialog.dismiss();
                                    trySubmit();
                                }
                            }
                        });
                    }
                    Logger.info("ETag", result.getETag());
                    Logger.info("RequestId", result.getRequestId());
                    Logger.info("ReturnBody", result.getServerCallbackReturnBody());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                      ServiceException serviceException) {
                    String objectKey = request.getObjectKey();
                    Logger.error("msgmsg", "oss error:" + objectKey);
                    // Failure matching uses ".mp4" and ".png"; a key with any other ending only
                    // gets the logging and toast below.
                    if (objectKey.endsWith(".mp4")) {
                        videoUploading =false;
                        // Marks the failure so the next submit offers a retry; the status text
                        // reports it, and the exit dialog closes if it is open.
                        videoUploadFailed = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (uploadDialog!=null&&uploadDialog.isShowing()){
                                    uploadDialog.dismiss();
                                }
                                statusText.setText("视频上传失败，请重新上传！");
                            }
                        });
                    } else if (objectKey.endsWith(".png")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iconUploading =false;
                                // A failed picture clears picSelected, so confirm asks for a
                                // picture again, and closes any loading dialog left by a deferred
                                // confirm.
                                picSelected = false;
                                loadingDialog.dismiss();
                                showErrorDialog("您的图片上传失败，请重新上传！");
                            }
                        });
                    }
                    // Either exception may be null, so each is checked before logging.
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Logger.error("ErrorCode", serviceException.getErrorCode());
                        Logger.error("RequestId", serviceException.getRequestId());
                        Logger.error("HostId", serviceException.getHostId());
                        Logger.error("RawMessage", serviceException.getRawMessage());
                    }
                    // This toast appears for every failed upload, video or picture.
                    ToastUtils.showShortToastWithAppContext("上传图片失败");
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while setting up the request, for example a null ossClient before
            // the thread in initOssClient finishes, are printed here, leaving the flags set above
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Routes picker, trim, preview and edit results. Codes 201892 and 201891 come from the image
     * and video pickers in PickMediaRunnable, 301 from the trim screen, 302 from the preview
     * screen, and 2018223 from the picture editor. The trim, preview and editor screens return
     * result codes 222 or 200, which differ from RESULT_OK (-1), so they are handled in the
     * else-if chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 201892) {// 表示相册返回的
                Logger.error("msgmsg", "xiangce" + requestCode + "request" + requestCode);
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    // The DATA column yields a file path and SIZE its size in bytes; if the
                    // resolver returns no cursor, the URI's own path is used and the size stays 0.
                    String columnName = MediaStore.Images.Media.DATA;/* _data */
                    String columnNames[] = {columnName, MediaStore.Images.Media.SIZE};

                    if (!TextUtils.isEmpty(columnName) && uri != null) {
                        try {
                            String imagePath = null;
                            long imgSize = 0;
                            Logger.error("TAG", "图片裁剪：" + columnName);
                            Logger.error("TAG", "图片裁剪：" + uri.toString());
                            Cursor cursor = getContentResolver().query(uri, columnNames, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                imagePath = cursor.getString(cursor.getColumnIndex(columnNames[0]));
                                imgSize = cursor.getLong(cursor.getColumnIndex(columnNames[1]));
                                cursor.close();
                            } else {
                                imagePath = uri.getPath();
                            }
                            Logger.info("tag", "Photo Path:" + imagePath + "  size:" + imgSize);
                            if (!TextUtils.isEmpty(imagePath)) {
                                // Pictures over 1 MiB, 1,048,576 bytes, are refused: 1,200,000
                                // bytes gets the toast, while 800,000 bytes is uploaded as a
                                // picture.
                                if (imgSize>1024*1024){
                                    ToastUtils.showShortToastWithAppContext("请选择大小在1M以内的图片哟！");
                                }else {
                                    picSelected = true;
                                    uploadFile(imagePath,false);
                                }
                            } else {
                                ToastUtils.showShortToastWithAppContext("图片未加载成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShortToastWithAppContext("图片未加载成功");
                    }
                } else {
                    Logger.info("msg", "no load pic fh");
                    ToastUtils.showShortToastWithAppContext("图片未加载成功");
                }
            } else if (requestCode == 201891) {// 表示视频返回的
                // Only the path column is read; the duration column is requested, but processVideo
                // measures the file itself. Only paths ending in .mp4 go on, with formPicker true.
                Uri uri = data.getData();
                String columnName = MediaStore.Images.Media.DATA;/* _data */
                String columnNames[] = {columnName, MediaStore.Video.Media.DURATION};

                if (!TextUtils.isEmpty(columnName) && uri != null) {
                    try {
                        String imagePath = null;
                        long duration = 0;
                        Cursor cursor = activity.getContentResolver().query(uri, columnNames, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            imagePath = cursor.getString(cursor.getColumnIndex(columnNames[0]));
                            cursor.close();
                        } else {
                            imagePath = uri.getPath();
                        }
                        Logger.info("TAG", "Photo Path:" + imagePath + "  duration:" + duration);

                        if (!TextUtils.isEmpty(imagePath)) {
                            if (imagePath.endsWith(".mp4")) {
                                processVideo(imagePath, true);
                            } else {
                                ToastUtils.showShortToastWithAppContext("本系统只支持mp4视频");
                            }
                        } else {
                            ToastUtils.showShortToastWithAppContext("视频未获取成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToastWithAppContext("视频未获取成功");
                }
            } else if (requestCode == 201893) {
                // The camera result depends on tempFile naming the photo file; with it, the photo
                // opens in the editor with request code 2018223.
                String tempPath = "";
                if (tempFile != null) {
                    tempPath = tempFile.getPath();
                }
                Logger.error("msg", "拍照结果：" + tempPath + "  :" + resultCode + " tempFile:" + tempFile);
                if (!TextUtils.isEmpty(tempPath) && resultCode == RESULT_OK) {
                    ActivityLauncher.openZgTcPicEdit(activity, "editPersonalData", tempPath, 2018223, false);
                } else {
                    ToastUtils.showShortToastWithAppContext("图片未加载成功");
                }
            }
        } else if (requestCode == 2018223 && resultCode == 200 && data != null) {
            // This local picUrl shadows the field and holds the edited file's path, which is
            // uploaded as a picture under the current objectKey.
            String picUrl = data.getStringExtra("picUrl");
            if (!TextUtils.isEmpty(picUrl)) {
                uploadFile(picUrl,false);
            } else {
                ToastUtils.showShortToastWithAppContext("加载图片失败");
            }
        } else if (requestCode == 301 && resultCode == 222 && data != null) {
            // A trimmed video from code 301 goes straight to compression, since formPicker false
            // skips the redirects and leaves only the under-one-minute check.
            String videoPath = data.getStringExtra("path");
            if (!TextUtils.isEmpty(videoPath)){
                processVideo(videoPath,false);
            }
        } else if (requestCode == 302) {
            // Any result other than 200 from the preview counts as the user backing out.
            if (resultCode == 200 ) {
                if (data!=null){
                    String videoPath = data.getStringExtra("resultPath");
                    if (!TextUtils.isEmpty(videoPath)){
                        processVideo(videoPath,false);
                    }else {
                        ToastUtils.showShortToastWithAppContext("未获取到视频地址");
                    }
                }else {
                    ToastUtils.showShortToastWithAppContext("未获取到视频地址");
                }

            } else {
                ToastUtils.showShortToastWithAppContext("已取消了选择视频");
            }
        } else if (requestCode == 201892) {
            // Non-OK results from the pickers end here with a toast.
            ToastUtils.showShortToastWithAppContext("图片未获取成功");
        } else if (requestCode == 201891) {
            ToastUtils.showShortToastWithAppContext("视频未获取成功");
        } else {
            ToastUtils.showShortToastWithAppContext("资源未获取成功");
        }
    }

    /**
     * Each handled click first passes a 500 ms throttle so repeated taps are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title's back icon behaves like the back key: it asks to cancel a running
            // compression, asks to leave a running upload, or releases the compressor and exits.
            case R.id.iv_left:
                if (!CommonUtils.isThrottledA(500)){
                    if (CommonUtils.isEqualOrBothEmpty(compressState,"ing")){
                        //压缩中 弹出确认框
                        showCompressCancelDialog();
                    }else if (videoUploading){
                        //上传中弹出确认框
                        showExitConfirm();
                    }else {
                        VideoCompressor.getInstance().release();
                        exitPage();
                    }
                }
                break;
            case R.id.rl_upload_video:
                if (!CommonUtils.isThrottledA(500)){
                    Analytics.trackEvent(activity,"match_uploadingworks");
                    showPickVideoDialog();
                }
                break;
            case R.id.rl_update_pic:
                if (!CommonUtils.isThrottledA(500)){
                    Analytics.trackEvent(activity,"match_uploadingpic");
                    showPickImageDialog();
                }
                break;
            // Validates in a fixed order and stops at the first problem: a failed upload offers a
            // retry before any field is read, then name, birth date, phone, email and address,
            // then compression and upload state. Address passes if either the region or the detail
            // is filled.
            case R.id.tv_submit:
                 if (!CommonUtils.isThrottledA(500)) {
                     if (videoUploadFailed) {
                         showUploadRetryDialog("您的视频上传失败，请重新上传！");
                         return;
                     }
                     userName = nameInput.getText().toString();
                     if (TextUtils.isEmpty(userName)) {
                         ToastUtils.showShortToastWithAppContext("您还没有填写姓名呢！");
                         return;
                     }
                     birthDate = birthDateText.getText().toString();
                     if (TextUtils.isEmpty(birthDate)) {
                         ToastUtils.showShortToastWithAppContext("您还没有选择出生日期呢！");
                         return;
                     }
                     phone = phoneInput.getText().toString();
                     if (TextUtils.isEmpty(phone)) {
                         ToastUtils.showShortToastWithAppContext("您还没有填写联系电话呢！");
                         return;
                     }
                     email = emailInput.getText().toString();
                     if (TextUtils.isEmpty(email)) {
                         ToastUtils.showShortToastWithAppContext("您还没有填写邮箱呢！");
                         return;
                     }
                     address = regionText.getText().toString();
                     address += addressInput.getText().toString();
                     if (TextUtils.isEmpty(address)) {
                         ToastUtils.showShortToastWithAppContext("您还没有填写地址呢！");
                         return;
                     }
                     // Null or empty compressState means no usable video, so the failure dialog
                     // opens; "ing" means compression is still running.
                     if (!videoSubmitted) {
                         if (TextUtils.isEmpty(compressState)) {
                             showCompressFailDialog();
                             return;
                         }
                         if (CommonUtils.isEqualOrBothEmpty(compressState, "ing")) {
                             ToastUtils.showShortToastWithAppContext("视频正在压缩中,请耐心等待哟！");
                             return;
                         }
                     }
                     // Even with compression done, step three waits for a successful video upload.
                     if (!videoUploaded) {
                         ToastUtils.showShortToastWithAppContext("您的视频还在上传中呢，请耐心等待哟！");
                         return;
                     }
                     showConfirmPage();
                 }
                 break;
            // Requires a selected picture and a story; if the picture is still uploading it defers
            // through submitPending, otherwise it needs picUrl and calls trySubmit.
            case R.id.tv_confirm:
                if (!CommonUtils.isThrottledA(500)) {

                    if (!picSelected){
                        ToastUtils.showShortToastWithAppContext("请上传您的打鼓图片");
                        return;
                    }
                    drumStory = storyInput.getText().toString();
                    if (TextUtils.isEmpty(drumStory)) {
                        ToastUtils.showShortToastWithAppContext("您还没有介绍你的打鼓故事呢！");
                        return;
                    }
                    Logger.error("tag","提交 isIconUploading:"+iconUploading);
                    if (iconUploading){
                        loadingDialog.showMessageCancelable("图片正在上传中...",false);
                        submitPending =true;
                        return;
                    }
                    if (TextUtils.isEmpty(picUrl)) {
                        ToastUtils.showShortToastWithAppContext("图片地址为空！");
                        return;
                    }
                    submitPending =false;
                    trySubmit();

                }
                break;
            case R.id.tv_birth:
                if (!CommonUtils.isThrottledA(500)) {
                    pickerDialog.showDatePicker(birthDateText.getText().toString());
                }
                break;
            case R.id.tv_region:
                if (!CommonUtils.isThrottledA(500)) {
                    pickerDialog.show();
                }
                break;
        }
    }

    /**
     * Cancels the latest upload task when the activity goes away and drops the dialog references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadDialog != null) {
            uploadDialog = null;
        }
        if (compressDialog!=null){
            compressDialog =null;
        }
        if (uploadTask!=null){
            uploadTask.cancel();
        }
    }

    /**
     * Back is always consumed here: it asks before abandoning a running compression or upload, or
     * otherwise releases the compressor and exits after starting temp file cleanup.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (CommonUtils.isEqualOrBothEmpty(compressState,"ing")){
                //压缩中 弹出确认框
                showCompressCancelDialog();
            }else if (videoUploading){
                //上传中弹出确认框
                showExitConfirm();
            }else {
                VideoCompressor.getInstance().release();
                exitPage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Paired page-timing calls under the same page name; onResume starts it and onPause ends it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("match_addinfo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("match_addinfo");
    }
}
