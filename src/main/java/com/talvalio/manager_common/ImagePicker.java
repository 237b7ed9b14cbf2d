package com.talvalio.manager_common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorlelor.app.AppContext;
import com.dorlelor.util2.HashUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.ToastUtils;

import java.io.File;

import org.cocos2dx.lib.R;

/**
 * Starts the camera, the album or a URL picker and routes the resulting path or URL to the
 * matching callback. The host Activity must forward its onActivityResult here.
 */
public class ImagePicker {
    private final static String TAG = "b";
    Activity activity;
    File cameraFile = null;
    String fileName;
    String imageExtension = ".png";
    private AlbumCallback albumCallback;
    private CameraCallback cameraCallback;
    private UrlCallback urlCallback;

    public ImagePicker(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Derived from the current milliseconds, so two calls within the same millisecond give the
     * same name.
     */
    final String generateFileName() {
        return HashUtil.hash(String.valueOf(System.currentTimeMillis()).getBytes());
    }

    /**
     * 选择图片返回结果
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        // Codes must match the startActivityForResult calls: 10110 from CameraLaunchTask, 10111
        // from openAlbum. 10112 is accepted only with result code 200, not RESULT_OK, and carries
        // a "picUrl" extra.
        switch (requestCode) {
            // 拍照
            case 10110:
                // Relies on the cameraFile that CameraLaunchTask set on this same instance before
                // launching. If it is null, the path is empty and the failure toast shows. Whether
                // the file was written is not checked.
                String path = cameraFile != null ? cameraFile.getPath() : "";
                if (!TextUtils.isEmpty(path) && resultCode == Activity.RESULT_OK) {
                    if (cameraCallback != null) {
                        cameraCallback.onResult(path);
                    }
                } else {
                    ToastUtils.showPlainToast(AppContext.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                }
                break;
            // 相册
            case 10111:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (!TextUtils.isEmpty(MediaStore.Images.Media.DATA) && uri != null) {
                        try {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Logger.error(TAG, "图片裁剪：" + MediaStore.Images.Media.DATA);
                            Logger.error(TAG, "图片裁剪：" + uri.toString());
                            // 好像是android多媒体数据库的封装接口，具体的看Android文档
                            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
                            String photoPath;
                            if (cursor != null) {
                                cursor.moveToFirst();
                                // 按我个人理解 这个是获得用户选择的图片的索引值
                                int columnIndex = cursor.getColumnIndex(proj[0]);
                                // 最后根据索引值获取图片路径
                                photoPath = cursor.getString(columnIndex);
                                cursor.close();
                            } else {
                                photoPath = uri.getPath();
                            }
                            Logger.info(TAG, "Photo Path:" + photoPath);
                            if (!TextUtils.isEmpty(photoPath)) {
                                if (albumCallback != null) {
                                    albumCallback.onResult(photoPath);
                                }
                            } else {
                                ToastUtils.showPlainToast(AppContext.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                            }
                        } catch (Exception e) {
                            // A query exception only prints: no callback runs and no toast is
                            // shown.
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showPlainToast(AppContext.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                    }
                } else {
                    ToastUtils.showPlainToast(AppContext.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                }
                break;
            // Any other result code for 10112 is ignored without a toast.
            case 10112:
                if (resultCode == 200 && data != null) {
                    String picUrl = data.getStringExtra("picUrl");
                    if (!TextUtils.isEmpty(picUrl)) {
                        if (urlCallback != null) {
                            urlCallback.onResult(picUrl);
                        }
                    } else {
                        ToastUtils.showPlainToast(AppContext.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                    }
                }
                break;
        }
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 打开相册（执行步骤：1、动态申请相册权限 2、获取相册权限成功后 3、跳转相册）
     */
    public void openAlbum() {
        // The first override only shows the storage-permission toast. The second posts the album
        // launch to the main thread.
        com.qw.soul.permission.c_2.l()
                .f(
                        com.qw.soul.permission.bean.b.b(Manifest.permission.WRITE_EXTERNAL_STORAGE), new com.qw.soul.permission.d.b() {
                            @Override
                            public void a(com.qw.soul.permission.bean.a[] permissions) {
                                ToastUtils.showPlainToast(activity.getString(R.string.permission_no_need_storage));
                            }

                            @Override
                            public void b(com.qw.soul.permission.bean.a[] permissions) {
                                MiscUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // fileName is regenerated even though the album result
                                        // comes back as a queried path. getFileName returns
                                        // whichever name the album or the camera set last.
                                        fileName = generateFileName() + imageExtension;
                                        Intent intent;
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                                            intent.setType("image/*");
                                        } else {
                                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            intent.setType("image/*");
                                        }
                                        // Without a handling activity this shows a toast instead
                                        // of letting startActivityForResult throw.
                                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                            activity.startActivityForResult(intent, 10111);
                                        } else {
                                            ToastUtils.showPlainToast(AppContext.context.getResources().getString(R.string.basetxt_unable_album2021));
                                        }
                                    }
                                });

                            }
                        });
    }

    /**
     * 打开相机（执行步骤：1、动态申请相机权限 和相册权限 2、获取到权限成功后 3、跳转相机）
     */
    public void openCamera(final Context context) {
        // Requests camera and storage together. The actual launch lives in CameraLaunchTask,
        // reached through CameraPermissionCallback.
        com.qw.soul.permission.c_2.l().f(com.qw.soul.permission.bean.b.b(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), new CameraPermissionCallback(this, context));
    }

    public void setAlbumCallback(AlbumCallback albumCallback) {
        this.albumCallback = albumCallback;
    }

    public void setCameraCallback(CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    public void setUrlCallback(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
    }


    public interface AlbumCallback {
        void onResult(String path);
    }

    public interface CameraCallback {
        void onResult(String path);
    }

    public interface UrlCallback {
        void onResult(String url);
    }
}
