/*
 * Lets the user supply a video by recording it or by picking one from the album, and passes the
 * resulting file path to VideoCallback. showPickerDialog offers the two choices. Recording first
 * requests camera, storage and audio permissions, then starts CameraDemoActivity. Picking requests
 * storage permission and reaches openAlbum through StoragePermissionListener and AlbumOpener. Both
 * launch with startActivityForResult, so the host activity must forward its results to
 * onActivityResult, which matches them by request code. A denied recording permission brings up a
 * dialog that can open app settings and retry recording on return.
 */
package com.talvalio.homework.upload_homework.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.HashUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.dorlelor.views.view_dialog.PhotoSourceDialog;
import com.talvalio.homework.upload_homework.CameraDemoActivity;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class VideoPicker {
    public interface VideoCallback {
        void onVideoSelected(String filePath);  // 选择视频回调
        void onVideoRecorded(String filePath);  // 录制视频回调
    }

    private String tempName;
    private PhotoSourceDialog chooserDialog;
    private File cameraFile = null;
    private String videoSuffix = ".mp4";

    /**
     * When null, valid results are dropped silently, while failure toasts still show.
     */
    public VideoCallback callback;

    private String generateName() {
        String fileName = System.currentTimeMillis() + "";
        return HashUtil.hash(fileName.getBytes());
    }

    /**
     * Appends each denied name after a space, so two names give the base text plus " A B"; Sure
     * opens app settings, and Cancel only toasts the same message.
     */
    private void showPermissionDenied(Activity activity, List<String> deniedPermissions) {
        CommonDialog commonDialog = new CommonDialog(activity);

        String deniedPermissionsText = "";
        if (!deniedPermissions.isEmpty()) {
            for (String permission : deniedPermissions) {
                deniedPermissionsText += " " + permission;
            }
        }
        String deniedMessage = activity.getString(R.string.permission_no_need) + deniedPermissionsText;

        commonDialog.setContentText(deniedMessage);
        commonDialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onSureClick() {
                openPermissionSettings(activity);
            }

            @Override
            public void onCancelClick() {
                ToastUtils.showPlainToast(deniedMessage);
            }
        });

        commonDialog.show();
    }

    final void openAlbum(Activity activity) {
        tempName = generateName();
        String videoName = tempName + videoSuffix;
        Intent intent;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // API 19 stands for Android 4.4
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }

        // Checks first that some app handles the intent, so a device without one shows a toast
        // instead of startActivityForResult throwing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // 10111 must match the album case in onActivityResult.
            activity.startActivityForResult(intent, 10111);
        } else {
            CommonUtils.showSimpleToast(activity, AppContext.appContext.getResources().getString(R.string.basetxt_unable_album2021));
        }
    }

    /**
     * Requests all three permissions at once; only when all are granted does it start
     * CameraDemoActivity on the main thread with request code 10210, whose result carries the
     * recorded path.
     */
    private void startRecording(Activity activity) {
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                ),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onPermissionDenied(Permission[] permissions) {
                        boolean allGranted = true;
                        List<String> deniedPermissions = new ArrayList<>();

                        // Each permission not granted goes into the list that the dialog shows.
                        for (Permission bean : permissions) {
                            if (!bean.isGranted()) {
                                allGranted = bean.isGranted();
                                deniedPermissions.add(bean.b());
                            }
                        }

                        if (!allGranted) {
                            showPermissionDenied(activity, deniedPermissions);
                        } else {
                            ToastUtils.showPlainToast("缺少摄像头权限或麦克风权限");
                            SoulPermission.getInstance().n();
                        }
                    }

                    @Override
                    public void onAllPermissionOk(Permission[] permissions) {
                        MiscUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent cameraIntent = new Intent(activity, CameraDemoActivity.class);
                                activity.startActivityForResult(cameraIntent, 10210);
                            }
                        });
                    }
                }
        );
    }

    /**
     * Only storage is requested for the album path; on success the listener, not this method,
     * opens the album.
     */
    private void requestStoragePermission(Activity activity) {
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new StoragePermissionListener(this, activity)
        );
    }

    /**
     * Returning from settings re-runs startRecording, which checks again, so a permission that is
     * still denied brings the dialog back.
     */
    private void openPermissionSettings(Activity activity) {
        SoulPermission.getInstance().goApplicationSettings(new GoAppDetailCallBack() {
            @Override
            public void onBackFromAppDetail(Intent requestCode) {
                startRecording(activity);
            }
        });
    }

    /**
     * Codes other than the three handled here fall through untouched, so the host can forward all
     * its results.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10110: // Video recorded
                String videoPath = cameraFile != null ? cameraFile.getPath() : "";
                if (TextUtils.isEmpty(videoPath) || resultCode != Activity.RESULT_OK) {
                    ToastUtils.showShortToastWithAppContext(AppContext.appContext.getResources().getString(R.string.basetxt_video_essful2321));
                } else {
                    if (callback != null) {
                        callback.onVideoRecorded(videoPath);
                    }
                }
                break;
            case 10111: // Video selected from album
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri videoUri = data.getData();
                    String columnName = MediaStore.Video.Media.DATA;

                    if (TextUtils.isEmpty(columnName) || videoUri == null) {
                        ToastUtils.showShortToastWithAppContext(AppContext.appContext.getResources().getString(R.string.basetxt_video_essful2321));
                        return;
                    }

                    // Resolves the content URI to a file path through the DATA column, and uses
                    // the URI's own path when the resolver returns no cursor. An exception is
                    // printed and swallowed, so neither toast nor callback follows.
                    try {
                        String[] projection = {MediaStore.Video.Media.DATA};
                        Cursor cursor = activity.getContentResolver().query(videoUri, projection, null, null, null);
                        String videoFilePath = "";

                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            videoFilePath = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            videoFilePath = videoUri.getPath();
                        }

                        Logger.info("TAG", "Photo Path:" + videoFilePath);
                        // An empty resolved path gets the same failure toast as a cancelled pick.
                        if (TextUtils.isEmpty(videoFilePath)) {
                            ToastUtils.showShortToastWithAppContext(AppContext.appContext.getResources().getString(R.string.basetxt_video_essful2321));
                        } else {
                            if (callback != null) {
                                callback.onVideoSelected(videoFilePath);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A cancelled pick or missing result data.
                    ToastUtils.showShortToastWithAppContext(AppContext.appContext.getResources().getString(R.string.basetxt_video_essful2321));
                }
                break;
            // CameraDemoActivity returns the file path in the "videoPath" extra; when no data
            // intent comes back, this case returns silently without a toast.
            case 10210:  // Video recording completed
                if (data == null) {
                    return;
                }
                String filePath = data.getStringExtra("videoPath");
                if (TextUtils.isEmpty(filePath) || resultCode != Activity.RESULT_OK) {
                    ToastUtils.showShortToastWithAppContext(AppContext.appContext.getResources().getString(R.string.basetxt_video_essful2321));
                } else {
                    if (callback != null) {
                        callback.onVideoRecorded(filePath);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new chooser on each call and routes by comparing the chosen tag with the localized
     * labels; a tag matching neither is ignored.
     */
    public void showPickerDialog(Activity activity) {
        chooserDialog = new PhotoSourceDialog(activity, activity.getString(R.string.should_upload_mp4));
        chooserDialog.showFullScreen();
        chooserDialog.setSelectListener(new PhotoSourceDialog.OnSelectListener() {
            @Override
            public void onSelected(String tag, String subTag) {
                if (CommonUtils.isEqualOrBothEmpty(tag, activity.getString(R.string.basetxt_photograph106))) {
                    startRecording(activity);
                } else if (CommonUtils.isEqualOrBothEmpty(tag, activity.getString(R.string.basetxt_choosealbums1818))) {
                    requestStoragePermission(activity);
                }
            }
        });
    }
}
