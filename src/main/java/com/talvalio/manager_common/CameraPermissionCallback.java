package com.talvalio.manager_common;

import android.content.Context;

import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.ToastUtils;

/**
 * Carries the picker and context to CameraLaunchTask. a shows the missing-permission toast and
 * then calls n() on the same object. b posts the camera launch.
 */
class CameraPermissionCallback implements com.qw.soul.permission.d.b {
    final ImagePicker imagePicker;
    final Context context;

    CameraPermissionCallback(ImagePicker imagePicker, Context context) {
        this.imagePicker = imagePicker;
        this.context = context;
    }

    @Override
    public void a(com.qw.soul.permission.bean.a[] permissions) {
        ToastUtils.showPlainToast("缺少摄像头权限或存储权限");
        com.qw.soul.permission.c_2.l().n();
    }

    @Override
    public void b(com.qw.soul.permission.bean.a[] permissions) {
        MiscUtils.runOnMainThread(new CameraLaunchTask(this));
    }
}
