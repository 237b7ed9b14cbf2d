/*
 * Handles the storage permission result that VideoPicker requests for the album path. A denial
 * shows a toast, and a full grant posts an AlbumOpener to the main thread so the picker opens
 * there.
 */
package com.talvalio.homework.upload_homework.media;

import android.app.Activity;

import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.ToastUtils;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import org.cocos2dx.lib.R;

class StoragePermissionListener implements CheckRequestPermissionsListener {
    final Activity activity;
    final VideoPicker videoPicker;

    StoragePermissionListener(VideoPicker picker, Activity activity) {
        this.videoPicker = picker;
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(Permission[] permissions) {
        ToastUtils.showPlainToast(activity.getString(R.string.permission_no_need_storage));
    }

    @Override
    public void onAllPermissionOk(Permission[] permissions) {
        // Posting keeps startActivityForResult on the main thread, whatever thread delivers this
        // callback.
        MiscUtils.runOnMainThread(new AlbumOpener(this));
    }
}
