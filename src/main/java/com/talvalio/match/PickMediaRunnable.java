/*
 * Opens the system gallery for one media kind after the permission step. It first gives the
 * activity a new random fileName and an objectKey ending in the video or image suffix, then starts
 * ACTION_GET_CONTENT with a MIME type before KitKat, or ACTION_PICK on the MediaStore external
 * content URI from KitKat on, using request code 201891 for video or 201892 for images, which
 * onActivityResult handles.
 */
package com.talvalio.match;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.dorlelor.util.CommonUtils;

import org.cocos2dx.lib.R;

class PickMediaRunnable implements Runnable{
    private final StoragePermissionCallback callback;
    PickMediaRunnable(StoragePermissionCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        // The key changes before the picker opens, so even a cancelled pick replaces the key that
        // later uploads and retries use.
        callback.outer.fileName = callback.outer.createRandomName();
        if (callback.isVideo) {
            callback.outer.objectKey = callback.outer.fileName + callback.outer.videoSuffix;
        } else {
            callback.outer.objectKey = callback.outer.fileName + callback.outer.imageSuffix;
        }

        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            if (callback.isVideo) {
                intent.setType("video/*");
            } else {
                intent.setType("image/*");
            }
        } else {
            if (callback.isVideo) {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            }else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
        }
        // 判断手机是否有相册
        if (intent.resolveActivity(callback.hostActivity.getPackageManager()) != null) {
            if (callback.isVideo) {
                callback.hostActivity.startActivityForResult(intent, 201891);
            } else {
                callback.hostActivity.startActivityForResult(intent, 201892);
            }
        } else {
            CommonUtils.showSimpleToast(callback.hostActivity, callback.outer.getString(R.string.basetxt_unable_album2021));
        }
    }
}
